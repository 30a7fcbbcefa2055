/*
 * Submits a travel order and hands its payment to the host app. Draft mode creates the order
 * first, while other modes reuse the stored order number and amount, and the UI then switches to
 * Created. For Alipay it also fetches start-pay data. It records a pending payment, sends the host
 * a JSON request, and arms a 120-second timer that clears the payment if no result arrives. Any
 * failure resets the submitting flag and shows a toast.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.lifecycle.viewModelScope
import com.brimeria.kmp.capp.handler.HHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private suspend fun TravelOrderCreateViewModel.submitAndPay(
    current: TravelOrderCreateUiState,
    selectedPayMethod: TravelOrderPayMethodUi,
    userId: String,
) {
    try {
        // Only the Draft path saves the trimmed email, and it does so before the create call, so
        // the email stays stored even if creation then fails.
        if (current.mode == TravelOrderCreateMode.Draft) {
            bridge.setString(bookerEmailStorageKey(), current.email.trim())
        }

        val createdOrderResult = when (current.mode) {
            TravelOrderCreateMode.Draft -> createDraftOrder(current, selectedPayMethod)
            else -> CreatedOrderResult(
                orderTravelNo = current.orderTravelNo,
                payableAmountCents = current.payableAmountCents,
            )
        }

        val orderNo = createdOrderResult.orderTravelNo
        // A blank order number throws here and goes to the catch block before any UI state
        // changes.
        if (orderNo.isBlank()) {
            error("创建订单失败：订单号为空")
        }

        // A non-positive amount from creation falls back to the amount already held. For example,
        // 0 returned with 12800 on screen keeps 12800 cents.
        _uiState.update {
            it.copy(
                mode = TravelOrderCreateMode.Created,
                orderTravelNo = orderNo,
                payableAmountCents = createdOrderResult.payableAmountCents.takeIf { amount -> amount > 0L } ?: current.payableAmountCents,
                isDraftDirty = false,
            )
        }

        // Repeats the same fallback. The mode is already Created at this point, so failing here
        // leaves the created order number in state.
        val payableAmount = createdOrderResult.payableAmountCents.takeIf { it > 0L } ?: current.payableAmountCents
        if (payableAmount <= 0L) {
            error("支付金额异常，请刷新后重试")
        }

        // If the host has no payment handler, this throws. In Draft mode the message tells the
        // user the order was still created.
        val handleTravelOrderPayment = HHandler.handleTravelOrderPayment
            ?: error(if (current.mode == TravelOrderCreateMode.Draft) "订单已创建，但当前宿主未接入支付能力" else "当前宿主未接入支付能力")

        // Only Alipay calls the payment repository, and other categories send null. The start-pay
        // response is rejected only when appPayRequest, prePayTn and thirdResponse are all blank.
        val appPayRequest = when (selectedPayMethod.category) {
            TravelOrderPayCategory.ALIPAY -> paymentRepository.startPay(
                buildStartPayRequest(
                    userId = userId,
                    orderNo = orderNo,
                    payableAmountCents = payableAmount,
                    selectedPayMethod = selectedPayMethod,
                )
            ).also { startPay ->
                if (startPay.appPayRequest.isNullOrBlank() && startPay.prePayTn.isNullOrBlank() && startPay.thirdResponse.isNullOrBlank()) {
                    error("支付参数缺失，请稍后重试")
                }
            }

            else -> null
        }

        val requestId = createPaymentRequestId(orderNo)
        // Stored before the host is invoked, so the timeout below can check whether this same
        // requestId is still pending.
        pendingNativePayment = PendingNativePayment(
            requestId = requestId,
            orderNo = orderNo,
            payableAmountCents = payableAmount,
        )

        handleTravelOrderPayment(
            json.encodeToString(
                TravelOrderNativePaymentRequest.serializer(),
                TravelOrderNativePaymentRequest(
                    requestId = requestId,
                    paymentProvider = selectedPayMethod.category.name,
                    orderNo = orderNo,
                    payableAmountCents = payableAmount,
                    userId = userId,
                    payMethodSnapshot = selectedPayMethod.payMethod,
                    payGatewaySnapshot = selectedPayMethod.payGateway,
                    appPayRequest = appPayRequest,
                ),
            )
        )

        // Give up on the pending payment if the host never reports a result.
        viewModelScope.launch {
            // If the record was cleared or replaced by a newer payment, the ids differ and the
            // timeout does nothing.
            delay(120_000)
            if (pendingNativePayment?.requestId == requestId) {
                pendingNativePayment = null
                _uiState.update { it.copy(isSubmitting = false) }
                _effects.emit(TravelOrderCreateEffect.Toast("未收到支付结果，请刷新订单后重试"))
            }
        }
    } catch (throwable: Throwable) {
        // Every failure above, including each error() call, lands here. It clears the pending
        // payment and re-enables submitting, and a null or blank message falls back to the generic
        // toast.
        pendingNativePayment = null
        _uiState.update { it.copy(isSubmitting = false) }
        _effects.emit(
            TravelOrderCreateEffect.Toast(throwable.message?.takeIf { it.isNotBlank() } ?: "支付发起失败，请稍后重试")
        )
    }
}
