/*
 * Hosts a barrage list as an mPaaS embedded view inside a mini-program page. onCreate has to run
 * before getView, since getView builds the CustomBarrageView from the stored context. That view is
 * built once and handed back on every later getView with fresh layout params. Bridge messages of
 * type mpaasCustomEvent with inner actionType bindLivePlayer replace its rows with the sent
 * barrages, and render requests are answered with a success response.
 */
package cn.dalneza.mpaas.hview

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import cn.dalneza.mpaas.hview.widget.CustomBarrageView
import com.alibaba.ariver.app.api.Page
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse
import com.alibaba.ariver.engine.api.embedview.IEmbedView
import com.alibaba.fastjson.JSONObject
import com.mpaas.mriver.integration.embed.IMREmbedView

open class HViewTestView : IMREmbedView {

    private lateinit var mContext : Context
    private lateinit var mPage : Page
    /**
     * Stays null until the first getView, so barrages sent before then are skipped by the safe
     * call.
     */
    private var mCustomBarrageView : CustomBarrageView ?= null

    override fun initElementId(eleId: String?) {
        // 当前自定义组件所在的element id
    }

    override fun onCreate(context: Context, page: Page, iEmbedView: IEmbedView) {
        mContext = context
        mPage = page
    }

    override fun onDestroy() {
    }

    override fun onAttachedToWebView() {
    }

    override fun onDetachedToWebView() {
    }

    override fun onEmbedViewVisibilityChanged(visibility: Int) {

    }

    override fun onRequestPermissionResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {

    }

    override fun getView(width: Int, height: Int, viewId: String?, type: String?, params: MutableMap<String, String>?): View? {
        Log.i("HViewTestView","getView: $mCustomBarrageView $viewId $type $params")
        // Built only once; a second getView, for example 300x200 after 300x100, keeps the same
        // view and only swaps its size.
        if (mCustomBarrageView == null) mCustomBarrageView = CustomBarrageView(mContext)
        val lp = FrameLayout.LayoutParams(width,height)
        mCustomBarrageView?.layoutParams = lp
        return mCustomBarrageView
    }

    override fun onReceivedMessage(actionType: String, data: JSONObject, bridgeCallback: BridgeCallback) {
        Log.i("EmneCustomV","onReceivedMessage: $actionType")
        // The outer type is matched ignoring case, the inner actionType exactly.
        if ("mpaasCustomEvent".equals(actionType,true)){
            if (TextUtils.equals(data.getString("actionType"),"bindLivePlayer")){
                val bindLivePlayer: JSONObject = data.getJSONObject("data")
                val barrageArray = bindLivePlayer.getJSONArray("barrages")
                // A missing barrages key gives null, which clears the list.
                mCustomBarrageView?.setData(barrageArray)
                val playerId = bindLivePlayer.getString("id")
                if (!TextUtils.isEmpty(playerId)) {
                }
            }
        }
    }

    protected fun notifySuccess(bridgeContext: BridgeCallback?) {
        // With no callback, nothing is sent back.
        if (bridgeContext != null) {
            bridgeContext.sendBridgeResponse(BridgeResponse.SUCCESS)
        }
    }

    override fun onReceivedRender(params: JSONObject?, bridgeCallback: BridgeCallback?) {
        Log.i("EmneCustomV","onReceivedRender: $params")
        notifySuccess(bridgeCallback)
    }

    override fun onWebViewPause() {

    }

    override fun onWebViewResume() {

    }

}
