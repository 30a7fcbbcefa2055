/*
 * Shows a page where the user marks priority tags and types a free-text requirement, then confirms
 * through a success dialog. The tag chips come from one repository query made when the page is
 * first composed. The page keeps four pieces of remembered state: the loaded tags, the selected
 * labels, the text and the dialog flag. The confirm button only raises the dialog flag. The
 * dialog's confirm button clears the flag and then calls the exit callback, while dismissing the
 * dialog only clears the flag.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.data.bean.MoreRequirementPriorityTagBean
import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Extra requirements for the trip: the server's priority tags to pick from and a free text, then a
 * confirmation dialog whose button leaves through [onBackToHomeFromSuccessDialog].
 */
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MoreRequirementsScreen(
    navController: NavController,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onBackToHomeFromSuccessDialog: () -> Unit,
    repository: TravelOrderApi = remember { TravelOrderRepository() },
) {
    // Holds only tags whose shortLabel is not blank, because the loader filters them before
    // storing. It starts empty, so no chips are drawn until the query returns.
    var tags by remember { mutableStateOf<List<MoreRequirementPriorityTagBean>>(emptyList()) }
    // Selection is keyed by label text, not by tag object, so two tags with the same shortLabel
    // are selected and cleared together.
    var selectedLabels by remember { mutableStateOf<Set<String>>(emptySet()) }
    var text by remember { mutableStateOf("") }
    var showSuccessDialog by remember { mutableStateOf(false) }

    // Tags are optional: a failed load leaves the free text alone on the page.
    LaunchedEffect(repository) {
        // A failed query gives null from getOrNull, the safe call then gives a null list and
        // orEmpty turns it into an empty one. The effect is keyed on the repository, so it runs
        // again only if a different repository instance is passed in; the default one is
        // remembered.
        tags = runCatching { repository.queryMoreRequirement() }.getOrNull()
            ?.priorityDisplayTagList.orEmpty()
            .filter { !it.shortLabel.isNullOrBlank() }
    }

    // The Column fills the screen so that the weighted Spacer further down can push the button to
    // the bottom edge.
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F7F8))) {
        TopAppBar(
            title = { Text("更多需求", fontSize = 36.hsp, fontWeight = FontWeight.SemiBold) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color(0xFF191D39))
                }
            },
        )
        // FlowRow wraps chips onto new lines, with the same 16.hdp gap between chips and between
        // lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 32.hdp),
            horizontalArrangement = Arrangement.spacedBy(16.hdp),
            verticalArrangement = Arrangement.spacedBy(16.hdp),
        ) {
            // orEmpty never yields an empty chip here, because blank labels were already filtered
            // out at load time.
            tags.forEach { tag ->
                val label = tag.shortLabel.orEmpty()
                val selected = label in selectedLabels
                // Modifier order matters: clip and background come before the click, and padding
                // comes last, so the padded area is both tinted and tappable.
                Text(
                    text = label,
                    fontSize = 26.hsp,
                    color = if (selected) Color(0xFF1A73E8) else Color(0xFF333333),
                    modifier = Modifier
                        .clip(RoundedCornerShape(28.hdp))
                        .background(if (selected) Color(0xFFE8F0FE) else Color.White)
                        .border(2.hdp, if (selected) Color(0xFF1A73E8) else Color(0xFFE0E0E0), RoundedCornerShape(28.hdp))
                        .noRippleClickable {
                            // Each tap builds a new Set, which is what makes Compose recompose.
                            // For example, with {"A"} selected, tapping A gives {} and tapping B
                            // gives {"A","B"}.
                            selectedLabels = if (selected) selectedLabels - label else selectedLabels + label
                        }
                        .padding(horizontal = 24.hdp, vertical = 12.hdp),
                )
            }
        }
        Spacer(Modifier.height(32.hdp))
        // The text field has a fixed height of 320.hdp, so long input scrolls inside it instead of
        // growing the page.
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            placeholder = MoreRequirementsScreenSingletons.requirementsPlaceholder,
            modifier = Modifier.fillMaxWidth().height(320.hdp).padding(horizontal = 32.hdp),
        )
        // The weight(1f) spacer takes all remaining height, so the button stays at the bottom
        // whatever the number of chip rows.
        Spacer(Modifier.weight(1f))
        Button(
            onClick = { showSuccessDialog = true },
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1A73E8)),
            modifier = Modifier.fillMaxWidth().padding(32.hdp).height(96.hdp),
            content = MoreRequirementsScreenSingletons.confirmButtonText,
        )
    }

    // The dialog is composed only while the flag is true. A tap outside it calls onDismissRequest,
    // which closes it without calling the exit callback.
    if (showSuccessDialog) {
        AlertDialog(
            onDismissRequest = { showSuccessDialog = false },
            title = MoreRequirementsScreenSingletons.successDialogTitle,
            text = MoreRequirementsScreenSingletons.successDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        showSuccessDialog = false
                        onBackToHomeFromSuccessDialog()
                    },
                    content = MoreRequirementsScreenSingletons.successDialogDismissText,
                )
            },
        )
    }
}
