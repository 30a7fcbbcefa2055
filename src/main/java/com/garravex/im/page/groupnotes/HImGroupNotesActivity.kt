/*
 * Shows a screen for typing a note of at most 15 characters about a group chat, with the group's
 * avatar and current name shown alongside. The activity passes its intent extras to
 * HImGroupNotesViewModel.init, then collects changeResult to show the outcome as a toast.
 * HImGroupNotesView reads groupInfo for the avatar and name and keeps the typed text in its own
 * Compose state rather than in the view model. Tapping the bottom button hands that text to
 * submitChangeGroupName, and a successful result closes the activity. onCreate calls init and
 * starts collecting results before setContent builds the UI.
 */
package com.garravex.im.page.groupnotes

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.garravex.im.ui.theme.HColorIMGroupChangeOldInput
import com.garravex.im.ui.theme.HColorIMGroupChangeOldTitle
import com.garravex.im.ui.theme.HColorLine
import com.garravex.im.ui.theme.HColorTextButtonBg
import com.garravex.im.ui.theme.HColorTextButtonEnableBg

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults.topAppBarColors are marked
 * experimental in Material 3.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class HImGroupNotesActivity : ComponentActivity() {

    /**
     * The viewModels delegate keeps the same instance across configuration changes, so init and
     * the collector both talk to the view model the UI reads.
     */
    private val viewModel: HImGroupNotesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The extras may be null when the activity is started without any, and init receives them
        // as they are.
        viewModel.init(intent.extras)
        lifecycleScope.launch {
            // A null result is skipped by both safe calls below, so nothing happens until a real
            // Result arrives.
            viewModel.changeResult.collect { result ->
                withContext(Dispatchers.Main) {
                    // A failure only shows the exception message, and the screen stays open so the
                    // user can try again.
                    result?.exceptionOrNull()?.let { HToast.show(it.message) }
                    // On success the result value itself is shown as the toast text before the
                    // activity finishes.
                    result?.onSuccess {
                        HToast.show(it)
                        finish()
                    }
                }
            }
        }
        setContent {
            // The Scaffold supplies innerPadding for the top bar, and the content must apply it or
            // the note view would sit underneath the bar.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBar(
                        title = { Text(text = "群相册") },
                        navigationIcon = {
                            IconButton(onClick = {
                                finish()
                            }) {
                                Icon(
                                    Icons.AutoMirrored.Default.ArrowBack,
                                    contentDescription = "返回"
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.White
                        )
                    )
                },
                containerColor = Color.White,
            ) { innerPadding ->
                HImGroupNotesView(
                    viewModel,
                    modifier = Modifier.padding(innerPadding)
                )
            }
        }
    }
}

/**
 * Declared at top level, so it can be used without an instance of the activity.
 */
const val PARAMS_KEY_GROUP_PROFILE = "params_key_group_profile"

