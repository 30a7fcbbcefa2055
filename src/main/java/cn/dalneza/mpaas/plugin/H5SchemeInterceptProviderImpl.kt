/*
 * Handles a scheme link from an H5 page by sending it as an ACTION_VIEW intent from the current
 * top activity, and reports it as handled once the launch call returns.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.provider.H5SchemeInterceptProvider
import com.cyverix.devkit.utils.HLog

class H5SchemeInterceptProviderImpl(val getTopActivity: ()->Activity?): H5SchemeInterceptProvider {
    override fun handlerOnScheme(uri: String?, page: H5Page?): Boolean {
       val activity = getTopActivity() ?: return false
       return try {
           val intent = Intent(Intent.ACTION_VIEW).apply { data = uri?.run { Uri.parse(this) }}
           ContextCompat.startActivity(activity,intent,null)
           true
       }catch (e : Exception){
           // Any exception from the launch, such as no activity able to open the link, is logged
           // and reported as not handled.
           HLog.e("H5SchemeInterceptProviderImpl Error",e)
           false
       }
    }
}
