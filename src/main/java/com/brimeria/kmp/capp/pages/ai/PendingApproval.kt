/*
 * Holds an approval id together with its list of approval actions.
 */
package com.brimeria.kmp.capp.pages.ai

data class PendingApproval(val approvalId: String, val actions: List<ApprovalAction>)
