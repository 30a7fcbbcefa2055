package com.brimeria.kmp.capp.pages.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberAgentSessionStorage(): AgentSessionStorage {
    // The application context keeps the storage from holding an activity that may be destroyed.
    val context = LocalContext.current.applicationContext
    return remember(context) { AndroidAgentSessionStorage(context) }
}

fun defaultAgentBaseUrl(): String = "http://agent.test.example"
