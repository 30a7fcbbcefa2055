/*
 * Shows a one-to-one or group chat inside a bottom sheet that switches between a collapsed peek
 * state and full expansion. The arguments given to newInstance feed the view model. onViewCreated
 * installs a Compose header, an optional top card for groups, and the chat fragment as a child.
 * The sheet callback and the insets listener both adjust the parent's bottom padding by
 * topPadding, while the view model's sheetDialogState records which state the padding reflects and
 * drives the header's animated switch between layouts. The companion keeps a weak reference to the
 * showing dialog for outside lookups.
 */
package com.garravex.im.ui.chat

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.garravex.im.HIM
import com.garravex.im.R
import com.garravex.im.databinding.ChatDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatFragment
import com.cyverix.devkit.ui.theme.hdp
import com.cyverix.devkit.ui.theme.hsp
import com.cyverix.devkit.utils.HLog
import java.lang.ref.WeakReference

/**
 * Argument keys. newInstance writes the same values as literal strings, so a change here has to be
 * repeated there.
 */
const val ARG_PARAM_CHATDEF_INPUT = "arg_param_chatdef_input"

const val ARG_PARAM_CHATID = "arg_param_chatid"
const val ARG_PARAM_ISGROUP = "arg_param_isgroup"
const val ARG_PARAM_ORDER_TRAVEL_NO = "arg_param_order_travel_no"

/**
 * DEPRECATION is suppressed for the older inset accessors used below, such as
 * systemWindowInsetBottom.
 */
