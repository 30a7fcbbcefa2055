package com.tencent.qcloud.tuikit.tuichat.config

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.flow.Flow

/**
 * What the host app hands to the chat pages and their cards: the quick actions (payment, booking,
 * itinerary, review, complaint), card taps and the Compose cards it draws into the chat. Each hook
 * stays null until the host sets it.
 */
object HQuickConfig {
    var serviceBillTitle: String = ""
        private set
    var onPaymentClick: ((Context, String) -> Unit)? = null
        private set
    var onBookingClick: ((Context, String) -> Unit)? = null
        private set
    var onServiceBillClick: ((String) -> Unit)? = null
        private set
    var onInviteColleaguesClick: ((String) -> Unit)? = null
        private set
    var onClickCardAction: ((Context, String?, String) -> Unit)? = null
        private set
    var onItineraryDetailClick: ((Context, String?, String?, String?) -> Unit)? = null
        private set
    /** Draws an order-change card (its JSON) into the view; true when it was drawn. */
    var onBindOrderChangeCard: ((ComposeView, String, String?, (String, String?) -> Unit) -> Boolean)? = null
        private set
    var onBindFullChatImTripSummaryCard: ((ComposeView, String, String?, (Int) -> Unit) -> Unit)? = null
        private set
    var onQuickCertificationClick: ((Context, String?, String?) -> Unit)? = null
        private set
    var onQuickEvaluationClick: ((Context, String?, String?) -> Unit)? = null
        private set
    var onQuickComplaintClick: ((String?) -> Unit)? = null
        private set
    var onGetZKTProviderId: ((String?) -> Flow<String?>)? = null
        private set
    /** An order-change button with no route: (context, groupId, button key, card JSON). */
    var onOrderChangeLocalAction: ((Context, String?, String, String) -> Unit)? = null

    fun setConfigServiceBillTitle(title: String) { serviceBillTitle = title }
    fun setOnPaymentClick(l: (Context, String) -> Unit) { onPaymentClick = l }
    fun setOnBookingClick(l: (Context, String) -> Unit) { onBookingClick = l }
    fun setOnServiceBillClick(l: (String) -> Unit) { onServiceBillClick = l }
    fun setOnInviteColleaguesClick(l: (String) -> Unit) { onInviteColleaguesClick = l }
    fun setOnClickCardAction(l: (Context, String?, String) -> Unit) { onClickCardAction = l }
    fun setOnItineraryDetailClick(l: (Context, String?, String?, String?) -> Unit) { onItineraryDetailClick = l }
    fun setOnBindOrderChangeCard(l: (ComposeView, String, String?, (String, String?) -> Unit) -> Boolean) { onBindOrderChangeCard = l }
    fun setOnBindFullChatImTripSummaryCard(l: (ComposeView, String, String?, (Int) -> Unit) -> Unit) { onBindFullChatImTripSummaryCard = l }
    fun setOnQuickCertificationClick(l: (Context, String?, String?) -> Unit) { onQuickCertificationClick = l }
    fun setOnQuickEvaluationClick(l: (Context, String?, String?) -> Unit) { onQuickEvaluationClick = l }
    fun setOnQuickComplaintClick(l: (String?) -> Unit) { onQuickComplaintClick = l }
    fun setOnGetZKTProviderId(l: (String?) -> Flow<String?>) { onGetZKTProviderId = l }
}
