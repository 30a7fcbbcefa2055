/*
 * Shows a contact's profile page as a Compose screen hosted in a Fragment. newInstance packs
 * userId and chatId into the arguments, and onCreate hands those arguments to the view model
 * through init. onCreate also watches showCustomerLiveData so it can open a group chat, and
 * onCreateView builds a ComposeView whose content reads the view model's groupAccountDetail state.
 * The header always shows; an order timeline appears when the detail has orders, and the call,
 * payment, guide-detail and attention sections appear only when isGuide() is true. Clicks go to
 * TUICallKit, HQuickConfig, HIM listeners or the view model's loaders, and they read the current
 * ids and state when they fire.
 */
package com.garravex.im.page.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import coil3.compose.AsyncImage
import com.garravex.im.HIM
import com.garravex.im.R
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit
import com.tencent.qcloud.tuikit.tuicallkit.common.config.OfflinePushInfoConfig
import com.tencent.qcloud.tuikit.tuichat.config.HQuickConfig
import com.tencent.qcloud.tuikit.tuichat.model.ProfileProvider

/**
 * Must be created through newInstance, or be given equivalent arguments, before onCreate, because
 * init reads the arguments Bundle there.
 */
class HImFriendProfileFragment : Fragment() {

    /**
     * Each fragment instance gets its own new ProfileProvider, which is handed to the view model
     * below.
     */
    private var presenter = ProfileProvider()
    /**
     * A plain lazy field rather than a ViewModelProvider-scoped model, so a recreated fragment
     * builds a new view model and runs init again. It is first touched in onCreate.
     */
    private val viewModel: HImFriendProfileViewModel by lazy { HImFriendProfileViewModel(presenter) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes arguments as they are; they are null if the fragment was built without
        // newInstance or an arguments Bundle.
        viewModel.init(arguments)
        // The observer is bound to the fragment's lifecycle, so it stops after destroy. Null
        // emissions are ignored, and each non-null value opens a chat with its groupId and the
        // flag true.
        viewModel.showCustomerLiveData.observe(this) {
            if(it != null) {
                HIM.openChat(requireActivity(), true, it.groupId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose tree reuses the fragment's viewModel, so state changes made by init or the
        // loaders recompose this view.
        val view = ComposeView(requireContext()).apply {
            setContent {
                HImFriendProfileView(viewModel)
            }
        }
        return view
    }

    @Composable
    fun HImFriendProfileView(model: HImFriendProfileViewModel) {
         // Subscribes to the detail StateFlow. The value stays null until a detail arrives, so
         // every read below goes through ?. and null hides the optional sections.
         val state = model.groupAccountDetail.collectAsState()
             // The Box stacks its children in order, so the back button declared after the list
             // draws on top of it at TopStart.
             Box(
                 modifier = Modifier
                     .fillMaxSize()
                     .background(color = Color(0xFFF5F5F5)),
                 contentAlignment = Alignment.TopStart
             ) {
                 // The list's items are rebuilt on each recomposition from the current detail, so
                 // the sections appear and disappear as state.value changes.
                 LazyColumn(modifier = Modifier.fillMaxSize()) {
                     item {
                      Column(modifier = Modifier
                                 .fillMaxWidth()
                                 .padding(bottom = 26.dp),
                      verticalArrangement = Arrangement.Top,
                                 horizontalAlignment = Alignment.Start
                             ) {
                                 // An 82 dp avatar square, centred horizontally. The tag image
                                 // inside it is aligned BottomEnd with a 2 dp inset, so it
                                 // overlaps the avatar's lower-right edge.
                                 Box(modifier = Modifier
                                         .padding(top = 50.dp)
                                         .width(82.dp)
                                         .height(82.dp)
                                         .align(alignment = Alignment.CenterHorizontally),
                                     contentAlignment = Alignment.TopStart
                                 ) {
                                     // Loads imAvatar asynchronously and crops it to a circle. The
                                     // grey circular background shows while the image loads or
                                     // when the URL is null.
                                     AsyncImage(model = state.value?.imAvatar,
                                         contentDescription = null,
                                         contentScale = ContentScale.Crop,
                                         modifier = Modifier
                                             .fillMaxSize()
                                             .clip(CircleShape)
                                             .background(color = Color(0xFFCCCCCC), shape = CircleShape)
                                             )
                                     Image(
                                         painter = painterResource(id = R.drawable.h_im_friend_profile_header_tag),
                                         contentDescription = null,
                                         modifier = Modifier
                                             .padding(bottom = 2.dp, end = 2.dp)
                                             .align(Alignment.BottomEnd)
                                             )
                                 }
                                 //用户名
                                 if (!state.value?.imName.isNullOrEmpty()) {
                                     // toString is only reached after the guard above has ensured
                                     // imName is non-null and non-empty.
                                     Text(text = state.value?.imName.toString(),
                                         modifier = Modifier
                                             .align(Alignment.CenterHorizontally)
                                             .padding(start = 20.dp, end = 20.dp, top = 14.dp),
                                         color = Color.Black,
                                         fontWeight = FontWeight.W600,
                                         fontSize = 20.sp,
                                         textAlign = TextAlign.Center)
                                 }
                                 //角色
                                 if (!state.value?.memberDesc.isNullOrEmpty()) {
                                     // The row is gated on memberDesc being non-empty, but its
                                     // text comes from showRoleInfo().
                                     Text(text = state.value?.showRoleInfo().toString(),
                                         modifier = Modifier
                                             .align(Alignment.CenterHorizontally)
                                             .padding(start = 16.dp, end = 16.dp, top = 6.dp),
                                         color = Color(0xFF9796A1),
                                         fontWeight = FontWeight.W400,
                                         fontSize = 12.sp)
                                 }

                                 // Comparing with == true treats a null detail the same as a
                                 // non-system one.
                                 if (state.value?.isSystem() == true) {
                                     HorizontalDivider(modifier = Modifier
                                         .padding(top = 30.dp),
                                         thickness = 1.dp,
                                         color = Color(0xFFE6E6E8)
                                         )
                                     Row(modifier = Modifier
                                         .align(Alignment.CenterHorizontally)
                                         .padding(top = 16.dp),
                                         horizontalArrangement = Arrangement.Start,
                                         verticalAlignment = Alignment.CenterVertically
                                             ) {
                                         Image(painterResource(id = R.drawable.h_im_friend_profile_complaint),contentDescription = null)
                                         Text(text = state.value?.memberDesc2.toString(),
                                             modifier = Modifier.padding(start = 6.dp),
                                             color = Color(0xFF1A1A1A),
                                             fontWeight = FontWeight.W500,
                                             fontSize = 12.sp)
                                     }
                                 }
                             }
                     }
                     //添加订单列表
                     if (!state.value?.orders.isNullOrEmpty()) {
                         // Added only when orders is non-null and has at least one entry.
                         item {
                             HImFriendProfileOrderView(model)
                         }
                     }
                     //添加对外选项
                     if (state.value?.isGuide() == true) {
                         // Both guide sections share the isGuide() == true gate; a null detail
                         // shows neither.
                         item {
                             HImFriendProfileExtView(model)
                         }
                         item {
                             HImFriendProfileOtherView(model)
                         }
                     }
                 }
                 // 返回按钮
                 IconButton(
                     onClick = { requireActivity().finish()},
                     modifier = Modifier
                         .padding(start = 6.dp)){
                     // The enclosing IconButton finishes the whole host activity rather than
                     // popping only this fragment.
                     Image(painter = painterResource(id = R.drawable.c_back), contentDescription = null)
                 }
             }
    }

    //订单信息
    @Composable
    fun HImFriendProfileOrderView(viewModel: HImFriendProfileViewModel) {
        // Each section collects the same StateFlow on its own, so it recomposes independently when
        // the detail changes.
        val state = viewModel.groupAccountDetail.collectAsState()
        //订单列表
        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "他将为您提供",
                color = Color(0xFF222229),
                fontWeight = FontWeight.W600,
                fontSize = 14.sp
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Builds one 48 dp row per order in list order. A null list produces no rows,
                // although the heading above still renders.
                state.value?.orders?.forEachIndexed { index, order ->
                    Row(
                        modifier = Modifier.height(48.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The left column of each row is one segment of a vertical timeline: a
                        // dashed line with the order tag drawn over it.
                        Box(
                            contentAlignment = Alignment.TopCenter
                        ) {
                            // Decides whether this row is the final one. For example, with 3
                            // orders, index 2 gives 2 + 1 == 3, so last is true; a null list gives
                            // false.
                            val last = state.value?.orders?.let { index + 1 == it.size } ?: false
                            // The divider itself is transparent and only sets the line's size. The
                            // first row starts 10 dp down and the last row stops 40 dp short, so
                            // the line begins and ends at the tags. With a single order both
                            // paddings apply, and 10 + 40 = 50 dp exceeds the 48 dp row.
                            VerticalDivider(
                                modifier = Modifier
                                    .padding(top = if(index == 0) 10.dp else 0.dp, bottom = if(last) 40.dp else 0.dp)
                                    .drawBehind {
                                        // Draws from the top to the bottom of the padded divider
                                        // area at x = 0, with a 1 px stroke.
                                        drawLine(
                                            color = Color(0xFFD9D9D9), // 虚线颜色
                                            start = Offset(0f, 0f),
                                            end = Offset(0f, size.height),
                                            strokeWidth = 1f,
                                            pathEffect = PathEffect.dashPathEffect(
                                                floatArrayOf(5f, 5f), // 虚线模式：5px实线，5px空白
                                                phase = 0f
                                            )
                                        )
                                    },
                                thickness = 0.5.dp,
                                color = Color.Transparent
                            )
                            // Declared after the divider, so the tag draws over the dashed line, 4
                            // dp below the top of the row.
                            Image(
                                painter = painterResource(id = R.drawable.h_im_friend_profile_order_tag),
                                contentDescription = null,
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                        // The title comes from getTitle() and carName sits 4 dp beneath it in a
                        // smaller grey font.
                        Column(
                            modifier = Modifier.padding(start = 6.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = order.getTitle(),
                                color = Color(0xFF222229),
                                fontWeight = FontWeight.W400,
                                fontSize = 12.sp,
                                lineHeight = 16.sp
                            )
                            Text(
                                modifier = Modifier.padding(top = 4.dp),
                                text = order.carName,
                                color = Color(0xFF888889),
                                fontWeight = FontWeight.W400,
                                fontSize = 10.sp,
                                lineHeight = 14.sp
                            )
                        }
                        // The weighted spacer takes all the remaining width, which pushes the
                        // status text to the row's right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        // Centred vertically, then lifted by the 10 dp bottom padding.
                        Text(
                            text = order.orderStatusName,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(bottom = 10.dp),
                            color = Color(if (order.orderStatus == 30) 0xFFF94B30 else 0xFF52C41A),
                            fontWeight = FontWeight.W500,
                            fontSize = 13.sp,
                            lineHeight = 20.sp
                        )
                    }
                }
            }
        }
    }

    //外部应用
    @Composable
    fun HImFriendProfileExtView(viewModel: HImFriendProfileViewModel) {
        // Read only inside the red packet and guide click lambdas, and only through .value when
        // they fire.
        val state = viewModel.groupAccountDetail.collectAsState()
        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 10.dp, end = 8.dp)
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered against the fragment and the view model, so the same lambda survives
            // recompositions. chatId and userId are read when the click happens, not when the
            // lambda is built.
            val onCall = remember(this@HImFriendProfileFragment, viewModel) {
                {
                    val params = TUICallDefine.CallParams()
                    //离线推送内容
                    params.offlinePushInfo =  OfflinePushInfoConfig.createOfflinePushInfo(requireContext())
                    //最大接听时间
                    params.timeout = 30
                    // chatGroupId is set only for a non-empty chatId; otherwise the call goes out
                    // without a group id.
                    if(!viewModel.chatId.isNullOrEmpty()) {
                        params.chatGroupId = viewModel.chatId
                    }
                    // Fetches the call kit on each click and starts an audio call to a one-element
                    // list holding viewModel.userId. The null callback means this screen doesn't
                    // observe the call's result.
                    TUICallKit.createInstance(requireContext())
                        .calls(
                            listOf(viewModel.userId),
                            TUICallDefine.MediaType.Audio,
                            params,
                            null
                        )
                }
            }
            // All four action rows share the same layout: a full-width 56 dp row with a weighted
            // label and a right-arrow icon.
            TextButton(onClick = onCall,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp)) {
                Row( modifier = Modifier.fillMaxWidth().height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){
                    Text(modifier = Modifier.weight(1f),
                        text = "打电话", color = Color(0xFF0B4F6A), fontWeight = FontWeight.W400, fontSize = 14.sp)
                    Image(painter = painterResource(id = R.drawable.c_arrows_right), contentDescription = null)
                }
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFF2F5FA))
            val onPayment: () -> Unit = remember(this@HImFriendProfileFragment, viewModel) {
                {
                    // onPaymentClick is nullable, so the click does nothing when no handler is
                    // set. A null chatId is sent as an empty string.
                    HQuickConfig.onPaymentClick?.invoke(requireActivity(), viewModel.chatId ?: "")
                }
            }
            TextButton(onClick = onPayment,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp)) {
                Row(modifier = Modifier.fillMaxWidth().height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(modifier = Modifier.weight(1f),
                        text = "付款", color = Color(0xFF0B4F6A), fontWeight = FontWeight.W400, fontSize = 14.sp)
                    Image(painter = painterResource(id = R.drawable.c_arrows_right), contentDescription = null)
                }
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFF2F5FA))
            // Keyed on the State holder rather than its value, so the lambda is not rebuilt on
            // each detail change. It still passes the latest state.value, which may be null, when
            // clicked.
            val onRedPkg: () -> Unit = remember(state) {
                {
                    HIM.onRedPkgToPayListener?.invoke(state.value)
                }
            }
            TextButton(onClick = onRedPkg,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp)) {
                Row(modifier = Modifier.fillMaxWidth().height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(modifier = Modifier.weight(1f),
                        text = "发红包", color = Color(0xFF0B4F6A), fontWeight = FontWeight.W400, fontSize = 14.sp)
                    Image(painter = painterResource(id = R.drawable.c_arrows_right), contentDescription = null)
                }
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFF2F5FA))
            val onGuide: () -> Unit = remember(state, viewModel) {
                {
                    // Passes chatId, which may be null, together with the current detail. Nothing
                    // happens if onToGuideDetailListener is unset.
                    HIM.onToGuideDetailListener?.invoke(viewModel.chatId, state.value)
                }
            }
            TextButton(onClick = onGuide,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp)) {
                Row(modifier = Modifier.fillMaxWidth().height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){
                    Text(modifier = Modifier.weight(1f),
                        text = "查看向导详情", color = Color(0xFF0B4F6A), fontWeight = FontWeight.W400, fontSize = 14.sp)
                    Image(painter = painterResource(id = R.drawable.c_arrows_right), contentDescription = null)
                }
            }
        }
    }

    //放入到联系人列表
    @Composable
    fun HImFriendProfileOtherView(viewModel: HImFriendProfileViewModel) {
        val state = viewModel.groupAccountDetail.collectAsState()
        // The attention flag has three states: true, false or null. Only an explicit false enables
        // the follow button below.
        val attentionState = viewModel.attentionState.collectAsState()
        Column(
            modifier = Modifier
                .padding(top = 60.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "您满意他的服务吗？",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF1A1A1A),
                fontWeight = FontWeight.W400,
                fontSize = 16.sp
            )
            Text(
                text = "关注这个向导，下次直接预订他的服务",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 4.dp),
                color = Color(0xFF888889),
                fontWeight = FontWeight.W400,
                fontSize = 12.sp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Enabled only when attentionState is exactly false, so both a null value and an
                // already-followed true disable it. The lambda is remembered per view model.
                TextButton(
                    onClick = remember(viewModel) { { viewModel.loadAttention() } },
                    enabled = attentionState.value == false,
                    shape = RoundedCornerShape(6.dp),
                    modifier = Modifier.padding(horizontal = 6.dp),
                    border = BorderStroke(0.5.dp, Color(0xFFD9D9DA))
                ) {
                    // Shows the followed label only for true; null and false both show the follow
                    // prompt.
                    Text(
                        text = if(attentionState.value == true) "已关注TA" else "关注TA",
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = Color(0xFF222229),
                        fontWeight = FontWeight.W400,
                        fontSize = 14.sp
                    )
                }
                TextButton(
                    onClick = remember(viewModel) { { viewModel.loadUserCustomer() } },
                    enabled = false,
                    shape = RoundedCornerShape(6.dp),
                    modifier = Modifier.padding(horizontal = 6.dp),
                    border = BorderStroke(0.5.dp,Color(0xFFD9D9DA))
                ) {
                    Text(
                        text = "放入到联系人列表",
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = Color(0xFF222229),
                        fontWeight = FontWeight.W400,
                        fontSize = 14.sp
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                thickness = 0.5.dp,
                color = Color(0xFFE6E6E8)
            )
            Text(
                text = "注：脱离平台将无法获得履约保障服务",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0xFF888889),
                fontWeight = FontWeight.W400,
                fontSize = 12.sp
            )
            // The 50 dp spacer adds space below the notice at the end of the scrolling list.
            Spacer(modifier = Modifier.height(50.dp))
        }
    }

    /**
     * Renders the screen against a new view model built on its own ProfileProvider, separate from
     * the fragment's field. init is never called on it.
     */
    @Composable
    fun HImFriendProfileViewPreview() {
        HImFriendProfileView(HImFriendProfileViewModel(ProfileProvider()))
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String, chatID: String): HImFriendProfileFragment {
            return HImFriendProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    // The parameter is spelled chatID, but it is stored under the key "chatId",
                    // the same spelling the view model's chatId property uses.
                    putString("chatId", chatID)
                }
            }
        }
    }
}
