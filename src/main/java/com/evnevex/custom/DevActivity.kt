/*
 * Builds a developer test screen in Compose, where each button launches one feature the app
 * integrates: a map screen, router pages, live streaming, code scanning, mini apps and H5 pages,
 * an IM chat dialog and a login screen. onCreate installs EnterView as the content. EnterView
 * draws a scaffold with a top bar and stacks five sections in a fixed order. Each section is a
 * white rounded card with a bold title and a FlowRow of buttons whose click handlers call straight
 * into other modules. The only UI state is the room text and sheet flag kept inside LiveContent,
 * and no section shares state with another.
 */
package com.evnevex.custom

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import com.alipay.android.phone.scancode.export.ScanRequest
import com.alipay.android.phone.scancode.export.adapter.MPScan
import com.alipay.android.phone.scancode.export.adapter.MPScanCallback
import com.garravex.im.ui.chat.HChatSheetDialog
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.mpaas.HBCNebulaHelper
import com.evnevex.custom.push.PushDispatcher
import com.evnevex.custom.ui.map.HMapActivity
import com.mpaas.mriver.api.integration.Mriver
import com.callanex.uikit.livekit.livestream.VideoLiveKit
import com.callanex.uikit.livekit.livestream.VideoLiveListActivity

/**
 * The class has no fields, so all screen state lives in Compose remember slots and is lost when
 * the activity is recreated, for example on rotation.
 */
class DevActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing lets content run behind the system bars, which is why the Box below
        // must apply the scaffold's inner padding before its own.
        enableEdgeToEdge()
        setContent {
            EnterView()
        }
    }

    /**
     * CenterAlignedTopAppBar is an experimental Material3 API, so this opt-in is required for the
     * function to compile without errors.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun EnterView() {
        // The scaffold's container colour and the app bar's colour are the same grey, so the bar
        // blends into the page background.
        Scaffold(
            containerColor = Color(0xFFF5F5F5),
            topBar = {
                CenterAlignedTopAppBar(
                    title = { Text(text = "开发示例") },
                    navigationIcon = {
                        IconButton(
                            onClick = { finish() },
                            modifier = Modifier
                                .size(48.dp)
                                .padding(12.dp),
                        ) {
                            // The IconButton is 48dp with 12dp of padding on every side, which
                            // leaves 24dp for this image; the button's click calls finish(), so
                            // the arrow closes the screen.
                            Image(
                                painterResource(R.mipmap.ic_arrow_bind),
                                contentDescription = "托上下",
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF5F5F5))
                )
            }
        ) {
            // Padding modifiers stack from the outside inward. The scaffold inset `it` is applied
            // first to clear the bar and system areas, then 16dp horizontal and 8dp vertical of
            // page margin.
            Box(
                modifier = Modifier
                    .padding(it)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // The Column has no scroll modifier, so the sections are measured top to bottom
                // and must all fit in the visible height.
                Column(modifier = Modifier.fillMaxSize()) {
                    // The call order here is the on-screen order of the sections. Only KMPContent
                    // has no top padding, so it sits directly under the page margin while the
                    // others are spaced 16dp apart.
                    KMPContent()
                    LiveContent()
                    MpaasContent()
                    IMContent()
                    OtherContent()
                }
            }
        }
    }

    @Composable
    fun KMPContent() {
        // RoundedCornerShape(8) with an Int uses the percent overload, so the corner radius is 8%
        // of the card's shorter side, not the 8dp used by the other cards.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8)
                )
                .padding(8.dp)
        ) {
            Text(
                text = "新APP",
                modifier = Modifier.padding(top = 8.dp, start = 16.dp),
                color = Color.Black,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                fontWeight = FontWeight.W600
            )
            // FlowRow wraps buttons onto a new line when the next one would overflow the card's
            // width, so the button count per line depends on screen width and label length.
            FlowRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                // Opens HMapActivity through an explicit intent with no extras.
                Button(
                    onClick = {
                        startActivity(
                            Intent(
                                this@DevActivity,
                                HMapActivity::class.java,
                            )
                        )
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "KMP示例")
                }
                // The fixed literal below is handed to PushDispatcher.gotoRouterPages with this
                // activity as the context. Nothing is returned or read back, so which page opens
                // is decided entirely inside that call.
                Button(
                    onClick = {
                        // Encoded route parameters for the router
                        val values =
                            "eyJ0YXJnZXQiOiJvZmZsaW5lIiwicXVlcnkiOiJleUpoY0hCSlpDSTZJakV3TURBd01EQTFJaXdpY1hWbGNua2lPaUo3WENKMWNteGNJanBjSWk5cGJtUmxlQzVvZEcxc0l5OXdZV2RsYzBOdmJXMXZiaTl5WldOdmJXMWxibVJTYjNWMFpTOXBibVJsZUQ5amIzVnVkSEo1U1dROU5UUW1ZMmwwZVU1aGJXVTk2WitwNVp1OUpteHZZMkYwYVc5dVBUTTNMalUyTmpReE9Dd3hNall1T1RjNE1UQXlKbUZ3Y0Vsa1BURXdNREF3TURBMVhDSXNYQ0p6YUc5M1ZHbDBiR1ZDWVhKY0lqcGNJazVQWENKOUluMD0ifQ==";
                        PushDispatcher.gotoRouterPages(this@DevActivity, values);
                    },
                ) {
                    Text(text = "活动页")
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LiveContent() {
        // Holds the room number typed into the sheet. It is not cleared on confirm or dismiss, so
        // reopening the sheet shows the last value entered.
        var text by remember { mutableStateOf("") }
        // Set to true only by the listen button, and back to false when the sheet is dismissed or
        // confirmed. Each change recomposes LiveContent and adds or removes the sheet.
        var showSheet by remember {
            mutableStateOf(false)
        }
        // The top padding comes before background, so the 16dp gap lies outside the white card
        // rather than inside it.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Text(
                text = "直播",
                modifier = Modifier.padding(top = 8.dp, start = 16.dp),
                color = Color.Black,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                fontWeight = FontWeight.W600
            )
            // The first two buttons act at once. The third only flips showSheet, and the sheet
            // itself is composed below, after this card.
            FlowRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                // If no user is stored, the safe call yields null and startLive is not called, so
                // the tap does nothing rather than throwing.
                Button(
                    onClick = {
                        UserLocal.getUser()?.imId?.let { imId ->
                            VideoLiveKit.createInstance(this@DevActivity).startLive(imId.toString())
                        }
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "开始直播")
                }
                // Opens the live list screen with an explicit intent and no extras, so that screen
                // needs no user or room data from here.
                Button(
                    onClick = {
                        startActivity(
                            Intent(this@DevActivity,
                                VideoLiveListActivity::class.java)
                        )
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "观看直播")
                }
                // Only the flag changes here. Recomposition then reaches the if block below and
                // composes the bottom sheet.
                Button(
                    onClick = {
                        showSheet = true
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "听播")
                }
            }
        }

        // The sheet is declared outside the card's Column, so the card's size and shape do not
        // constrain it. It exists only while showSheet is true.
        if (showSheet) {
            // Resetting the flag in onDismissRequest is what lets a swipe down or back press close
            // the sheet. With the flag left true, the sheet would be composed again.
            ModalBottomSheet(
                containerColor = Color.White,
                onDismissRequest = { showSheet = false }) {
                Column(modifier = Modifier.fillMaxSize(), ) {
                    Text(
                        text = "加入直播间",
                        color = Color.Black,
                        fontSize = TextUnit(21f, TextUnitType.Sp),
                        fontWeight = FontWeight.W600,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 12.dp),
                    )

                    // The field shows the remembered text and writes each edit back to it, so the
                    // value persists across recompositions while the sheet is open.
                    TextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .fillMaxWidth()
                            .background(Color(0xFFF5F5F8), shape = RoundedCornerShape(8.dp)),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        ),
                        placeholder = {
                            Text(text = "请输入对应房间号")
                        }
                    )
                    // Passes the typed text to joinLive unchanged, with no trimming or check at
                    // this point, and then hides the sheet. The text stays in state for the next
                    // opening.
                    Button(
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(end = 16.dp),
                        onClick = {
                            VideoLiveKit.createInstance(this@DevActivity).joinLive(text)
                            showSheet = false
                        }) {
                        Text(text = "确定")
                    }
                }
            }
        }
    }

    @Composable
    fun MpaasContent() {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Text(
                text = "mPaaS",
                modifier = Modifier.padding(top = 8.dp, start = 16.dp),
                color = Color.Black,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                fontWeight = FontWeight.W600
            )
            FlowRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                // Starts the full-screen scanner with a default ScanRequest. The result arrives
                // through the MPScanCallback object passed as the third argument.
                Button(
                    onClick = {
                        MPScan.startMPaasScanFullScreenActivity(
                            this@DevActivity,
                            ScanRequest(),
                            object : MPScanCallback {
                                override fun onScanResult(isProcessed: Boolean, result: Intent?) {
                                }
                            },
                        )
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "扫一扫")
                }
                // Passes a fixed app id literal to HBCNebulaHelper.startApp and uses no activity
                // context.
                Button(
                    onClick = {
                        HBCNebulaHelper.startApp("10000013")
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "启动应用")
                }
                // The URL is read from the dev_h5_url string resource, so it can be changed per
                // resource set without editing this code.
                Button(
                    onClick = {
                        HBCNebulaHelper.startUrl(getString(R.string.dev_h5_url))
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "启动H5")
                }
                // A fixed literal URL goes to startEasyUrl, a different entry point from the
                // startUrl call on the previous button.
                Button(
                    onClick = {
                        HBCNebulaHelper.startEasyUrl("https://video.aliyuncs.com/player-detection/index.html")
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "智能视频")
                }
                // Mriver.startApp receives this activity, a fixed app id literal and a Bundle. The
                // Bundle carries one "page" entry holding a page path string.
                Button(
                    onClick = {
                        Mriver.startApp(this@DevActivity, "8000000000000001", Bundle().apply {
                            putString("page", "pages/chooseCar/schedule")
                        })
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "小程序")
                }
            }
        }
    }

    @Composable
    fun IMContent() {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Text(
                text = "IM",
                modifier = Modifier.padding(top = 8.dp, start = 16.dp),
                color = Color.Black,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                fontWeight = FontWeight.W600
            )
            FlowRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                // Builds the chat dialog from fixed arguments: a boolean, an id literal, a null
                // and a preset Chinese sentence. It is shown through supportFragmentManager under
                // the tag "HChatDialog", by which the fragment manager can find it later.
                Button(
                    onClick = {
                        HChatSheetDialog
                            .newInstance(true, "g238215632410886", null, "向导您好，您的报价略超我们预期啦，您看能给优惠一些吗？")
                            .show(
                            supportFragmentManager,
                            "HChatDialog"
                        )
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "IM会话")
                }
            }
        }
    }

    @Composable
    fun OtherContent() {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Text(
                text = "其他",
                modifier = Modifier.padding(top = 8.dp, start = 16.dp),
                color = Color.Black,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                fontWeight = FontWeight.W600
            )
            FlowRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                // JVerificationActivity is used without an import, so it is resolved from this
                // file's own package. It is opened with an explicit intent and no extras.
                Button(
                    onClick = {
                        startActivity(
                            Intent(
                                this@DevActivity,
                                JVerificationActivity::class.java
                            )
                        )
                    },
                    modifier = Modifier.padding(2.dp)
                ) {
                    Text(text = "一键登录")
                }
            }
        }
    }
}
