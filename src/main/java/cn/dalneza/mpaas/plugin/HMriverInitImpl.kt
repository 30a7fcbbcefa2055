/*
 * Builds the mPaaS startup parameters and, once the Mriver component reports that it has
 * initialized, configures the mini-program runtime and the Nebula H5 container before handing
 * control back to the caller. The work runs in a fixed order inside onInit. First setMPaaSMriver
 * sets the global Mriver config keys, the view proxies, the JS bridge, the embed view lookup and
 * most H5 providers. Then initNebula adds the chrome client, user agent, config loading and the JS
 * plugin. Only after that is callback invoked. registryNotification relays local broadcasts from
 * H5 pages into DataBus channels named after the action without the shared prefix.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.dalneza.mpaas.ResourceCache
import cn.dalneza.mpaas.data.HBCH5NotificationKeys
import cn.dalneza.mpaas.data.HBCJsPluginConstants
import cn.dalneza.mpaas.hview.HViewTestView

import com.alibaba.ariver.app.api.App
import com.alibaba.ariver.kernel.common.RVProxy
import com.alibaba.ariver.kernel.common.utils.RVLogger
import com.alipay.mobile.nebula.provider.H5AllowFileAccessProvider
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import com.alipay.mobile.nebula.provider.H5ErrorPageView
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider
import com.alipay.mobile.nebula.provider.H5SchemeInterceptProvider
import com.alipay.mobile.nebula.provider.MPH5OnKeyDownProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.android.MPAndroidWebChromeClientProvider
import com.alipay.mobile.nebulacore.web.MPH5OpenFileChooserProvider
import com.mpaas.MPInitParamManifest
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.core.MPInitParam
import com.mpaas.mriver.api.engine.MriverEngine
import com.mpaas.mriver.api.init.MriverInitParam
import com.mpaas.mriver.api.integration.Mriver
import com.mpaas.mriver.api.resource.MriverResource
import com.mpaas.mriver.base.view.splash.SplashViewFactoryProxy
import com.mpaas.mriver.base.view.title.TitleViewFactoryProxy
import com.mpaas.mriver.integration.embed.RVEmbedProxy
import com.mpaas.nebula.adapter.api.MPNebula
import com.cyverix.devkit.HApp
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.HLog

/**
 * Prefix used both when registering actions in registryNotification and when stripping incoming
 * actions, so both sides must use this one constant.
 */
const val H5_EVENT_HEAD = "NEBULANOTIFY_"
/**
 * mpaas 初始化
 */
