/*
 * Exception for failed agent service requests; it is open so that specific failures can extend it.
 */
package com.brimeria.kmp.capp.pages.ai

open class AgentApiException(message: String) : Exception(message)
