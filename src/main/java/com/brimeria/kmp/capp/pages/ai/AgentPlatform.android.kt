/*
 * Android side of the agent screens: it supplies a session storage built on the application
 * context and the agent base URL read from string resources.
 */
package com.brimeria.kmp.capp.pages.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.evnevex.custom.R

@Composable
fun rememberAgentSessionStorage(): AgentSessionStorage {
    val context = LocalContext.current.applicationContext
    // Keyed on the context, so recompositions reuse one storage instance instead of building a new
    // one.
    return remember(context) { AndroidAgentSessionStorage(context) }
}

@Composable
fun defaultAgentBaseUrl(): String = stringResource(R.string.agent_url)
