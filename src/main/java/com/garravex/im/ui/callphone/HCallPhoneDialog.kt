/*
 * Presents a bottom sheet that lists one group's members and starts calls to them. newInstance
 * stores the group id in the arguments, and onCreate passes them to HCallPhoneViewModel, which
 * loads the members into a state flow. The Compose view re-renders whenever that flow emits.
 * Tapping a row or its phone button calls that single member. With more than one member,
 * checkboxes collect ids into a local list, and a button for calling all checked members appears
 * once two or more are ticked. Every call path goes through call, which closes the sheet before
 * handing off to HIM.callGroupList.
 */
package com.garravex.im.ui.callphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.garravex.im.HIM
import com.garravex.im.R
import com.cyverix.devkit.HCheckbox
import com.cyverix.devkit.dialog.HSheetDialog

/**
 * Argument key for the group id. HCallPhoneViewModel.init reads it, and newInstance writes the
 * same text as a literal, so both must stay equal.
 */
const val KEY_FROM_DATA = "params_data"

/**
 * 群成员选择拨打电话
 */
class HCallPhoneDialog : HSheetDialog() {

    /**
     * Built directly on first access rather than fetched from a ViewModel store, so its member
     * list and group id belong to this fragment object only.
     */
    private val viewModel: HCallPhoneViewModel by lazy {
        HCallPhoneViewModel()
    }

    companion object {
        /**
         * 创建一个新的dialog的实例
         * */
        @JvmStatic
        fun newInstance(
            groupId: String
        ): HCallPhoneDialog {
            // The group id is the only argument and is stored under the key that
            // HCallPhoneViewModel.init reads.
            val args = Bundle()
            args.putString("params_data", groupId)
            val fragment = HCallPhoneDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the member request is already under way when the Compose
        // view first collects the flow.
        viewModel.init(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole sheet body is Compose, and the view model is passed in explicitly rather than
        // obtained inside the composable.
        return ComposeView(requireContext()).apply {
            setContent {
                HCallPhoneView(viewModel)
            }
        }
    }

    /**
     * 拨打电话
     *
     */
    private fun call(userIdList: List<String>) {
        // With no group id the tap is ignored and the sheet stays open; otherwise the sheet is
        // dismissed before the call is handed off.
        viewModel.groupId?.let { groupId ->
            dismiss()
            HIM.callGroupList(requireContext(), groupId, userIdList)
        }
    }

    /**
     * Each emission of groupMember recomposes the list. checkedList is remembered local state, so
     * ticks are lost if this composable leaves composition, and it holds member IM ids rather than
     * indexes.
     */
    @Composable
    fun HCallPhoneView(viewModel: HCallPhoneViewModel) {
        // Starts from an empty list, so the sheet first shows only its header until the request
        // emits.
        val groupMembers = viewModel.groupMember.collectAsState(emptyList())
        val checkedList = remember {
            mutableStateListOf<String>()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color(0xFFFFFFFF),
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .padding(top = 16.dp, bottom = 38.dp)
        ) {
            // Title and close button share one Box, with the title filling the width and the
            // button pinned to the end; the button only dismisses.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = "发起呼叫",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp)
                        .align(Alignment.Center),
                    color = Color(0xFF1A1A1A),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start,
                    lineHeight = 28.sp,
                )
                IconButton(
                    onClick = { dismiss() },
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 6.dp),
                    content = {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.guide_simchat_icon_close),
                            contentDescription = "Dismiss",
                            tint = Color(0xFFB2B2B2)
                        )
                    }
                )
            }

            // One block per member in list order. The index is used only to skip the divider after
            // the last member.
            groupMembers.value.forEachIndexed { index, bean ->
                Column(
                    modifier = Modifier
                        .padding(
                            start = 10.dp,
                            end = 10.dp
                        )
                ) {
                    // Tapping the row calls this member alone, without a ripple since indication
                    // is null.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 10.dp,
                                top = 16.dp,
                                end = 10.dp
                            )
                            .height(40.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    call(listOf(bean.memberImId))
                                }
                            )
                    ) {
                        val memberImId = bean.memberImId
                        // Checkboxes appear only when the group has two or more members, so a lone
                        // member can be called only directly.
                        if (groupMembers.value.size > 1) {
                            val checked = checkedList.contains(memberImId)
                            HCheckbox(
                                checked = checked,
                                onCheckedChange = { bool ->
                                    if (bool) {
                                        // The contains checks keep each id in the list at most
                                        // once and make repeated callbacks harmless.
                                        if (!checkedList.contains(bean.memberImId)) {
                                            checkedList.add(bean.memberImId)
                                        }
                                    } else {
                                        if (checkedList.contains(bean.memberImId)) {
                                            checkedList.remove(bean.memberImId)
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = 14.dp)
                            )
                        }
                        // The avatar comes from groupAvatar, is loaded asynchronously and is
                        // cropped into a 40dp circle.
                        AsyncImage(
                            model = bean.groupAvatar,
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop,
                        )
                        // weight(1f) takes the remaining width, pushing the phone button to the
                        // row's end.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 10.dp)
                                .align(Alignment.CenterVertically),
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = bean.memberName,
                                color = Color(0xFF444444),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W500,
                                lineHeight = 16.sp
                            )
                        }
                        // Same action as tapping the row: a single-member call.
                        IconButton(
                            onClick = { call(listOf(bean.memberImId)) },
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.CenterVertically),
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color(0xFFF5F5F5)
                            ),
                            content = {
                                Icon(
                                    imageVector = ImageVector.vectorResource(R.drawable.icon_call_phone_blue),
                                    contentDescription = "Call ${bean.memberName}",
                                    tint = Color.Unspecified
                                )
                            }
                        )
                    }
                    // Draws dividers between members only. For three members, indexes 0 and 1 get
                    // one and index 2 does not.
                    if (index != groupMembers.value.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(top = 12.dp),
                            thickness = 1.dp,
                            color = Color(0xFFF2F5FA)
                        )
                    }
                }
            }

            // The group-call button needs at least two ticked members. With exactly one ticked
            // nothing appears, so that member is called through its row.
            if (checkedList.size > 1) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
                    thickness = 1.dp,
                    color = Color(0xFFF2F5FA)
                )
                // toList copies the state list, so the call receives a fixed snapshot of the
                // ticked ids in the order they were ticked.
                TextButton(
                    onClick = {
                        call(checkedList.toList())
                    },
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                        .height(46.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = Color(0xFF000000)
                    ),
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    content = {
                        Text(
                            text = "通话",
                            color = Color(0xFFFFFFFF),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 21.sp
                        )
                    }
                )
            }
        }
    }

    /**
     * Uses a fresh view model without init, so the group id is null, the list stays empty and only
     * the header renders.
     */
    @Composable
    @Preview
    fun HImUrgeViewPreview() {
        HCallPhoneView(HCallPhoneViewModel())
    }

}
