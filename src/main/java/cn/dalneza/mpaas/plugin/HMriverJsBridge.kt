/*
 * Exposes many JavaScript bridge actions to pages and sends every one of them to a single handler,
 * HJsApiCenter.handleJsApi. For each action the framework injects the call id, the owning App and
 * Page, the API context, a UI executor, the raw request JSON and a callback. Each action forwards
 * all of these unchanged, plus a routing string. The generic hbcJsApi entry reads that string from
 * the request's "event" field, while every named action passes a fixed literal equal to its own
 * method name. No state is kept between calls, so the actions need no particular order.
 */
package cn.dalneza.mpaas.plugin

import com.alibaba.ariver.app.api.App
import com.alibaba.ariver.app.api.Page
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingExecutor
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingId
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest
import com.alibaba.ariver.engine.api.bridge.model.ApiContext
import com.alibaba.ariver.kernel.api.annotation.ActionFilter
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType
import com.alibaba.fastjson.JSONObject

import java.util.concurrent.Executor

open class HMriverJsBridge : SimpleBridgeExtension() {

    /**
     * Holds the fully qualified name "cn.dalneza.mpaas.plugin.HMriverJsBridge". It names
     * HMriverJsBridge explicitly rather than the runtime class, so a subclass still gets this same
     * string.
     */
    private val TAG = HMriverJsBridge::class.java.name

    /**
     * js动态调用入口
     */
    @ActionFilter
    fun hbcJsApi(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingParam("event") event: String,
        @BindingCallback callback: BridgeCallback
    ) {
        // Here the routing key comes from the caller. A request such as {"event": "share_wx"}
        // gives event = "share_wx", and the whole request, event field included, still travels in
        // params. The parameter is a non-null String, so if the binding supplies null, Kotlin's
        // parameter check throws before this line runs.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, event, callback)
    }

    /**
     * 获取缓存
     */
    @ActionFilter
    fun get_hbc_storage(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The routing key is this fixed literal, not anything JS sends. Nothing ties it to the
        // method name, so when renaming the method, change the literal by hand to keep the two in
        // step.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "get_hbc_storage", callback)
    }

    /**
     * 设置缓存
     */
    @ActionFilter
    fun set_hbc_storage(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Goes to the same handler as the get action above. Only the "set_hbc_storage" literal
        // tells the handler this is a write rather than a read, so the two strings must stay
        // distinct.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "set_hbc_storage", callback)
    }

    /**
     * um 埋点
     */
    @ActionFilter
    fun um_event(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // No field of params is read or checked at this layer. Whatever shape the JS side sends
        // for "um_event" reaches the handler exactly as it arrived.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "um_event", callback)
    }

    /**
     * 隐藏导航栏
     */
    @ActionFilter
    fun hide_title_bar(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The UI executor is only handed over; this method never posts to it. Any thread switch
        // needed for "hide_title_bar" has to happen inside the handler.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "hide_title_bar", callback)
    }

