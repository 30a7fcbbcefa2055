/*
 * Shows a travel order's payment result and, when asked, confirms it with the server first. The
 * constructor seeds the state flow from the caller's flags. If confirmation is needed, init polls
 * in viewModelScope, and the result replaces isSuccess, clears isChecking and shows the primary
 * action. The poll makes at most the retry count of requests, with a pause between them. A blank
 * order number, or any failure other than cancellation, counts as not paid.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.data.repository.PaymentRepository
import cn.dalneza.kmp.data.repository.PaymentRepositoryContract
import cn.dalneza.kmp.data.request.RequestTravelChannelOrderDetail
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * When shouldConfirm is true, the initial success flag is only provisional: the server poll
 * replaces it, and showPrimaryAction stays false until then.
 */
class TravelPaymentResultViewModel(
    private val orderNo: String,
    orderAmountCents: Long,
    initialSuccess: Boolean,
    shouldConfirm: Boolean,
    private val paymentRepository: PaymentRepositoryContract = PaymentRepository(),
) : ViewModel() {
    /**
     * isChecking and showPrimaryAction start as opposites, so the primary action stays hidden
     * exactly while a poll is pending.
     */
    private val _uiState = MutableStateFlow(
        TravelPaymentResultUiState(
            isSuccess = initialSuccess,
            isChecking = shouldConfirm,
            amountCents = orderAmountCents,
            showPrimaryAction = shouldConfirm.not(),
        ),
    )
    val uiState: StateFlow<TravelPaymentResultUiState> = _uiState.asStateFlow()

    init {
        if (shouldConfirm) {
            viewModelScope.launch {
                // If the ViewModel is cleared before this returns, viewModelScope cancels the
                // coroutine and the state keeps isChecking true.
                val finalSuccess = confirmPaymentWithServer()
                _uiState.update {
                    it.copy(
                        isSuccess = finalSuccess,
                        isChecking = false,
                        showPrimaryAction = true,
                    )
                }
            }
        }
    }

    private suspend fun confirmPaymentWithServer(): Boolean {
        if (orderNo.isBlank()) return false

        return try {
            // The first request counts as one of the attempts.
            var remainingRetryCount = PAYMENT_STATUS_RETRY_COUNT - 1
            var orderDetail = paymentRepository
                .getTravelChannelOrderDetail(RequestTravelChannelOrderDetail(orderTravelNo = orderNo))
            var isConfirmed = orderDetail.isPaymentConfirmed()

            // Polling stops early once the order status tab is 8.
            while (isConfirmed.not() &&
                orderDetail.orderStatusTab != 8 &&
                remainingRetryCount > 0
            ) {
                // With 3 attempts and an 800 ms delay, an unconfirmed order costs at most three
                // requests and 1.6 s of waiting.
                delay(PAYMENT_STATUS_RETRY_DELAY_MILLIS)
                orderDetail = paymentRepository
                    .getTravelChannelOrderDetail(RequestTravelChannelOrderDetail(orderTravelNo = orderNo))
                isConfirmed = orderDetail.isPaymentConfirmed()
                remainingRetryCount -= 1
            }

            isConfirmed
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope stops the poll rather than being reported as
            // an unpaid result.
            throw e
        } catch (e: Throwable) {
            false
        }
    }
}
