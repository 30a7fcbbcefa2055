package com.brimeria.kmp.capp.pages.ai

/**
 * Contract for persisting the session token: it loads a token or null, saves one, and clears it.
 */
interface AgentSessionStorage {
    fun load(): String?

    fun save(sessionToken: String)

    fun clear()
}
