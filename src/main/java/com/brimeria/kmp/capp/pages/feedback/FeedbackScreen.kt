/*
 * Shows a feedback form and drives FeedbackViewModel with it. The text lives in local state, and
 * the submit button passes it to submit. Two effects react to the results: a true submitted value
 * shows a success toast and pops the back stack, and each errorEvents emission shows a failure
 * toast and leaves the page open.
 */
package com.brimeria.kmp.capp.pages.feedback

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import cn.dalneza.kmp.base.widget.HToast

/** Feedback page: a text box and a submit button; the page closes once the feedback is accepted. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FeedbackScreen(
    navController: NavHostController,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    viewModel: FeedbackViewModel = viewModel { FeedbackViewModel() },
) {
    // Kept only in composition state. submit trims it before sending, so leading and trailing
    // spaces never reach the request.
    var content by remember { mutableStateOf("") }
    val submitted by viewModel.submitted
    val loading by viewModel.isLoading
    // Keyed on submitted, so it reruns whenever that value changes. submit sets it to true only
    // when the post returns true, so a false or null reply leaves the page where it is.
    LaunchedEffect(submitted) {
        if (submitted) {
            HToast.show("提交反馈成功")
            navController.popBackStack()
        }
    }
    LaunchedEffect(viewModel) {
        // Collects for as long as this view model instance stays the same. The emitted value is
        // ignored, so every error shows the same toast.
        viewModel.errorEvents.collect { HToast.show("提交反馈失败") }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .padding(16.dp),
    ) {
        // Going back leaves without submitting, and the typed text is dropped.
        IconButton(onClick = { navController.popBackStack() }, content = FeedbackScreenSingletons.backIcon)
        TextField(
            value = content,
            onValueChange = { content = it },
            placeholder = FeedbackScreenSingletons.contentPlaceholder,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
        )
        Box(modifier = Modifier.padding(top = 24.dp)) {
            // Disabled for blank text and while isLoading is true. The blank check matches
            // submit's own empty check after trimming.
            Button(
                onClick = { viewModel.submit(content) },
                enabled = content.isNotBlank() && !loading,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF4E5A)),
                modifier = Modifier.fillMaxWidth(),
                content = FeedbackScreenSingletons.submitButtonText,
            )
        }
    }
}
