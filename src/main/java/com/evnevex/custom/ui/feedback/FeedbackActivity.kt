/*
 * Connects a FeedbackViewModel to a Compose screen. onCreate passes the intent extras to the view
 * model, sends its toast messages to HToast and closes the activity on a true submit result, then
 * sets the content. The screen reads the screenshot path from the view model's state and keeps the
 * typed text locally until the button passes it to addUserFeedback.
 */
package com.evnevex.custom.ui.feedback

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import coil3.compose.AsyncImage
import com.cyverix.devkit.base.HActivityParent
import com.cyverix.devkit.utils.HToast
import java.io.File
import kotlinx.coroutines.launch

/**
 * Shake feedback: shows the screenshot MainActivity hands over under "params_key_data", takes a
 * description and submits both through [FeedbackViewModel]; closes once the submission succeeds.
 */
class FeedbackActivity : HActivityParent() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel: FeedbackViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called on every onCreate, including after the activity is recreated, with extras that
        // may be null.
        viewModel.init(intent?.extras)
        viewModel.toastShow.observe(this) { HToast.show(it) }
        lifecycleScope.launch {
            // false results are ignored, and collection stops when lifecycleScope is cancelled on
            // destroy.
            viewModel.submitResult.collect { if (it) finish() }
        }
        setContent { FeedbackScreen() }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun FeedbackScreen() {
        val screenFile by viewModel.screenFile.collectAsState()
        // Kept with remember only, so the typed text survives recomposition but not recreation of
        // the activity.
        var feedback by remember { mutableStateOf("") }
        Scaffold(
            containerColor = Color.White,
            topBar = {
                CenterAlignedTopAppBar(
                    title = ComposableSingletonsFeedbackActivity.titleText,
                    navigationIcon = {
                        IconButton(onClick = { finish() }, content = ComposableSingletonsFeedbackActivity.backIcon)
                    },
                )
            },
        ) {
            // The Scaffold's inner padding is applied first so the column clears the top bar, then
            // 16dp of the column's own padding.
            Column(modifier = Modifier.padding(it).padding(16.dp).fillMaxSize()) {
                // An empty path leaves out the image, so the text field moves to the top.
                if (screenFile.isNotEmpty()) {
                    AsyncImage(
                        model = File(screenFile),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(240.dp),
                    )
                }
                TextField(
                    value = feedback,
                    onValueChange = { feedback = it },
                    placeholder = ComposableSingletonsFeedbackActivity.placeholderText,
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(120.dp),
                )
                // Sends the text exactly as typed, empty included, with no validation on this
                // screen.
                Button(
                    onClick = { viewModel.addUserFeedback(feedback) },
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    content = ComposableSingletonsFeedbackActivity.submitButtonText,
                )
            }
        }
    }
}
