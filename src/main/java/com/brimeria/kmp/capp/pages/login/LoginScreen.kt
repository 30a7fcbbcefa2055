/*
 * Builds a Compose phone-number login page, plus a four-box verification-code view that appears in
 * a bottom sheet. LoginScreen keeps all screen state in remembered values: the phone and password
 * text, the chosen area code, the password-mode flag, the agreement flag, and two flags that open
 * the country and code sheets. Once the agreement is ticked, the button asks the view model to
 * send a code and opens the code sheet. ValideCodeView then reports the joined code, which goes to
 * loginByCaptcha with the current area code and phone. A LaunchedEffect watches the view model's
 * loginUser and, once it is non-null, closes the sheet and pops the back stack.
 */
package com.brimeria.kmp.capp.pages.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.hlog
import cn.dalneza.kmp.base.widget.HCheckbox
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.data.repository.UserRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.country.ChooseCountry

/**
 * Renders the page and owns its UI state; navController is used to leave the page both from the
 * back arrow and after a successful login.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
@Composable
fun LoginScreen(
    navController: NavHostController,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
) {
    // Both field states are read with text.toString() wherever their content is passed on; the
    // phone field starts with an initial number and the password field empty.
    val phoneState = rememberTextFieldState("13000000000")
    val passwordState = rememberTextFieldState("")
    // Holds the area code with its leading plus sign; only the country sheet's callback below
    // replaces it.
    val areaCode = remember { mutableStateOf("+86") }
    // When true, the password block is composed and the mode toggle's label changes; only that
    // toggle text flips it.
    val isPwdLogin = remember { mutableStateOf(false) }
    // Gates the send-code button; the checkbox sets it and tapping the agreement text toggles it.
    val agreeProtocol = remember { mutableStateOf(false) }
    // These two flags decide whether each ModalBottomSheet is in the composition at all; each
    // sheet's dismiss request sets its own flag back to false.
    val openValidatePage = remember { mutableStateOf(false) }
    val openCountryPage = remember { mutableStateOf(false) }

    // viewModel returns the instance already stored for the current ViewModelStoreOwner, so the
    // factory and its new UserRepository run only the first time; later recompositions reuse the
    // same view model and its loginUser state.
    val loginViewModel: LoginViewModel = viewModel(factory = viewModelFactory {
        initializer {
            LoginViewModel(UserRepository())
        }
    })



    //region Views
    Box(
        modifier = Modifier
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            TopAppBar(
                title = {
                    Text(
                        "登录",
                        modifier = Modifier
                            .padding(end = 92.hdp)
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFF111111),
                        fontSize = 36.hsp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        navController.popBackStack()
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = Color(0xFF191D39)
                        )
                    }
                },
            )
            Text(
                "欢迎使用",
                modifier = Modifier.padding(start = 56.hdp, top = 96.hdp),
                color = Color(0xFF000000),
                fontSize = 56.hsp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                "示例出行",
                modifier = Modifier.padding(start = 56.hdp, top = 8.hdp),
                color = Color(0xFF000000),
                fontSize = 56.hsp,
                fontWeight = FontWeight.SemiBold
            )

            // The area code and phone input share one row; tapping the area code text opens the
            // country sheet.
            Row(
                modifier = Modifier.padding(
                    start = 36.hdp,
                    top = 96.hdp,
                    end = 36.hdp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    areaCode.value,
                    modifier = Modifier.clickable {
                        openCountryPage.value = true
                    }
                )

                VerticalDivider(
                    modifier = Modifier
                        .padding(horizontal = 24.hdp)
                        .height(42.hdp)
                )
                BasicTextField(
                    state = phoneState
                )

            }
            // This divider sits under the whole row, underlining the area code and phone input
            // together.
            HorizontalDivider(
                modifier = Modifier.padding(
                    start = 36.hdp,
                    top = 16.hdp,
                    end = 36.hdp
                )
            )
            // The password field and its divider are composed only in password mode. passwordState
            // is remembered at the top of LoginScreen rather than in this block, so typed text is
            // still there when the mode is switched back.
            if (isPwdLogin.value) {
                // The Box lets the hint text overlap the field; because the hint is composed after
                // the field, it draws on top of it.
                Box(
                    modifier = Modifier.padding(
                        start = 36.hdp,
                        top = 36.hdp,
                        end = 36.hdp
                    )
                ) {
                    BasicTextField(
                        state = passwordState,
                        modifier = Modifier.padding(top = 8.hdp, bottom = 8.hdp),
                    )
                    // Placeholder shown while the password field is empty
                    if (passwordState.text.length == 0) {
                        Text(
                            "请输入密码",
                            modifier = Modifier.padding(top = 4.hdp),
                            color = Color.LightGray
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = 36.hdp,
                        top = 16.hdp,
                        end = 36.hdp
                    )
                )
            }

            // The click reads the agreement flag at tap time. With agreement, the code request
            // uses the area code and phone text as they are at that moment, and the code sheet
            // opens right after the call returns. Without it, only a toast is shown and no request
            // is made.
            Button(
                onClick = {
                    if (agreeProtocol.value) {
                        loginViewModel.sendLoginCaptcha(areaCode.value, phoneState.text.toString())
                        openValidatePage.value = true
                    } else {
                        HToast.show("请先阅读并同意用户协议和隐私政策")
                    }
                },
                modifier = Modifier
                    .padding(
                        horizontal = 36.hdp,
                        vertical = 16.hdp
                    )
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(Color(0xFFFF2444)),
                content = LoginScreenSingletons.SendCodeTrailingText
            )

            // The label names the mode a tap switches to, so it shows the opposite of the current
            // mode. noRippleClickable flips isPwdLogin, which recomposes the password block above.
            Text(
                if (isPwdLogin.value) "验证码登录" else "密码登录",
                modifier = Modifier
                    .padding(horizontal = 36.hdp)
                    .fillMaxWidth()
                    .noRippleClickable(onClick = {
                        isPwdLogin.value = !isPwdLogin.value
                    }),
                fontSize = 26.hsp,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .padding(
                        start = 36.hdp,
                        top = 36.hdp,
                        end = 36.hdp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The checkbox shows agreeProtocol and writes the new checked value straight back,
                // so it and the agreement text below change the same flag.
                HCheckbox(
                    modifier = Modifier.size(56.hdp),
                    checked = agreeProtocol.value,
                    onCheckedChange = {
                        agreeProtocol.value = it
                    },
                )

                // The agreement line is one AnnotatedString: a plain prefix, a link span for the
                // user agreement, a joining word, then a link span for the privacy policy.
                val annotatedText = buildAnnotatedString {
                    append("我已阅读并同意")
                    // If HHandler.handleOpenWebView is null when this composes, the listener is
                    // null and Compose opens the URL itself through the platform URI handler;
                    // otherwise a tap goes to that handler with the link's URL.
                    withLink(
                        LinkAnnotation.Url(
                            url = "https://info.example/privacy/cappUserAgreement.html",
                            styles = TextLinkStyles(
                                style = SpanStyle(color = Color(0xFF111111))
                            ),
                            linkInteractionListener = HHandler.handleOpenWebView?.let {
                                // The handler is read again at tap time with a safe call, so if it
                                // has become null since composition the tap does nothing.
                                LinkInteractionListener { link ->
                                    HHandler.handleOpenWebView?.invoke((link as LinkAnnotation.Url).url)
                                }
                            }
                        )
                    ) {
                        append("《示例出行用户协议》")
                    }
                    append("和")

                    // Follows the same rule as the first link: a null handler at composition
                    // leaves opening the URL to Compose.
                    withLink(
                        LinkAnnotation.Url(
                            url = "https://info.example/privacy/cappPrivacyAgreement.html",
                            styles = TextLinkStyles(
                                style = SpanStyle(color = Color(0xFF111111))
                            ),
                            linkInteractionListener = HHandler.handleOpenWebView?.let {
                                LinkInteractionListener { link ->
                                    HHandler.handleOpenWebView?.invoke((link as LinkAnnotation.Url).url)
                                }
                            }
                        )
                    ) {
                        append("《示例出行隐私政策》")
                    }

                }
                // Tapping this text toggles agreement as well, mirroring the checkbox beside it.
                Text(
                    annotatedText,
                    modifier = Modifier
                        .padding(top = 4.hdp)
                        .clickable(
                        onClick = {
                            agreeProtocol.value = !agreeProtocol.value
                        }
                    ),
                    color = Color(0xFF666666),
                    fontSize = 26.hsp
                )
            }
        }

        // The country picker exists in the composition only while its flag is true.
        if (openCountryPage.value) {
            ModalBottomSheet(onDismissRequest = {
                openCountryPage.value = false
            }) {
                // A picked country sets the area code by prefixing its areaCode with a plus sign,
                // so an areaCode of 852 becomes +852, and then the sheet closes.
                ChooseCountry {
                    areaCode.value = "+${it.areaCode}"
                    openCountryPage.value = false
                }
            }
        }

        // The code sheet stays open until it is dismissed or a login succeeds; the view inside
        // shows the number the code was sent to.
        if (openValidatePage.value) {
            ModalBottomSheet(onDismissRequest = {
                openValidatePage.value = false
            }) {
                // When the view reports a full code, loginByCaptcha receives the area code and
                // phone as read at that moment, together with the entered code.
                ValideCodeView(areaCode.value, phoneState.text.toString()) { captcha ->
                    loginViewModel.loginByCaptcha(areaCode.value, phoneState.text.toString(), captcha)
                }
            }
        }

        // A successful login closes the sheet and leaves the login page.
        LaunchedEffect(loginViewModel.loginUser.value) {
            // The effect restarts whenever loginUser.value changes; a change to null runs it with
            // no effect. Clearing openValidatePage first removes the sheet from this composition
            // before the back stack is popped.
            if (loginViewModel.loginUser.value != null) {
                openValidatePage.value = false
                navController.popBackStack()
            }
        }


    }
}

//endregion

@OptIn(ExperimentalSharedTransitionApi::class)
@Preview
@Composable
fun LoginScreenPreview() {
    SharedTransitionLayout {

    }
}

/**
 * Shows the code-entry boxes, the target number and a resend link. It sends no request itself: it
 * hands the finished code to onCodeEntered, which does nothing by default.
 */