class HMriverInitImpl(
    val callback: () -> Unit,
    val getTopActivity: () -> Activity
) : MPInitParamManifest {
    /**
     * Nothing is configured here directly; it returns the default Mriver params with a callback
     * attached, and all setup happens later when the framework calls onInit.
     */
    override fun initParam(context: Context): MPInitParam {
        var mriverInitParam = MriverInitParam.getDefault()
        mriverInitParam.setMriverInitCallback(object : MriverInitParam.MriverInitCallback {
            override fun onInit() {
                // Providers and config are installed before callback runs, so the caller can rely
                // on the container being set up when its callback fires.
                setMPaaSMriver(context)
                initNebula(context)
                callback()
            }

            // On failure the error is only logged and callback is not invoked, so the caller gets
            // no signal from this path.
            override fun onError(e: Exception?) {
                RVLogger.e("MPaaS初始化错误", e)
            }
        })
        return MPInitParam.obtain().addComponentInitParam(mriverInitParam)
    }

    private fun initNebula(context: Context) {
        H5Utils.setProvider(
            MPAndroidWebChromeClientProvider::class.java.getName(),
            MPAndroidWebChromeClientProviderImpl()
        )
        MPNebula.setUa(HBCH5UaPrivider())
        MPConfigService.loadConfigImmediately(0L)
        MPConfigService.loadConfig()
        // Registers HBCJsPlugin for the event names listed in HBCJsPluginConstants.events, with
        // page scope.
        MPNebula.registerH5Plugin(HBCJsPlugin::class.java.name, "", "page", HBCJsPluginConstants.events)
    }


    private fun setMPaaSMriver(context: Context) {
        // The value is passed through as a raw JSON string, so it must stay valid JSON with its
        // escaped quotes intact.
        Mriver.setConfig("h5_nbmngconfig","{\"config\":{\"al\":\"3\",\"pr\":{\"4\":\"86400\",\"common\":\"864000\"},\"ur\":\"1800\",\"fpr\":{\"common\":\"3888000\"}},\"switch\":\"yes\"}");
        // 显示调试菜单
        Mriver.setConfig("mriver_show_debug_menu_all", "YES")
        // 设置小视频模式
        Mriver.setConfig("mr_tiny_video_type", "3")
        // 关闭系统分享
        Mriver.setConfig("mr_showOptionMenu", "NO");
        Mriver.setConfig("mr_showShareMenuItem", "NO");
        Mriver.setConfig("enable_keep_alive", "NO")
        MriverResource.disableVerify();
        //小程序的加载页面扩展
        Mriver.setProxy(
            SplashViewFactoryProxy::class.java,
            SplashViewFactoryProxy { context: Context? ->
                HCustomLoadingView(context!!)
            })

        //小程序标题页
        Mriver.setProxy(
            TitleViewFactoryProxy::class.java,
            TitleViewFactoryProxy { context: Context?, _: App? ->
                HCustomTitleView(context!!)
            }
        )
        //配置JsBridge 配置自定义的JS api扩展
        MriverEngine.registerBridge(HMriverJsBridge::class.java)
        //注册自定义embed
        RVProxy.set(RVEmbedProxy::class.java, object : RVEmbedProxy {
            // Maps embed type names to native view classes: only "h_view_test" resolves to
            // HViewTestView, and any other name or null returns null.
            override fun getEmbedViewClass(type: String?): Class<*>? {
                if ("h_view_test" == type)
                    return HViewTestView::class.java
                return null
            }
        })
        // 启用调试控制台
        MriverEngine.enableDebugConsole()

        //注册广播 -- mPaas h5 与 mPaas native 之间的通信。用于处理js调用原生交互之后回调 js
        registryNotification()
        // 自定义 View 提供者
        MPNebula.setCustomViewProvider(H5ViewProviderImpl())
        // 重定向原生地址
        H5Utils.setProvider(H5SchemeInterceptProvider::class.java.name, H5SchemeInterceptProviderImpl(getTopActivity))
        //设置默认推荐的小程序
        H5Utils.setProvider(H5AppCenterPresetProvider::class.java.name, HBCH5AppCenterPresetProviderImpl())
        //文件选择
        H5Utils.setProvider(MPH5OpenFileChooserProvider::class.java.getName(), HBCFileChooserProvider())
        H5Utils.setProvider(H5NebulaFileProvider::class.java.getName(), H5NebulaFileProviderImpl())
        // ResourceCache is initialized with the application context from HApp, not with the
        // context passed to initParam.
        ResourceCache.initInstance(HApp.appContext)
        //允许 H5 访问文件
        H5Utils.setProvider(H5AllowFileAccessProvider::class.java.getName(), H5AllowFileAccessProviderImpl())
        // 加载失败页
        H5Utils.setProvider(H5ErrorPageView::class.java.name, HBCH5ErrorPageView())
        // 返回键：Tab 根页面连按两次退出
        H5Utils.setProvider(MPH5OnKeyDownProvider::class.java.name, MPH5OnKeyDownProviderImpl())
    }


    /**
     * Registers one receiver on the app-wide LocalBroadcastManager for every key in
     * HBCH5NotificationKeys, each prefixed with H5_EVENT_HEAD, so only those prefixed actions
     * reach onReceive.
     */
    private fun registryNotification() {
        val lm = LocalBroadcastManager.getInstance(HApp.appContext)
        val notificationReceiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                HLog.d("===>收到H5回传数据：${intent?.action}, ${intent?.extras.toString()}")
                val action = intent?.action
                // Strips the prefix to get the DataBus channel name, so the action
                // NEBULANOTIFY_login becomes login, while an action without the prefix is used
                // unchanged.
                var eventCode = if(intent!=null && action!=null && action.startsWith(H5_EVENT_HEAD)){
                    intent.action?.substring(H5_EVENT_HEAD.length)
                }else{
                    intent?.action
                }
                // toString turns a null eventCode into the text "null"; the extras bundle, which
                // may be null, is posted as the value to that channel.
                DataBus.with<Any?>(eventCode.toString(), true).postValue(intent?.extras)
            }
        }
        val filter = IntentFilter()
        HBCH5NotificationKeys.keys.forEach {
            filter.addAction(H5_EVENT_HEAD+it)
        }
        lm.registerReceiver(notificationReceiver, filter)
    }
}
