package com.brimeria.kmp.capp.pages.ai

// Function reference to AgentChatStore.decide, passed as the approval callback.
internal class AgentChatStoreDecideReference(private val store: AgentChatStore) : (Boolean) -> Unit {

  /**
   * True approves and false rejects. The callback keeps the store reachable for as long as it is
   * held.
   */
  override fun invoke(approve: Boolean) {
    store.decide(approve)
  }
}