@Composable
fun ValideCodeView(areaCode: String, phone: String, onCodeEntered: (String) -> Unit = {}) {
    // Each box has its own state, and nothing limits a box to one character, so a box holding 12
    // counts as filled and adds two characters to the joined code.
    val validateState1 = rememberTextFieldState("")
    val validateState2 = rememberTextFieldState("")
    val validateState3 = rememberTextFieldState("")
    val validateState4 = rememberTextFieldState("")
    // Once every box holds text, the code (states 1 to 4 in order) goes to the login step.
    val code = listOf(validateState1, validateState2, validateState3, validateState4)
    // Recomputed on each recomposition from the four current texts; it is true only when no box is
    // empty.
    val entered = code.all { it.text.isNotEmpty() }
    // Keyed on entered, the effect runs each time the flag changes, so onCodeEntered fires when
    // the last empty box is filled. Clearing any box makes entered false, and filling it again
    // fires the callback a second time. For example, boxes holding 1, 2, 3 and 4 send 1234.
    LaunchedEffect(entered) {
        if (entered) onCodeEntered(code.joinToString("") { it.text.toString() })
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "输入验证码",
            modifier = Modifier.padding(start = 56.hdp, top = 36.hdp),
            color = Color(0xFF000000),
            fontSize = 56.hsp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            "验证码已发送至${areaCode} $phone",
            modifier = Modifier.padding(start = 56.hdp, top = 36.hdp),
            color = Color(0xFF000000),
            fontSize = 28.hsp,
        )
        // Four equal-weight columns split the row width; each holds a narrow field above an
        // underline.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 36.hdp,
                    vertical = 56.hdp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.hdp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The field is 48.hdp wide while its underline is wider, and the column centres
                // both horizontally.
                BasicTextField(
                    textStyle = TextStyle(
                        fontSize = 64.hsp
                    ),
                    state = validateState1,
                    modifier = Modifier.width(48.hdp)
                )
                HorizontalDivider(modifier = Modifier.width(100.hdp))
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.hdp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BasicTextField(
                    textStyle = TextStyle(
                        fontSize = 64.hsp
                    ),
                    state = validateState2,
                    modifier = Modifier.width(48.hdp)
                )
                HorizontalDivider(modifier = Modifier.width(100.hdp))
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.hdp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BasicTextField(
                    textStyle = TextStyle(
                        fontSize = 64.hsp
                    ),
                    state = validateState3,
                    modifier = Modifier.width(48.hdp)
                )
                HorizontalDivider(modifier = Modifier.width(100.hdp))
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.hdp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BasicTextField(
                    textStyle = TextStyle(
                        fontSize = 64.hsp
                    ),
                    state = validateState4,
                    modifier = Modifier.width(48.hdp)
                )
                HorizontalDivider(modifier = Modifier.width(200.hdp))
            }
        }

        Text(
            "重新发送验证码",
            modifier = Modifier
                .padding(start = 56.hdp)
                .clickable(
                    onClick = {
                        hlog("重新发送验证码")
                    }
                ),
            color = Color.Red,
            fontSize = 28.hsp,
        )
        // Adds fixed empty space below the resend text inside the sheet.
        Spacer(modifier = Modifier.height(400.hdp))
    }

}
