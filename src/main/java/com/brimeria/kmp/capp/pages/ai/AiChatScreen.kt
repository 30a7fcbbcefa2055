/*
 * Draws the AI trip chat as one column: a top bar with close and server settings, a scrolling list
 * of bubbles, an optional approval card, an optional error row, and the input row. Everything
 * shown comes from store.state. Every user action goes back through the store: send, the approval
 * decision, clearError and updateServerUrl. Remembered local state holds only the draft text, the
 * server address being edited and its validation error. Sending is blocked while a reply is
 * loading or an approval is waiting, so the user must answer the card first.
 */
package com.brimeria.kmp.capp.pages.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The AI trip-planning chat (route HRouterAiChat): messages of [AgentChatStore], the approval card
 * of a pending action, and the agent service address.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiChatScreen(store: AgentChatStore, onClose: () -> Unit) {
    // Read during composition, so the screen redraws whenever the store replaces its state.
    val state = store.state
    var input by remember { mutableStateOf("") }
    // null means the server address dialog is closed; any string opens it with that text.
    var editingUrl by remember { mutableStateOf<String?>(null) }
    var urlError by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    val messages = state.messages

    // Keyed on the message count and loading flag, so it runs after each new message and when the
    // thinking bubble appears or goes. The count includes that bubble: 3 messages while loading
    // gives 4, scrolling to index 3. With no messages and no loading the count is 0 and no scroll
    // is attempted.
    LaunchedEffect(messages.size, state.isLoading) {
        val count = messages.size + if (state.isLoading) 1 else 0
        if (count > 0) listState.animateScrollToItem(count - 1)
    }

    // imePadding lifts the whole column above the soft keyboard so the input row stays visible.
    Column(Modifier.fillMaxSize().background(AgentColors.Background).imePadding()) {
        TopAppBar(
            title = { Text("AI 行程助手", color = AgentColors.Ink) },
            navigationIcon = { TextButton(onClick = onClose) { Text("关闭", color = AgentColors.Ink) } },
            actions = {
                TextButton(onClick = { editingUrl = store.serverUrl; urlError = null }) {
                    Text("设置", color = AgentColors.Navy)
                }
            },
        )
        HorizontalDivider(color = AgentColors.Line)
        // weight(1f) gives the list all the height left between the top bar and the bottom rows.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each message is drawn by MessageBubble at its index, in store order.
            items(
                count = messages.size,
                contentType = ItemContentTypeAt(NullItemContentType, messages),
            ) { index -> MessageBubble(message = messages[index]) }
            // Added after the last message, which is why the scroll effect counts one extra item
            // while loading.
            if (state.isLoading) item(content = AiChatScreenSingletons.thinkingBubbleItem)
        }
        // The card's buttons are disabled while a reply is loading, and the choice goes back to
        // the store.
        state.pendingApproval?.let { ApprovalCard(it, enabled = !state.isLoading, onDecide = AgentChatStoreDecideReference(store)) }
        // Shown only while the store holds an error; the dismiss button asks the store to clear
        // it.
        state.errorMessage?.let { error ->
            Row(
                Modifier.fillMaxWidth().background(Color(0xFFFFEEEA)).padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(error, color = AgentColors.Brand, fontSize = 13.sp, modifier = Modifier.weight(1f))
                TextButton(onClick = store::clearError) { Text("知道了", color = AgentColors.Secondary) }
            }
        }
        Row(
            Modifier.fillMaxWidth().background(Color.White).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The test tag lets UI tests find the input. The field grows up to four lines before
            // it scrolls.
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                modifier = Modifier.weight(1f).testTag("ai_chat_input"),
                placeholder = { Text("想去哪里？或查询、取消订单", color = AgentColors.Secondary) },
                maxLines = 4,
            )
            // The raw text is sent as typed, then the field is emptied. Whitespace-only input
            // keeps the button disabled.
            Button(
                onClick = { store.send(input); input = "" },
                enabled = input.isNotBlank() && !state.isLoading && state.pendingApproval == null,
                colors = ButtonDefaults.buttonColors(containerColor = AgentColors.Brand),
                modifier = Modifier.padding(start = 8.dp),
            ) { Text("发送") }
        }
    }

    // url is the dialog's live text. Each edit writes back to editingUrl, which recomposes this
    // block with the new value.
    editingUrl?.let { url ->
        AlertDialog(
            onDismissRequest = { editingUrl = null },
            title = AiChatScreenSingletons.serverUrlDialogTitle,
            text = {
                Column {
                    // Editing clears the previous validation error so it does not linger over new
                    // text.
                    OutlinedTextField(value = url, onValueChange = { editingUrl = it; urlError = null }, singleLine = true)
                    urlError?.let { Text(it, color = AgentColors.Brand, fontSize = 12.sp) }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        store.updateServerUrl(url)
                            .onSuccess { editingUrl = null }
                            .onFailure { urlError = it.message }
                    },
                    content = AiChatScreenSingletons.saveButtonText,
                )
            },
            dismissButton = {
                TextButton(onClick = { editingUrl = null }, content = AiChatScreenSingletons.cancelButtonText)
            },
        )
    }
}

/**
 * Lists each pending action as its tool name followed by its arguments, then offers reject and
 * confirm. These call onDecide with false and true.
 */
@Composable
private fun ApprovalCard(pending: PendingApproval, enabled: Boolean, onDecide: (Boolean) -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(12.dp)
            .background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp),
    ) {
        Text("需要您确认以下操作", color = AgentColors.Navy, fontSize = 15.sp)
        pending.actions.forEach { action ->
            Text(
                action.toolName + (action.arguments?.let { " $it" } ?: ""),
                color = AgentColors.Ink,
                fontSize = 13.sp,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { onDecide(false) }, enabled = enabled, content = AiChatScreenSingletons.rejectButtonText)
            Button(
                onClick = { onDecide(true) },
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(containerColor = AgentColors.Brand),
                content = AiChatScreenSingletons.confirmExecuteButtonText,
            )
        }
    }
}

/**
 * Picks placement and colours by message kind: system notes centred in small grey text, user text
 * on the right on brand colour, assistant text on the left on white.
 */
@Composable
internal fun MessageBubble(message: ChatMessage) {
    when (message) {
        is ChatMessage.System -> Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(message.text, color = AgentColors.Secondary, fontSize = 12.sp)
        }
        is ChatMessage.User -> Bubble(message.text, Alignment.CenterEnd, AgentColors.Brand, Color.White)
        is ChatMessage.Assistant -> Bubble(message.text, Alignment.CenterStart, Color.White, AgentColors.Ink)
    }
}

/**
 * Drawn like an assistant bubble but in the secondary colour, so it reads as a placeholder.
 */
@Composable
internal fun ThinkingBubble() {
    Bubble("正在思考…", Alignment.CenterStart, Color.White, AgentColors.Secondary)
}

/**
 * The full-width Box lets alignment push the bubble to either side. widthIn caps it at 280 dp, so
 * long text wraps.
 */
@Composable
private fun Bubble(text: String, alignment: Alignment, background: Color, color: Color) {
    Box(Modifier.fillMaxWidth(), contentAlignment = alignment) {
        Text(
            text,
            color = color,
            fontSize = 15.sp,
            modifier = Modifier.widthIn(max = 280.dp)
                .background(background, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}
