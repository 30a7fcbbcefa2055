/*
 * Turns JSON calls from the host into navigation commands and payment results, and answers each
 * open call with an encoded KmpBridgeResponse string: code 1 for accepted, -1 for errors and -2
 * when login is needed. Open requests are checked for schema version 1, a request id and, where
 * needed, login after a best-effort auth refresh. Accepted requests are then queued on a buffered
 * channel that KMP code reads through navigationCommands. Host payment results go to a shared flow
 * with no replay, so only current collectors of paymentResults see them. startPayment sends pay
 * info out to a host handler, and its result comes back through reportPaymentResult.
 */
package com.brimeria.kmp.capp.bridge

import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.tripplan.util.Ids

import com.brimeria.kmp.capp.handler.HHandler

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

object KmpHostBridge {
  /**
   * Unknown keys are ignored, so extra host fields don't break parsing. Null optional fields are
   * left out of the output, so a response without a requestId or errorCode has no such keys.
   */
  private val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    explicitNulls = false
  }

  /**
   * trySend fails only once the buffer is full or the channel is closed. receiveAsFlow gives each
   * command to a single collector.
   */
  private val navigationChannel = Channel<KmpNavigationCommand>(Channel.BUFFERED)
  /**
   * With no subscribers, tryEmit still succeeds and the value is dropped. With subscribers, it
   * fails once eight values are waiting on slow collectors.
   */
  private val paymentResultFlow = MutableSharedFlow<NativePaymentResult>(
    replay = 0,
    extraBufferCapacity = 8
  )

  internal val navigationCommands: Flow<KmpNavigationCommand> = navigationChannel.receiveAsFlow()
  internal val paymentResults: SharedFlow<NativePaymentResult> = paymentResultFlow.asSharedFlow()

  fun openOfflinePackage(requestJson: String): String {
    val request = runCatching {
      json.decodeFromString<OpenOfflinePackageRequest>(requestJson)
    }.getOrElse {
      // Parsing failed, so no requestId is known yet and the response has none.
      return response(-1, "离线包参数解析失败", errorCode = "INVALID_JSON")
    }

    validateCommonRequest(request.schemaVersion, request.requestId)?.let { return it }
    if (request.appId.isBlank()) {
      return response(-1, "appId 不能为空", request.requestId, "INVALID_APP_ID")
    }

    // Exceptions from the refresh are swallowed, and the login check alone decides the outcome.
    if (request.requiresLogin) {
      runCatching { HHandler.handleRefreshAuth?.invoke() }
      if (!HNetAuth.isUserLoggedIn()) {
        return response(-2, "请先登录", request.requestId, "LOGIN_REQUIRED")
      }
    }

    // trySend never suspends, so the host always gets an immediate answer.
    val sent = navigationChannel.trySend(KmpNavigationCommand.OpenOfflinePackage(request))
    return if (sent.isSuccess) {
      response(1, "已接受离线包跳转请求", request.requestId)
    } else {
      response(-1, "KMP 导航暂不可用", request.requestId, "NAVIGATION_UNAVAILABLE")
    }
  }

  fun openPage(requestJson: String): String {
    val request = runCatching {
      json.decodeFromString<OpenKmpPageRequest>(requestJson)
    }.getOrElse {
      return response(-1, "KMP 页面参数解析失败", errorCode = "INVALID_JSON")
    }

    // A blank request id is replaced by a generated one.
    val requestId = request.requestId.trim().ifBlank { "mpaas-${Ids.generateId()}" }
    // The version is checked after the id is filled, so even this error carries the generated id.
    if (request.schemaVersion != 1) {
      return response(-1, "不支持的协议版本", requestId, "UNSUPPORTED_SCHEMA_VERSION")
    }

    // Unlike openOfflinePackage, this path requires login every time.
    runCatching { HHandler.handleRefreshAuth?.invoke() }
    if (!HNetAuth.isUserLoggedIn()) {
      return response(-2, "登录状态已失效", requestId, "LOGIN_REQUIRED")
    }
    // For example, " travelOrderEdit " and "" both pass, but "home" is rejected.
    val page = request.page.trim().ifBlank { KMP_PAGE_TRAVEL_ORDER_EDIT }
    if (page != KMP_PAGE_TRAVEL_ORDER_EDIT) {
      return response(-1, "不支持的 KMP 页面", requestId, "PAGE_NOT_ALLOWED")
    }

    val command = KmpNavigationCommand.OpenTravelOrderEdit(
      TravelOrderEditEntry(clearKmpStackToHome = request.clearKmpStackToHome)
    )
    val sent = navigationChannel.trySend(command)
    return if (sent.isSuccess) {
      response(1, "已接受 KMP 页面跳转请求", requestId)
    } else {
      response(-1, "KMP 导航暂不可用", requestId, "NAVIGATION_UNAVAILABLE")
    }
  }

  fun reportPaymentResult(resultJson: String): Boolean {
    val result = runCatching {
      json.decodeFromString<NativePaymentResult>(resultJson)
    }.getOrElse {
      return false
    }
    // Invalid results are dropped with false and never reach collectors.
    if (result.schemaVersion != 1 ||
      result.requestId.isBlank() ||
      result.orderNo.isBlank() ||
      result.category.isBlank()
    ) {
      return false
    }
    return paymentResultFlow.tryEmit(result)
  }

  /**
   * Hands the pay info, with requestId and orderNo, to the host's payment; false when the host has
   * none or refuses. The result comes back through reportPaymentResult.
   */
  fun startPayment(requestId: String, orderNo: String, payInfoJson: String): Boolean {
    val handler = HHandler.handleTravelOrderPayment ?: return false
    // Pay info must be a JSON object, so arrays or malformed text return false.
    val payInfo = runCatching { json.parseToJsonElement(payInfoJson).jsonObject }.getOrElse { return false }
    val request = buildJsonObject {
      // Pay info keys are copied first, so the requestId and orderNo put after them replace any
      // keys with the same names.
      payInfo.forEach { (key, value) -> put(key, value) }
      put("requestId", JsonPrimitive(requestId))
      put("orderNo", JsonPrimitive(orderNo))
    }
    // true only means the handler returned without throwing. It does not mean the payment
    // succeeded.
    return runCatching { handler(request.toString()) }.isSuccess
  }

  internal fun encodeOfflinePackageRequest(request: OpenOfflinePackageRequest): String {
    return json.encodeToString(request)
  }

  /**
   * Returns null when both checks pass. A blank requestId gives an error response that has no
   * requestId.
   */
  private fun validateCommonRequest(schemaVersion: Int, requestId: String): String? {
    if (schemaVersion != 1) {
      return response(-1, "不支持的协议版本", requestId, "UNSUPPORTED_SCHEMA_VERSION")
    }
    if (requestId.isBlank()) {
      return response(-1, "requestId 不能为空", errorCode = "INVALID_REQUEST_ID")
    }
    return null
  }

  private fun response(
    code: Int,
    message: String,
    requestId: String? = null,
    errorCode: String? = null
  ): String = json.encodeToString(KmpBridgeResponse(code, message, requestId, errorCode))
}
