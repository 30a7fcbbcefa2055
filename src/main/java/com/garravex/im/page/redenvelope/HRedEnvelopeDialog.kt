/*
 * Shows a full-width red envelope dialog that grows in with a short animation and shows the sender
 * and amount from a CclxMessageRedEnvelopeBean. newInstance puts the bean into the arguments, and
 * onCreate passes them to HRedEnvelopeViewModel.init. The Compose view collects the model's
 * redPkgBean flow, so the texts fill in once the model emits. onStart then reshapes the window of
 * the dialog styled in onCreate.
 */
package com.garravex.im.page.redenvelope

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.garravex.im.R
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageRedEnvelopeBean
import kotlinx.coroutines.delay

/**
 * Bundle key for the envelope bean; HRedEnvelopeViewModel.init reads it, and newInstance writes
 * the same string as a literal, so the two must stay equal.
 */
const val KEY_FROM_DATA = "params_data"

class HRedEnvelopeDialog : AppCompatDialogFragment() {

    /**
     * Obtained through viewModels(), so the model is kept across configuration changes of this
     * fragment; onCreate still calls init again on recreation, which re-emits the bean from the
     * arguments.
     */
    val viewModel: HRedEnvelopeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onStart.
        setStyle(STYLE_NO_TITLE, R.style.HDialogRedEnvelope)
        viewModel.init(arguments)
    }

    override fun onStart() {
        super.onStart()
        // Taps outside the window no longer close the dialog; cancelling by the back key is not
        // touched here.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        // The transparent background and zero decor padding let the composed images reach the
        // window edges, and MATCH_PARENT stretches the window across the screen; super.onStart has
        // already shown the dialog, so these changes apply to the live window.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The attributes object is edited in place and then assigned back, because the assignment
        // is what makes the window apply the new width and height.
        window?.attributes = layoutParams
        val windowDecorView = window?.decorView
        windowDecorView?.setPaddingRelative(0, 0, 0, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent { HRedEnvelopeView(viewModel) }
        }
    }

    @Composable
    fun HRedEnvelopeView(viewModel: HRedEnvelopeViewModel) {
        // Reading this state in the texts below makes them recompose whenever the model emits a
        // new bean.
        val redEnvelopeEntity = viewModel.redPkgBean.collectAsState()
        val scale: MutableFloatState = remember { mutableFloatStateOf(0F) }
        // Grow the envelope from 0 to full size in 20 small steps
        LaunchedEffect(Unit) {
            val count = 20
            repeat(count) {
                // Each step adds 1/20 = 0.05 and waits at least 2 ms, so the envelope reaches
                // about full size (20 × 0.05 = 1.0) after roughly 40 ms or more.
                scale.floatValue = scale.floatValue + 1F / count
                delay(2)
            }
        }
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The scale is read inside the graphicsLayer block, so each step only redraws
                    // the layer instead of recomposing the Box.
                    val scaleValue = scale.floatValue
                    scaleX = scaleValue
                    scaleY = scaleValue
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Children are stacked in order: background, centre image, top image, then the text
            // column drawn over all three.
            Image(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                painter = painterResource(R.drawable.h_im_red_envelope_bg),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )
            Image(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                painter = painterResource(R.drawable.h_im_red_envelope_center),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )
            // A 296 dp bottom padding on a centred element lifts its image: with the padding
            // counted in its height, the image's own centre sits 148 dp above the Box centre.
            Image(
                modifier = Modifier
                    .width(240.dp)
                    .padding(bottom = 296.dp)
                    .align(Alignment.Center),
                painter = painterResource(R.drawable.h_im_red_envelope_top),
                contentDescription = null
            )
            // The 100 dp top padding works the same way downward, putting the column's content
            // centre 50 dp below the Box centre.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "${redEnvelopeEntity.value?.showFromUser()}",
                    fontWeight = FontWeight.W400,
                    color = Color(0xFF633D10),
                    fontSize = 16.sp
                )
                Row(
                    modifier = Modifier
                        .padding(top = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "${redEnvelopeEntity.value?.money}",
                        fontWeight = FontWeight.ExtraBold,
                        color = Color(0xFFFF3E15),
                        fontSize = 70.sp,
                        lineHeight = 60.sp
                    )
                    // Aligned to the Row's bottom and raised 20 dp, so the small CNY label sits
                    // beside the lower part of the large amount.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .padding(start = 3.dp, bottom = 20.dp),
                        text = "CNY",
                        fontWeight = FontWeight.W700,
                        color = Color(0xFFFF3E15),
                        fontSize = 12.sp
                    )
                }
                // The OPEN button only dismisses the dialog; nothing in this composable records or
                // credits the envelope.
                TextButton(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .background(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFFFF856A),
                                    Color(0xFFFF512B),
                                )
                            ),
                            shape = RoundedCornerShape(30.dp)
                        )
                        .shadow(
                            elevation = 10.dp,
                            shape = RoundedCornerShape(30.dp),
                            ambientColor = Color(0xFFFF512B),
                            spotColor = Color(0xFFFF512B)
                        )
                        .width(180.dp),
                    onClick = { this@HRedEnvelopeDialog.dismiss() }) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painter = painterResource(R.drawable.common_ic_coin),
                            contentDescription = ""
                        )
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = "OPEN",
                            fontWeight = FontWeight.W400,
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
                // Fixed note, meaning that the envelope goes into the wallet automatically and can
                // be withdrawn.
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    text = "红包自动存入钱包，可提现",
                    fontWeight = FontWeight.W400,
                    color = Color(0xFFA05700),
                    fontSize = 14.sp
                )
            }
        }
    }

    /**
     * Renders with a fresh model whose init is never called, so redPkgBean stays null throughout.
     */
    @Composable
    fun HRedEnvelopeViewPreview() {
        HRedEnvelopeView(HRedEnvelopeViewModel())
    }

    companion object {

        /**
         * Wraps the bean, which may be null, under the key HRedEnvelopeViewModel.init reads; with
         * a null bean the model never emits and the flow keeps its null start value.
         */
        @JvmStatic
        fun newInstance(msgBean: CclxMessageRedEnvelopeBean?): HRedEnvelopeDialog {
            val dialogFragment = HRedEnvelopeDialog()
            val bundle = Bundle()
            bundle.putSerializable("params_data", msgBean)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
