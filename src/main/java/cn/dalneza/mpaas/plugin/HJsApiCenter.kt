/*
 * Routes JavaScript bridge calls, named by an event string, to native handlers and returns a JSON
 * result to the page. There are two entry points. One serves the H5 bridge and the other serves
 * the engine bridge that supplies an ApiContext and BridgeCallback. Each wraps its own reply
 * channel as a lambda and hands it, with the event, to one shared dispatcher. The dispatcher
 * either calls a nullable function stored in HJsApiCallback, calls a helper object, or handles the
 * event inline. Handlers reply by returning a JSONObject, by calling the lambda later, or not at
 * all.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity

import androidx.lifecycle.Observer

import cn.dalneza.mpaas.ChooseImageActivity
import cn.dalneza.mpaas.handler.CclxSpeechTranscriberHelper
import cn.dalneza.mpaas.utils.KeyboardTools

import com.alibaba.ariver.app.api.App
import com.alibaba.ariver.app.api.Page
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse
import com.alibaba.ariver.engine.api.bridge.model.ApiContext
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.antui.utils.DensityUtil
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebulaappproxy.utils.H5TinyAppUtils
import com.garravex.mobile.uuid.CCUid
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.EventReminderHelper
import com.cyverix.devkit.utils.GsonUtil
import com.cyverix.devkit.utils.HLog

import java.util.concurrent.Executor

/**
 * Holds no fields of its own, so each call is handled independently by realHandler apart from
 * listeners kept by helpers such as KeyboardTools and DataBus.
 */
object HJsApiCenter {
   fun handleJsApiH5(event: String, params: JSONObject, context: H5BridgeContext?) {
      // When context is null, the activity passed on is null too. Handlers still run, but the safe
      // call on sendBridgeResult drops every reply.
      realHandler(context?.activity, event, params, context) {
         context?.sendBridgeResult(it)
      }
   }

   fun handleJsApi(
      id: String,
      app: App,
      page: Page,
      apiContext: ApiContext,
      executor: Executor,
      params: JSONObject,
      event: String,
      callback: BridgeCallback
   ) {
      // No H5BridgeContext is available on this path, so null is passed on and replies reach the
      // page only through callback.sendJSONResponse.
      realHandler(apiContext.activity, event, params, null) {
         callback.sendJSONResponse(it)
      }
   }