@Suppress("DEPRECATION")
class HChatSheetDialog: BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView. The sheet callback, insets listener and card code all read it, so
     * they may only run once the view exists.
     */
    lateinit var binding: ChatDialogBinding

    /**
     * Created with the fragment object rather than from a ViewModel store. Its sheetDialogState
     * tracks whether the parent padding currently reflects the expanded layout.
     */
    private var viewModel: HChatSheetDialogViewModel = HChatSheetDialogViewModel()

    /** 记录顶卡已撑起的最大高度，只增不减；-1=尚未设高 */
    private var imTopPinnedHeightPx: Int = -1

    /**
     * Set in onStart. Until then the header's toggle clicks do nothing because they go through a
     * null-safe call.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Raw pixels, not dp. The peek height is the decor height minus this value, and the parent's
     * bottom padding carries this same amount only while collapsed. With a 2400 px decor view the
     * peek is 1980 px.
     */
    private val topPadding = 420

    /**
     * setStyle only affects a dialog created after it, and the dialog is built later than
     * onCreate, so the style takes effect here. The activity's own theme is changed as well.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity()
        context.setTheme(R.style.IMFloatScreenDialog)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.IMFloatScreenDialog)
        // Arguments from newInstance reach the view model before any view or composable reads its
        // fields.
        viewModel.init(getArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * By onStart the dialog and its bottom sheet container exist, so the host dialog is registered
     * and the behavior is looked up here. The !! throws if the container id is missing.
     */
    override fun onStart() {
        super.onStart()

        getDialog()?.let { bindHostDialog(it) }

        behavior = BottomSheetBehavior.from(getDialog()?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!)
        behavior?.setPeekHeight(requireActivity().window.decorView.height - topPadding)
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // Padding is changed relative to its current value, so the sheetDialogState checks
            // ensure each transition subtracts or adds topPadding once, even if the same state is
            // reported again.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                HLog.d("===> onStateChanged: " + newState)

                // On expansion the extra padding is removed, the header switches to its expanded
                // layout through sheetDialogState, and the status bar icons turn dark. For
                // example, a bottom padding of 420 becomes 0.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (!viewModel.sheetDialogState.value) {
                        binding.hChatDialogParent.setPaddingRelative(
                            binding.hChatDialogParent.getPaddingStart(),
                            binding.hChatDialogParent.getPaddingTop(),
                            binding.hChatDialogParent.getPaddingEnd(),
                            binding.hChatDialogParent.getPaddingBottom()-topPadding)
                        viewModel.setSheetDialogState(true)
                        showLight(true)
                    }
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing reverses the expansion step: topPadding is added back and the
                    // header returns to its collapsed layout. Other states, such as dragging or
                    // settling, leave padding and layout unchanged.
                    if (viewModel.sheetDialogState.value) {
                        binding.hChatDialogParent.setPaddingRelative(
                            binding.hChatDialogParent.getPaddingStart(),
                            binding.hChatDialogParent.getPaddingTop(),
                            binding.hChatDialogParent.getPaddingEnd(),
                            binding.hChatDialogParent.getPaddingBottom()+topPadding)
                        viewModel.setSheetDialogState(false)
                        showLight(false)
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * true requests dark status bar icons for a light background, which suits the expanded header;
     * false reverts to light icons.
     */
    fun showLight(showFull: Boolean) {
        getDialog()?.window?.let {window ->
            getDialog()?.window?.decorView?.let { view ->
                WindowCompat.getInsetsController(window, view).also {
                    it.isAppearanceLightStatusBars = showFull
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These flags let the window draw under the system bars, so the bottom space for the
        // navigation bar and keyboard comes from the padding computed in the listener below.
        getDialog()?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Recomputes the parent's bottom padding absolutely on each insets pass: 0 when expanded
        // or topPadding otherwise, plus the bottom inset. Collapsed with an 800 px keyboard gives
        // 1220; expanded with no keyboard gives 0.
        getDialog()?.window?.decorView?.setOnApplyWindowInsetsListener { _, insets ->
            val rootTopPadding = if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED)
                0 else topPadding
            // 20dp converted to pixels. It is given to the container's bottom padding only when
            // the bottom inset is zero, so content keeps a margin when nothing occupies the
            // bottom.
            val defaultBottomPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20f, resources.displayMetrics).toInt()
            // From API 30 only the keyboard inset is read. Older releases fall back to the
            // deprecated system window inset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                binding.hChatDialogParent.setPaddingRelative(
                    binding.hChatDialogParent.getPaddingStart(),
                    binding.hChatDialogParent.getPaddingTop(),
                    binding.hChatDialogParent.getPaddingEnd(),
                    rootTopPadding+imeInsets.bottom
                )

                binding.hChatDialogContainer.setPaddingRelative(
                    binding.hChatDialogContainer.getPaddingStart(),
                    binding.hChatDialogContainer.getPaddingTop(),
                    binding.hChatDialogContainer.getPaddingEnd(),
                    if (imeInsets.bottom == 0) defaultBottomPadding else 0
                )
            } else {
                binding.hChatDialogParent.setPaddingRelative(
                    binding.hChatDialogParent.getPaddingStart(),
                    binding.hChatDialogParent.getPaddingTop(),
                    binding.hChatDialogParent.getPaddingEnd(),
                    rootTopPadding+insets.systemWindowInsetBottom
                )

                binding.hChatDialogContainer.setPaddingRelative(
                    binding.hChatDialogContainer.getPaddingStart(),
                    binding.hChatDialogContainer.getPaddingTop(),
                    binding.hChatDialogContainer.getPaddingEnd(),
                    if (insets.systemWindowInsetBottom == 0) defaultBottomPadding else 0
                )
            }
            // Returned unchanged, so the insets still reach child views.
            insets
        }

        // The header recomposes from the view model's flows and is independent of the chat
        // fragment added below.
        binding.hChatDialogTop.setContent {
            ChatDialogTop(viewModel)
        }

        bindImTopCard()
        showChat()
    }

    override fun onDestroyView() {
        // clearHostDialog only clears the static reference if it still points at this dialog.
        clearHostDialog(getDialog())
        super.onDestroyView()
    }

    /**
     * Each call starts from a clean state by resetting the pinned height and making the card wrap
     * its content, so heights from an earlier binding do not carry over.
     */
    private fun bindImTopCard() {
        val card = binding.hChatDialogImCard
        imTopPinnedHeightPx = -1
        card.layoutParams?.let { lp ->
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                card.layoutParams = lp
            }
        }
        // The card is shown only when HIM.onBindHalfChatImTopCard is set, the chat is a group and
        // the chat id is not blank. Any other case hides it, clears its content and restores
        // wrap-content height.
        val bind = HIM.onBindHalfChatImTopCard
        // takeIf turns a blank id into null, so an id made only of spaces counts as missing.
        val groupId = viewModel.chatID?.takeIf { it.isNotBlank() }
        if (bind == null || viewModel.isGroup != true || groupId.isNullOrEmpty()) {
            card.visibility = View.GONE
            card.setContent { }
            applyImTopContentHeight(0)
            return
        }
        card.visibility = View.VISIBLE
        HLog.d("半屏IM顶卡 bind groupId=$groupId k2=${viewModel.customInfoK2.value}")
        // The binder receives the card to fill, the group id, the customInfoK2 flow, the activity
        // and dialog, and a callback that reports a measured height into applyImTopContentHeight.
        bind(
            card,
            groupId,
            viewModel.customInfoK2,
            requireActivity(),
            getDialog(),
            { measuredPx -> applyImTopContentHeight(measuredPx) },
        )
    }

    /** 由宿主回调测得高度；只记录更大的值，<=0 时恢复自适应高度 */
    private fun applyImTopContentHeight(px: Int) {
        val card = binding.hChatDialogImCard
        // Posted to the card's message queue, so the change runs on the main thread after the
        // current pass, even if the callback comes from elsewhere.
        card.post {
            val lp = card.layoutParams ?: return@post
            // A non-positive height unpins the card. Only if the card had a fixed height does it
            // switch back to wrap-content and relayout.
            if (px <= 0) {
                imTopPinnedHeightPx = -1
                if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    card.layoutParams = lp
                    binding.hChatDialogContainer.requestLayout()
                    binding.hChatDialogRoot.requestLayout()
                }
                return@post
            }
            val pinned = imTopPinnedHeightPx
            // Only a larger height pins the card. With 300 pinned, 250 is ignored and 360 becomes
            // the new height. The first positive value always wins because pinned starts at -1.
            if (pinned >= 0 && px <= pinned) return@post
            imTopPinnedHeightPx = px
            if (lp.height != px) {
                lp.height = px
                card.layoutParams = lp
            }
            // The container and root are relaid out so the surrounding layout picks up the new
            // card height.
            binding.hChatDialogContainer.requestLayout()
            binding.hChatDialogRoot.requestLayout()
        }
    }

    /**
     * A null isGroup falls back to a one-to-one chat. Both branches configure the TUIKit fragment
     * the same way: no toolbar, flush disabled, and the default input text from the arguments.
     */
    fun showChat() {
        val isGroupType: Boolean = viewModel.isGroup?:false
        val fragment = if(isGroupType) {
            val chatInfo = GroupChatInfo()
            chatInfo.setId(viewModel.chatID)
            val fragment = TUIGroupChatFragment()
            fragment.setChatInfo(chatInfo)
            fragment.setShowToolbar(false)
            fragment.setEnableFlush(false)
            fragment.setInputDefaultText(viewModel.chatDefInput)
            fragment
        }
        else {
            val chatInfo = C2CChatInfo()
            chatInfo.setId(viewModel.chatID)
            val fragment = TUIC2CChatFragment()
            fragment.setChatInfo(chatInfo)
            fragment.setShowToolbar(false)
            fragment.setEnableFlush(false)
            fragment.setInputDefaultText(viewModel.chatDefInput)
            fragment
        }
        // Added through childFragmentManager into h_chat_dialog_root, replacing any fragment
        // there. commitAllowingStateLoss avoids an exception if state was already saved, at the
        // cost of the transaction possibly not surviving a restore.
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.h_chat_dialog_root, fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The header layout follows sheetDialogState, not the sheet behavior directly.
     * SharedTransitionLayout lets elements tagged with the same keys in both layouts move between
     * positions when the state flips.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun ChatDialogTop(viewModel: HChatSheetDialogViewModel) {
        val sheetDialogState by viewModel.sheetDialogState.collectAsState()
        SharedTransitionLayout {
            AnimatedContent(targetState = sheetDialogState, label = "ChatDialogTop") { state ->
                if (state) {
                    ChatDialogContentExpanded(this@SharedTransitionLayout, this@AnimatedContent)
                } else {
                    ChatDialogContentCollapsed(this@SharedTransitionLayout, this@AnimatedContent)
                }
            }
        }
    }

    /**
     * Expanded header: a back button, the name with its level and an optional deposit badge, a
     * collapse toggle, then the title and the price line.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun ChatDialogContentExpanded(sharedTransitionScope: SharedTransitionScope, animatedVisibilityScope: AnimatedVisibilityScope){
        val studioQuoteName by viewModel.studioQuoteName.collectAsState()
        // studioQuoteLevel is handed to painterResource, so it must always hold a valid drawable
        // resource id.
        val studioQuoteLevel by viewModel.studioQuoteLevel.collectAsState()
        val securityDeposit by viewModel.securityDeposit.collectAsState()
        val studioQuoteTitle by viewModel.studioQuoteTitle.collectAsState()
        val studioQuoteSubTitle by viewModel.studioQuoteSubTitle.collectAsState()
        val studioQuotePrice by viewModel.studioQuotePrice.collectAsState()
        with(sharedTransitionScope) {
            Column(modifier = Modifier.background(color = Color(0xFFF5F5F5))) {
                Row(
                    modifier = Modifier
                        .padding(top = 30.hdp)
                        .fillMaxWidth()
                        .padding(16.hdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back dismisses the whole sheet in either header layout.
                    Image(painter = painterResource(R.drawable.h_icon_im_back),
                        contentDescription = null,
                        modifier = Modifier
                            .sharedElement(rememberSharedContentState("share_guide_back"),animatedVisibilityScope)
                            .size(20.hdp)
                            .clickable(onClick = { this@HChatSheetDialog.dismiss() }))

                    Row(modifier = Modifier
                        .padding(start = 4.hdp)
                        .sharedElement(rememberSharedContentState("share_guide_info"),animatedVisibilityScope),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = studioQuoteName,
                            style = TextStyle(
                                color = Color(0xFF1A1A1A),
                                fontSize = 18.hsp,
                                fontWeight = FontWeight(500),
                            )
                        )
                        Image(
                            painter = painterResource(studioQuoteLevel),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 4.hdp)
                                .height(12.hdp)
                        )
                        if (securityDeposit) {
                            Image(
                                painter = painterResource(R.drawable.h_icon_tag_safeguard),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.hdp)
                                    .width(37.hdp)
                                    .height(12.hdp)
                            )
                        }
                    }

                    Spacer(Modifier.weight(1f))

                    // The toggle only asks the behavior to collapse. The layout switch follows
                    // once onStateChanged updates sheetDialogState.
                    Image(
                        painter = painterResource(R.drawable.h_icon_togger2),
                        contentDescription = null,
                        modifier = Modifier
                            .sharedElement(rememberSharedContentState("share_guide_expand"),animatedVisibilityScope)
                            .size(20.hdp)
                            .clickable(onClick = {
                                behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                            })
                    )
                }

                Row(modifier = Modifier
                    .padding(start = 16.hdp)
                    .padding(bottom = 10.hdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    Column {
                        // The title is omitted when empty, which moves the price row up.
                        if (studioQuoteTitle.isNotEmpty()) {
                            Text(
                                text = studioQuoteTitle,
                                style = TextStyle(
                                    color = Color(0xFF1A1A1A),
                                    fontSize = 14.hsp,
                                    fontWeight = FontWeight(500),
                                    textAlign = TextAlign.Justify
                                )
                            )
                        }

                        Row(
                            modifier = Modifier
                                .padding(top = 6.hdp)
                                .sharedElement(rememberSharedContentState("share_guide_price"),animatedVisibilityScope),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = studioQuoteSubTitle,
                                style = TextStyle(
                                    color = Color(0xFF757575),
                                    fontSize = 12.hsp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Justify
                                )
                            )
                            Text(
                                text = studioQuotePrice,
                                modifier = Modifier.padding(start = 7.hdp),
                                style = TextStyle(
                                    color = Color(0xFFFF6435),
                                    fontSize = 12.hsp,
                                    fontWeight = FontWeight(500),
                                    textAlign = TextAlign.Justify
                                )
                            )
                        }
                    }
                }

                HorizontalDivider(
                    thickness = 0.5.hdp,
                    color = Color(0xFFE1E6EF)
                )
            }
        }
    }

    /**
     * Collapsed header: a compact, centered version with rounded top corners. It reuses the
     * expanded layout's shared element keys so each piece animates to its new place.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun ChatDialogContentCollapsed(sharedTransitionScope: SharedTransitionScope, animatedVisibilityScope: AnimatedVisibilityScope){
        val studioQuoteName by viewModel.studioQuoteName.collectAsState()
        val studioQuoteLevel by viewModel.studioQuoteLevel.collectAsState()
        val securityDeposit by viewModel.securityDeposit.collectAsState()
        val studioQuoteSubTitle by viewModel.studioQuoteSubTitle.collectAsState()
        val studioQuotePrice by viewModel.studioQuotePrice.collectAsState()
        with(sharedTransitionScope) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xFFF5F5F5),
                        shape = RoundedCornerShape(
                        topStart = 20.hdp,
                        topEnd = 20.hdp)
                    )
                    .padding(start = 16.hdp, top = 23.hdp, end = 20.hdp, bottom = 8.hdp)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.h_icon_im_back),
                    contentDescription = null,
                    modifier = Modifier
                        .sharedElement(rememberSharedContentState("share_guide_back"),animatedVisibilityScope)
                        .size(24.hdp)
                        .clickable(onClick = {
                            this@HChatSheetDialog.dismiss()
                        })
                )

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.hdp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(modifier = Modifier.sharedElement(rememberSharedContentState("share_guide_info"),animatedVisibilityScope),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = studioQuoteName,
                            style = TextStyle(
                                color = Color(0xFF1A1A1A),
                                fontSize = 14.hsp,
                                fontWeight = FontWeight(500),
                            )
                        )
                        Image(
                            painter = painterResource(studioQuoteLevel),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 4.hdp)
                                .height(11.hdp)
                        )
                        if (securityDeposit) {
                            Image(
                                painter = painterResource(R.drawable.h_icon_tag_safeguard),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.hdp)
                                    .width(34.hdp)
                                    .height(11.hdp)
                            )
                        }
                    }

                    Row(
                        modifier = Modifier.sharedElement(rememberSharedContentState("share_guide_price"),animatedVisibilityScope),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = studioQuoteSubTitle,
                            style = TextStyle(
                                color = Color(0xFF757575),
                                fontSize = 12.hsp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Justify
                            )
                        )
                        Text(
                            text = studioQuotePrice,
                            modifier = Modifier.padding(start = 7.hdp),
                            style = TextStyle(
                                color = Color(0xFFFF6435),
                                fontSize = 12.hsp,
                                fontWeight = FontWeight(500),
                                textAlign = TextAlign.Justify
                            )
                        )
                    }
                }
                // Requests expansion; the padding change and layout switch happen in
                // onStateChanged.
                Image(
                    painter = painterResource(R.drawable.h_icon_togger),
                    contentDescription = null,
                    modifier = Modifier
                        .sharedElement(rememberSharedContentState("share_guide_expand"), animatedVisibilityScope)
                        .size(24.hdp)
                        .clickable(onClick = {
                            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                        })
                )
            }
        }
    }

    /**
     * Renders both layouts stacked in one visibility scope, using this fragment's view model for
     * the data.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    @Preview(showBackground = true)
    fun ChatDialogTopPreview(){
        SharedTransitionLayout {
            AnimatedVisibility(visible = true) {
                Column() {
                    ChatDialogContentExpanded(this@SharedTransitionLayout,this@AnimatedVisibility)
                    HorizontalDivider()
                    ChatDialogContentCollapsed(this@SharedTransitionLayout,this@AnimatedVisibility)
                }
            }
        }
    }

    /**
     * The weak reference does not keep a dismissed dialog alive, and peekHostDialog returns null
     * for a dialog that is no longer showing.
     */
    companion object {
        /** 仅存当前可见的半屏 BottomSheet 宿主 */
        private var currentHostDialog: WeakReference<Dialog>? = null

        @JvmStatic
        fun peekHostDialog(): Dialog? = currentHostDialog?.get()?.takeIf { it.isShowing }

        /**
         * A later sheet overwrites an earlier one, so the most recently started sheet is the one
         * returned.
         */
        private fun bindHostDialog(dialog: Dialog) {
            currentHostDialog = WeakReference(dialog)
        }

        private fun clearHostDialog(dialog: Dialog?) {
            // Clears only when the given dialog is still the registered one. If sheet B started
            // after sheet A, tearing down A leaves B registered.
            if (currentHostDialog?.get() == dialog) {
                currentHostDialog = null
            }
        }

        /**
         * Stores all four values under the argument keys; chatDefInput defaults to null.
         */
        @JvmStatic
        fun newInstance(isGroup: Boolean, chatID: String, orderTravelNo: String?, chatDefInput: String ?= null): HChatSheetDialog {
            val fragment = HChatSheetDialog()
            val arguments = Bundle()
            arguments.putBoolean("arg_param_isgroup", isGroup)
            arguments.putString("arg_param_chatid", chatID)
            arguments.putString("arg_param_order_travel_no", orderTravelNo)
            arguments.putString("arg_param_chatdef_input", chatDefInput)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
