/*
 * Wraps the app's content in a full-screen box and, when isDebug() is true, floats a red circular
 * LOG button near the bottom end. Tapping the button sets showLogBoard, which draws DebugLogBoard
 * over everything. The board lists HDebugLogManager.logs, drawing each entry with LogItem. Tapping
 * an entry stores it in selectedLog, which opens a dialog showing its content and a button that
 * copies that content to the clipboard.
 */
package cn.dalneza.kmp.base.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.platform.isDebug
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
fun HDebugOverlay(content: @Composable () -> Unit) {
    // The flag is remembered here, so it survives recomposition of content but starts false again
    // if the overlay leaves composition.
    var showLogBoard by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Content is emitted first, so the button and board that follow in the same Box are drawn
        // above it.
        content()
        // Only the button is gated by isDebug(); the board depends on showLogBoard alone, and only
        // this button sets it to true.
        if (isDebug()) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 32.hdp, bottom = 200.hdp)
                    .size(96.hdp)
                    .clip(CircleShape)
                    .background(Color.Red.copy(alpha = 0.7f))
                    .clickable { showLogBoard = true },
                contentAlignment = Alignment.Center
            ) {
                Text("LOG", color = Color.White, fontSize = 24.hsp, fontWeight = FontWeight.Bold)
            }
        }
        if (showLogBoard) {
            // The lambda resets the flag, so the board's close icon removes it from the tree.
            DebugLogBoard { showLogBoard = false }
        }
    }
}

@Composable
private fun DebugLogBoard(onDismiss: () -> Unit) {
    val manager = LocalClipboardManager.current
    // Null hides the detail dialog; any entry shows it.
    var selectedLog by remember { mutableStateOf<DebugLog?>(null) }

    // A full-size opaque surface hides the overlaid content while the board is open.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0xFFF5F6F7)
    ) {
        Column {
            TopAppBar(
                title = { "日志看板".h1() },
                actions = {
                    TextButton({ HDebugLogManager.clear() }) { "清空".h3() }

                    IconButton(onDismiss) {
                        onClose.hterRender(size = 32.hdp)
                    }
                }
            )
            // weight(1f) gives the list all the height left under the top bar.
            LazyColumn(Modifier.weight(1f)) {
                items(HDebugLogManager.logs) { log ->
                    LogItem(log) { selectedLog = log }
                }
            }
        }
        // Emitted after the Column inside the Surface, so the dialog belongs to the board and
        // disappears with it.
        if (selectedLog != null) {
            AlertDialog(
                onDismissRequest = { selectedLog = null },
                confirmButton = {
                    Button({
                        // The safe call with an empty-string fallback is needed because a
                        // delegated var cannot be smart-cast. Copying does not close the dialog.
                        manager.setText(AnnotatedString(selectedLog?.content ?: ""))
                    }) {
                        "复制".h3()
                    }
                },
                dismissButton = {
                    TextButton({ selectedLog = null }) { "关闭".h3() }
                },
                title = { Text(selectedLog?.title ?: "") },
                text = {
                    Box(Modifier.heightIn(max = 800.hdp)) {
                        // heightIn caps the box at 800.hdp, and verticalScroll lets longer content
                        // scroll inside that cap.
                        Text(
                            selectedLog?.content ?: "",
                            Modifier.verticalScroll(rememberScrollState()),
                            fontSize = 24.hsp
                        )
                    }
                }
            )
        }
    }
}

@Composable
private fun LogItem(log: DebugLog, onClick: () -> Unit) {
    // Modifier order matters. clickable comes before the outer padding, so the tap area includes
    // the 32/16 margin. The white background is applied after that padding, so the card is inset,
    // and the second padding then insets the text within the card.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 32.hdp, vertical = 16.hdp)
            .background(Color.White, RoundedCornerShape(16.hdp))
            .padding(24.hdp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The dot is blue for LogType.Network and red for every other type.
            Box(
                Modifier
                    .size(16.hdp)
                    .clip(CircleShape)
                    .background(if (log.type == LogType.Network) Color.Blue else Color.Red)
            )
            Spacer(Modifier.width(16.hdp))
            Text(log.timestamp, color = Color.Gray, fontSize = 22.hsp)
            // The weighted spacer pushes the type name to the row's right edge.
            Spacer(Modifier.weight(1f))
            Text(log.type.name, color = Color.Gray, fontSize = 22.hsp)
        }
        // The title is cut to one line with an ellipsis. The full content is seen through the
        // dialog opened by onClick.
        Text(
            log.title,
            Modifier.padding(top = 8.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