    /**
     * 显示导航栏
     */
    @ActionFilter
    fun show_title_bar(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Counterpart of hide_title_bar. The two differ only in this literal, so both rely on the
        // handler telling "show_title_bar" apart from "hide_title_bar".
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "show_title_bar", callback)
    }
    /**
     * get_register_id
     */
    @ActionFilter
    fun get_register_id(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Returns Unit like every action here, so a value for "get_register_id" can reach JS only
        // through callback. This layer never invokes the callback itself.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "get_register_id", callback)
    }
    /**
     * 以webview打开外链
     */
    @ActionFilter
    fun open_web_view(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The Page bound through @BindingNode(Page::class) is forwarded with the request. The
        // handler therefore receives, for "open_web_view", the page node the call was bound to.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "open_web_view", callback)
    }
    /**
     * 打开KMP-Page
     */
    @ActionFilter
    fun open_kmp_page(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The @BindingId value is passed first and unchanged. It travels together with the
        // callback, so the handler holds both for this single invocation.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "open_kmp_page", callback)
    }

    /**
     * 获取定位
     */
    @ActionFilter
    fun get_location(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The ApiContext injected by @BindingApiContext is passed straight through. This method
        // takes no decision based on it for "get_location".
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "get_location", callback)
    }


    /**
     * 申请权限
     */
    @ActionFilter
    fun request_permission(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Arguments to handleJsApi are positional. params (JSONObject) and the event literal
        // (String) are different types, so the compiler rejects a swapped pair.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "request_permission", callback)
    }

    /**
     * 登录相关信息事件
     */
    @ActionFilter
    fun login_info_event(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The "_event" suffix here is part of the routing key itself. It has no link to the
        // "event" request field that hbcJsApi reads.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "login_info_event", callback)
    }
    /**
     * 微信登录
     */
    @ActionFilter
    fun login_wx(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // App and Page are non-null Kotlin parameters on a public function. If the framework ever
        // bound null for either, the generated parameter check would throw before "login_wx" is
        // forwarded.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "login_wx", callback)
    }
    /**
     * 微信支付
     */
    @ActionFilter
    fun pay_mini_go(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Routing depends on this literal alone, not on the doc comment above. The handler sees
        // "pay_mini_go" and nothing more descriptive.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "pay_mini_go", callback)
    }
    /**
     * 微信分享
     */
    @ActionFilter
    fun share_wx(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The same key can also arrive through hbcJsApi with event "share_wx". In that path params
        // additionally contains the "event" field, so the two routes do not hand the handler
        // identical JSON.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "share_wx", callback)
    }
    /**
     * 支付宝支付
     */
    @ActionFilter
    fun pay_alipay_go(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Completion is signalled only when the handler invokes callback, not when this method
        // returns. JS code calling "pay_alipay_go" waits on that callback.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "pay_alipay_go", callback)
    }
    /**
     * 播放音乐
     */
    @ActionFilter
    fun play_music(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // No field or shared object is touched here. Repeated or overlapping "play_music" calls
        // each reach the handler on their own, with their own callback.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "play_music", callback)
    }

    /**
     * 验证码开关功能
     */
    @ActionFilter
    fun login_verification_enable(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // This key and the next differ only by the "_enable" suffix. When editing either literal,
        // keep it whole so the two actions stay separate at the handler.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "login_verification_enable", callback)
    }

    /**
     * 获取验证码事件
     */
    @ActionFilter
    fun login_verification(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Shares its prefix with login_verification_enable above but is its own key. The request
        // JSON goes through untouched, as with every action.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "login_verification", callback)
    }

    /**
     * 获取app版本号
     */
    @ActionFilter
    fun get_app_version(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Even a read-only query such as "get_app_version" receives the full injected set: node,
        // context, executor, params and callback. That keeps the handler signature uniform for all
        // actions.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "get_app_version", callback)
    }

    /**
     * 检测权限通知开关是否开启
     * */
    @ActionFilter
    fun check_notification(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // @BindingExecutor(ExecutorType.UI) asks the bridge for its UI-thread executor. It is
        // injected here for "check_notification" but only used, if at all, by the handler.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "check_notification", callback)
    }

    /**
     * 设置通知开关入口
     * */
    @ActionFilter
    fun setting_notification(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Paired with check_notification above. Each action passes its own literal, so the handler
        // sees two separate keys.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "setting_notification", callback)
    }

    /**
     * cc新建webview
     */
    @ActionFilter
    fun open_hbc_webview(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // A key separate from "open_web_view" above. The two page-opening actions are not merged
        // at this layer, and each reaches the handler under its own string.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "open_hbc_webview", callback)
    }

    /**
     * cc选择器
     */
    @ActionFilter
    fun choose_image_video(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Any result for "choose_image_video" must come back through the forwarded callback. This
        // method has no return value to carry it.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "choose_image_video", callback)
    }

    /**
     * cc回到首页
     */
    @ActionFilter
    fun back_to_home(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Forwards the App node along with the Page. The handler gets both for "back_to_home",
        // without this layer choosing between them.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "back_to_home", callback)
    }

    /**
     * cc登陆
     */
    @ActionFilter
    fun app_login(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Login and logout are separate actions with separate literals. The handler distinguishes
        // "app_login" from "app_logout" only by this string.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "app_login", callback)
    }

    /**
     * cc退出登录
     */
    @ActionFilter
    fun app_logout(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Like every action here, this one delegates in a single call with no try/catch. Any
        // exception thrown by the handler for "app_logout" propagates back to the bridge.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "app_logout", callback)
    }

    /**
     * cc切换tab页
     */
    @ActionFilter
    fun switch_tab(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The switch-tab request is forwarded as is. No field of params is read or checked here
        // for "switch_tab".
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "switch_tab", callback)
    }

    /**
     * cc键盘监听
     */
    @ActionFilter
    fun listener_keyboard(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The callback object is handed to the handler, which now owns it. Whether and when
        // "listener_keyboard" reports back is decided there.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "listener_keyboard", callback)
    }

    /**
     * cc刷新H5
     */
    @ActionFilter
    fun refresh_webview(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Forwards with the key "refresh_webview". It receives the same Page and App nodes the
        // bridge bound for this call.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "refresh_webview", callback)
    }

    /**
     * 获取导航栏高度
     */
    @ActionFilter
    fun get_navigation_bar_height(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The height query goes out under "get_navigation_bar_height". Any value returns to JS
        // only through callback.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "get_navigation_bar_height", callback)
    }

    /**
     * im_open_chat
     */
    @ActionFilter
    fun im_open_chat(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Literal and method name match exactly, "im_open_chat". Keep them identical if either one
        // is renamed.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "im_open_chat", callback)
    }

    /**
     * cclx_clean_cache
     */
    @ActionFilter
    fun cclx_clean_cache(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // First of the "cclx_" actions. Each of them follows the same pattern, with a literal
        // equal to the method name.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_clean_cache", callback)
    }

    /**
     * cclx_live_start
     */
    @ActionFilter
    fun cclx_live_start(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Forwards "cclx_live_start". The start and join of a live session are separate keys here.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_live_start", callback)
    }

    /**
     * cclx_live_list
     */
    @ActionFilter
    fun cclx_live_list(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // The list query is keyed "cclx_live_list". params goes through with whatever filters JS
        // supplied.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_live_list", callback)
    }

    /**
     * cclx_live_join
     */
    @ActionFilter
    fun cclx_live_join(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Joining is keyed "cclx_live_join", distinct from the start and list keys above.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_live_join", callback)
    }

    /**
     * cclx_call_launch
     */
    @ActionFilter
    fun cclx_call_launch(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Forwards "cclx_call_launch" with the same injected context as every other action.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_call_launch", callback)
    }

    /**
     * cclx_map_launch
     */
    @ActionFilter
    fun cclx_map_launch(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Forwards "cclx_map_launch". No checking of params happens at this layer.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_map_launch", callback)
    }

    /**
     * cclx_calendar_event
     */
    @ActionFilter
    fun cclx_calendar_event(
        @BindingId id: String,
        @BindingNode(App::class) app: App,
        @BindingNode(Page::class) page: Page,
        @BindingApiContext apiContext: ApiContext,
        @BindingExecutor(ExecutorType.UI) executor: Executor,
        @BindingRequest params: JSONObject,
        @BindingCallback callback: BridgeCallback
    ) {
        // Last action, keyed "cclx_calendar_event". As with every action, the only outcome
        // reaching JS is what the handler sends through callback.
        HJsApiCenter.handleJsApi(id, app, page, apiContext, executor, params, "cclx_calendar_event", callback)
    }
}
