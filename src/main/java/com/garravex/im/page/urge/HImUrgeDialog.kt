/*
 * Lists the other members of a group chat, each with avatar, nickname and a button that sends an
 * urge-reply request for that member. newInstance packs a ChatInfo into the arguments, and
 * onCreate hands them to HImUrgeViewModel.init, which starts loading members. The Compose view
 * collects the model's groupMember flow, so rows appear once the load finishes. Pressing a
 * member's button starts queryUrgeReply and closes the dialog at once, without waiting for the
 * request to end.
 */
package com.garravex.im.page.urge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.garravex.im.R
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.cyverix.devkit.dialog.HSheetDialog

/**
 * Argument key read by HImUrgeViewModel.init; it is a separate constant from the one of the same
 * name in the redenvelope package, and newInstance writes the same string as a literal.
 */
const val KEY_FROM_DATA = "params_data"

class HImUrgeDialog : HSheetDialog() {

    /**
     * Built directly instead of through a ViewModelProvider, so every new fragment instance,
     * including one recreated after a configuration change, gets a fresh model and loads the
     * members again.
     */
    private val viewModel: HImUrgeViewModel by lazy { HImUrgeViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running init in onCreate starts the member load before onCreateView, so the query is
        // already under way when the view is first composed.
        viewModel.init(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent { HImUrgeView(viewModel) }
        }
    }

    @Composable
    fun HImUrgeView(viewModel: HImUrgeViewModel) {
        // Until the model emits, the list is empty and only the title row is shown.
        val state = viewModel.groupMember.collectAsState(initial = emptyList())
        // The two-argument RoundedCornerShape rounds only topStart and topEnd, leaving the bottom
        // corners square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(20.dp, 20.dp))
                .padding(top = 16.dp, bottom = 40.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 20.dp).align(Alignment.Center),
                    text = "催回复",
                    color = Color(0xFF1A1A1A),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.W500,
                    lineHeight = 28.sp
                )

                IconButton(
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 6.dp),
                    onClick = { dismiss() }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.core_ic_close_24),
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFF808080),
                        contentDescription = null
                    )
                }
            }

            // Each member gets its own row, all composed at once; the index decides whether a
            // divider follows.
            state.value.forEachIndexed { index, info ->
                Column(
                    modifier = Modifier.padding(
                        start = 20.dp, end = 20.dp)) {
                    Row(
                        modifier = Modifier.padding(top = 16.dp).height(40.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        AsyncImage(
                            model = info.faceUrl,
                            contentDescription = null,
                            modifier = Modifier.size(40.dp).clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )

                        // weight(1f) takes the width left after the avatar and button, pushing the
                        // button to the right edge.
                        Column(
                            modifier = Modifier.weight(1f).padding(start = 10.dp).align(Alignment.CenterVertically),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = info.nickName,
                                color = Color(0xFF444444),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.sp
                            )
                        }

                        // The request starts before dismiss and its coroutine runs in the model's
                        // scope, so closing does not wait for it; zero content padding lets the 12
                        // sp label fit the 61 × 25 dp button.
                        TextButton(
                            modifier = Modifier.width(61.dp).height(25.dp).align(Alignment.CenterVertically),
                            onClick = { viewModel.queryUrgeReply(info); dismiss()},
                            contentPadding = PaddingValues(0.dp, 0.dp),
                            border = BorderStroke(0.5.dp, Color(0xFFFF4E5A))
                        ) {
                            Text(
                                text = "催回复",
                                color = Color(0xFFFA656F),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.sp
                            )
                        }
                    }

                    // Dividers go only between rows: with three members, rows 0 and 1 get one and
                    // the last row gets none.
                    if(index != state.value.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(top = 12.dp),
                            color = Color(0xFFF2F5FA),
                            thickness = 1.dp)
                    }
                }
            }
        }

    }

    /**
     * Uses a model without init, so chatInfo stays null, no members load and only the header is
     * drawn.
     */
    @Preview
    @Composable
    fun HImUrgeViewPreview() {
        HImUrgeView(HImUrgeViewModel())
    }

    companion object {

        /**
         * Stores the ChatInfo under the string that KEY_FROM_DATA holds, which is where
         * HImUrgeViewModel.init looks for it.
         */
        @JvmStatic
        fun newInstance(chatInfo: ChatInfo): HImUrgeDialog {
            val result = HImUrgeDialog()
            result.arguments = Bundle().apply {
                putSerializable("params_data", chatInfo)
            }
            return result
        }
    }
}
