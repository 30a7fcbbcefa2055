/*
 * Keeps one agent session token in private SharedPreferences, where load returns null before any
 * save or after clear.
 */
package com.brimeria.kmp.capp.pages.ai

import android.content.Context
import android.content.SharedPreferences

internal class AndroidAgentSessionStorage(context: Context) : AgentSessionStorage {
  private val preferences: SharedPreferences =
      context.getSharedPreferences("hbc_agent_session", Context.MODE_PRIVATE)

  override fun load(): String? = preferences.getString(SESSION_TOKEN_KEY, null)

  override fun save(sessionToken: String) {
    // apply writes to disk in the background, but load sees the new value at once.
    preferences.edit().putString(SESSION_TOKEN_KEY, sessionToken).apply()
  }

  override fun clear() {
    preferences.edit().remove(SESSION_TOKEN_KEY).apply()
  }

  private companion object {
    const val SESSION_TOKEN_KEY = "session_token"
  }
}