   /**
    * Matches the exact event string. An unmatched name falls through the when with no effect, so
    * callback never fires. For branches backed by a nullable HJsApiCallback field, a field left
    * null also means no reply. Branches using ?.let reply once, and only if the handler returns a
    * non-null object right away. Branches passing a trailing lambda leave it to the handler to
    * reply later.
    */
   private fun realHandler(
      activity: Activity?,
      event: String,
      params: JSONObject,
      context: H5BridgeContext?,
      callback: (JSONObject?) -> Unit
   ) {
      // Success template that only the print_h5_log branch sends back. Every other branch builds
      // its own object or receives one from its handler.
      val response = BridgeResponse.SUCCESS.get()
      // Tags the reply with the event name so the page can tell which call it answers.
      response["message"] = "客户端接收到参数：" + event
      when (event) {
          "cclx_call_launch" -> HJsApiCallback.cclx_call_launch?.invoke(activity,event, params)?.let { callback(it) }
          "cclx_calendar_event" -> EventReminderHelper.handleCalendar(activity, params).let { callback(it) }
          "save_file_image" -> HJsApiCallback.save_file_image?.invoke(activity,event, params){callback(it)}
         "share_wx" -> HJsApiCallback.share_wx?.invoke(activity,event, params){callback(it)}
         "camera_start" -> HJsApiCallback.camera_start?.invoke(activity,event, params){callback(it)}
         // Shows or Hides the Title Bar
         "show_title_bar" -> HJsApiCallback.showTitleBar?.invoke(activity, event, params)?.let { callback(it) }
         "hide_title_bar" -> HJsApiCallback.hideTitleBar?.invoke(activity, event, params)?.let { callback(it) }

         // Information Retrieval
         "get_app_version" -> HJsApiCallback.get_app_version?.invoke(activity,event, params){callback(it)}
         "get_app_channel" -> HJsApiCallback.getAppChannel?.invoke()?.let { callback(it) }
         "get_navigation_bar_height" -> {
            // The reply carries code "1" with the height, or code "-1" when there is no top H5
            // page or no title bar.
            val jo = JSONObject()
            // Reads the title bar of the topmost H5 page as reported by H5TinyAppUtils, which may
            // not be the page that made the call.
            val titleBar = H5TinyAppUtils.getTopH5Page()?.h5TitleBar
            if (titleBar != null) {
               jo["code"] = "1"
               // Converts the measured pixel height to dip for the activity's screen density, so
               // the page receives layout units. An Android view reports a height of 0 until it
               // has been laid out.
               jo["result"] = DensityUtil.px2dip(activity,
                  titleBar.contentView.height.toFloat())
            } else {
               jo["code"] = "-1"
            }
             callback(jo)
         }

         "login_info_event" -> HJsApiCallback.login_info_event?.invoke(activity, event, params) { callback(it) }
         "get_location" -> HJsApiCallback.get_location?.invoke(activity, event, params) { callback(it) }
         "get_register_id"-> {
            val jo = JSONObject()
            // Unlike most inline branches, the reply holds only result and has no code field.
            jo["result"] = CCUid.getInstance().uid
            callback(jo)
         }
         // Page Navigation
         "app_login" -> HJsApiCallback.app_login?.invoke(activity, event, params)?.let { callback(it) }
         "app_logout" -> HJsApiCallback.app_logout?.invoke(activity, event, params)?.let { callback(it) }
         "open_kmp_page" -> HJsApiCallback.open_kmp_page?.invoke(activity, event, params)?.let { callback(it) }
         "open_mini_app" -> HJsApiCallback.open_mini_app?.invoke(activity, event, params)?.let { callback(it) }
         "refresh_webview" -> HJsApiCallback.refresh_webview?.invoke(activity, event, params)?.let { callback(it) }
         "open_web_view" -> HJsApiCallback.open_web_view?.invoke(activity, event, params)?.let { callback(it) }
         "back_to_home" -> HJsApiCallback.back_to_home?.invoke(activity, event, params)?.let { callback(it) }
         "open_hbc_webview" -> HJsApiCallback.open_hbc_webview?.invoke(activity, event, params)?.let { callback(it) }
         // Keyboard Events
         "listener_keyboard" -> KeyboardTools.shared.addListener(activity)
         "remove_listener_keyboard" -> KeyboardTools.shared.removeListener()

         // Permissions
         "request_permission" -> HJsApiCallback.request_permission?.invoke(activity,event, params){callback(it)}
         // Chat Functionality
         "cclx_im_open_chat" -> HJsApiCallback.im_open_chat?.invoke(activity, event, params)?.let { callback(it) }

         // Logging, Tabs and Music
         "print_h5_log" -> {
            // Params are serialized with Gson so the whole object appears on one log line after
            // the H_H5_LOG prefix.
            HLog.i("H_H5_LOG:" + GsonUtil.instance.toJson(params))
            // Marks the shared template as handled. The reply also keeps the message set above.
            response["code"] = "1"
            callback.invoke(response)
         }
         "switch_tab" -> HJsApiCallback.switch_tab?.invoke(activity, event, params)?.let { callback(it) }
         "play_music" -> HJsApiCallback.play_music?.invoke(activity, event, params)?.let { callback(it) }

         // Map and Notifications
         "cclx_map_launch" -> HJsApiCallback.cclx_map_launch?.invoke(activity, event, params)?.let { callback(it) }
         "call_phone" -> HJsApiCallback.call_phone?.invoke(activity, event, params)?.let { callback(it) }
         "check_notification" -> HJsApiCallback.check_notification?.invoke(activity, event, params)?.let { callback(it) }
         "setting_notification" -> HJsApiCallback.setting_notification?.invoke(activity, event, params)?.let { callback(it) }

         // Live Events
         "cclx_live_start" -> HJsApiCallback.cclx_live_start?.invoke(activity, event, params)?.let { callback(it) }
         "cclx_live_list" -> HJsApiCallback.cclx_live_list?.invoke(activity, event, params)?.let { callback(it) }
         "cclx_live_join" -> HJsApiCallback.cclx_live_join?.invoke(activity, event, params)?.let { callback(it) }

         // Quotations
         "launch_quotation" -> HJsApiCallback.cclx_launch_quotation?.invoke(activity, event, params)?.let { callback(it) }
         "start_debug" -> HJsApiCallback.start_debug?.invoke(activity, event, params)?.let { callback(it) }

         // Login with WeChat
         "login_wx" -> HJsApiCallback.login_wx?.invoke(activity, event, params) {  callback(it) }

         "cclx_clean_cache" -> HJsApiCallback.cclx_clean_cache?.invoke(activity, event, params)?.let { callback(it) }

         //login
         "login_verification_enable" -> HJsApiCallback.login_verification_enable?.invoke(activity, event, params)?.let { callback(it) }
         "login_verification" -> HJsApiCallback.login_verification?.invoke(activity, event, params) {  callback(it) }

         //pay
         "pay_alipay_go" -> HJsApiCallback.pay_alipay_go?.invoke(activity, event, params) {  callback(it) }
         "pay_mini_go" -> HJsApiCallback.pay_mini_go?.invoke(activity, event, params) {  callback(it) }

         //cache
         "set_hbc_storage" -> HJsApiCallback.setHbcStorage?.invoke(activity, event, params)?.let { callback(it) }
         "get_hbc_storage" -> HJsApiCallback.getHbcStorage?.invoke(activity, event, params)?.let { callback(it) }

         //um
         "um_event" -> HJsApiCallback.um_event?.invoke(activity, event, params) {  callback(it) }
         //Speech
         "cclx_speech_transcriber" -> CclxSpeechTranscriberHelper.handleSpeech(activity, params,callback)
         //mini
         "force_update_mini_all" -> HJsApiCallback.force_update_mini_all?.invoke(activity, event, params) {  callback(it) }
         //image
         "choose_image_video" -> {
            // Starts image or video picking. The chosen result arrives later on the DataBus
            // channel, not from this call.
            ChooseImageActivity.handlerChooseImageVideo(activity,params)
            // Subscribes to the named channel that the picker publishes to. The observer is
            // attached right after picking starts and waits for the next value.
            val data = DataBus.with<JSONObject>("event_choose_image_video",false)
            // One-shot observer: forwards the chosen media result to the H5 page, then detaches
            data.observeForever( object :Observer<JSONObject>{
               override fun onChanged(value: JSONObject) {
                  // Removing the observer before replying is required because observeForever keeps
                  // an observer alive with no lifecycle. Without the removal, every later pick
                  // would be sent again. Each use of this branch would also stack another
                  // observer.
                  data.removeObserver(this)
                  // Serializes the value to Gson text and parses it with fastjson into a new
                  // JSONObject. The reply is sent through the H5 context, not through callback.
                  context?.sendBridgeResult(JSONObject.parseObject(GsonUtil.instance.toJson(value),JSONObject::class.java))
               }
            })
         }
      }
   }
}