@Composable
fun HImGroupNotesView(viewModel: HImGroupNotesViewModel, modifier: Modifier = Modifier){
    // The typed note exists only in this remembered state, so it is lost if the composable leaves
    // composition.
    var state = remember{
        mutableStateOf(TextFieldValue())
    }
    val groupInfo = viewModel.groupInfo.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // The Unit key makes this run once, after the first composition, when focusRequester is
    // already attached to the TextField. The field is focused and the keyboard opens without a
    // tap.
    LaunchedEffect(Unit){
        focusRequester.requestFocus()
        keyboard?.show()
    }

    // imePadding shrinks the column while the keyboard is open, so the weighted Spacer below still
    // keeps the button visible above it.
    Column(modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp)
        .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Text(modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 38.dp),
            text = "备注",
            color = Color.Black,
            fontSize = 20.sp, fontWeight = FontWeight(500))

        Text(modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 10.dp),
            text = "群聊的备注仅自己可见",
            color = Color.Black,
            fontSize = 16.sp)

        HorizontalDivider(
            modifier = Modifier.padding(top=30.dp),
            thickness = 1.dp, color = HColorLine)

        Row(modifier = Modifier.padding(vertical = 4.dp),horizontalArrangement = Arrangement.Start,
            verticalAlignment =Alignment.CenterVertically ) {
            // The fixed 42dp box keeps the row's layout stable while the avatar image is still
            // loading.
            Box(modifier = Modifier.size(42.dp),contentAlignment= Alignment.TopStart){
                AsyncImage(
                    model = groupInfo.value?.groupFaceUrl.toString(),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(42.dp))
            }

            // fillMaxWidth lets the field take the rest of the row after the avatar.
            TextField(
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                value = state.value,
                textStyle = TextStyle(color = Color(0xFF444444), fontSize = 18.sp),
                onValueChange = { input:TextFieldValue ->
                                // Notes are capped at 15 characters
                                val inputTooLong = input.text.length > 15
                                if (inputTooLong){
                                    // Input longer than 15 characters keeps only its first 15. For
                                    // example, pasting 20 characters stores characters 0 to 14 and
                                    // drops the last 5. The rest of the TextFieldValue is copied
                                    // from the new input.
                                    state
                                        .value = input.copy(text = input.text.substring(startIndex = 0,endIndex = 15))
                                } else {
                                    // Input within the cap, including an empty string, is stored
                                    // unchanged.
                                    state.value = input
                                }
                                },
                placeholder = {
                    Text(text = "")
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )
        }
        // This divider closes the input row, matching the divider above it with a lighter colour.
        HorizontalDivider(
            modifier = Modifier,
            thickness = 1.dp, color = Color(0xFFF2F5FA))
        Row(
            modifier=Modifier.padding(top=6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            Text(modifier=Modifier.align(Alignment.CenterVertically),
                text="群聊名称：",
                color = HColorIMGroupChangeOldTitle,fontSize = 13.sp)

            // weight(1f) gives the name only the space left after the label and the fill-in
            // action, so a long name is cut with an ellipsis and never pushes the action off
            // screen.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                text = groupInfo.value?.groupName?.toString() ?: "",
                color = HColorIMGroupChangeOldTitle,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)
            // The fill-in action copies the current group name into the field. It applies the same
            // 15-character cap with take(15), so a 20-character name becomes its first 15
            // characters. The selection is set to the end of that text, placing the cursor after
            // it. If there is no group info, the field is set to an empty string.
            Text(modifier = Modifier.padding(start=8.dp).align(Alignment.CenterVertically).clickable {
                val original = (groupInfo.value?.groupName?.toString() ?: "").take(15)
                state.value = state.value.copy(text = original, selection = TextRange(original.length))

            },
                text="填入",
                color = HColorIMGroupChangeOldInput, fontSize = 12.sp)
        }
        // The weighted Spacer takes all leftover height in the column, pushing the button to the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))
        val interactionSource = remember { MutableInteractionSource() }
        // The click lambda is remembered per viewModel but reads state.value when it runs, so it
        // always submits the current text. The container colour switches between the two theme
        // colours depending on whether that text is empty.
        TextButton(
            modifier = Modifier
                .padding(bottom = 50.dp)
                .height(46.dp)
                .width(140.dp)
                .align(Alignment.CenterHorizontally),
            onClick = remember(viewModel){{ viewModel.submitChangeGroupName(state.value.text.toString()) }},
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.textButtonColors(containerColor = if(state.value.text.isEmpty()){HColorTextButtonBg} else {HColorTextButtonEnableBg}),
            interactionSource = interactionSource,
        ) {
            Text("确定", color = Color.White)
        }
    }
}

/**
 * The preview constructs the view model directly with its no-argument constructor instead of using
 * viewModels.
 */
@Preview
@Composable
fun HImGroupNotesViewPreview(){
    HImGroupNotesView(HImGroupNotesViewModel())
}
