/*
 * Builds the URLs of the custom-trip web pages and opens each one through the same router call to
 * the webview route. Query values are added or encoded per page before the final string is handed
 * to that call.
 */
package com.evnevex.custom.composite.utils

import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

object IntentUtils {

    @JvmStatic
    fun providerList(cityId: String?, countryId: String?) {
        // Each query parameter is appended only when it is non-empty, and appendQueryParameter
        // encodes it; cityId "12" with no countryId gives only "?cityId=12".
        val builder = Uri.parse("https://m.tripshop.example/new/provider/list").buildUpon()
        if(!TextUtils.isEmpty(cityId)) {
            builder.appendQueryParameter("cityId", cityId)
        }
        if (!TextUtils.isEmpty(countryId)) {
            builder.appendQueryParameter("countryId", countryId)
        }
        val url = builder.toString()
        webview(url)
    }

    @JvmStatic
    fun customHome() {
        webview("https://m.tripshop.example/demand")
    }

    fun customHome(cityName:String?, cityId:Int) {
        // Both a non-empty city name and a non-zero id are required; otherwise no page opens.
        if(!TextUtils.isEmpty(cityName) && cityId != 0) {
            val bean = TripCustomBean(cityName, cityId)
            // The bean becomes JSON such as {"cityName":"X","cityId":5}, and Uri.encode
            // percent-encodes it so it fits in the single dest value.
            val dest = Gson().toJson(bean)
            val url = "https://m.tripshop.example/demand?dest=" + Uri.encode(dest)
            webview(url)
        }
    }

    fun customDetail(demandNo:String) {
        webview("https://m.tripshop.example/demand/detail?demandNo=" + demandNo)
    }

    @JvmStatic
    fun creatCustomResult(demandNo: String?, cityName: String?, studioIds: String?) {
        // This path has no scheme or host, the values are not encoded, studioIds is wrapped in
        // square brackets, and a null argument is inserted as the text "null".
        val url = "demand/result?demandNo=$demandNo&cityName=$cityName&studioIds=[$studioIds]"
        webview(url)
    }

    @JvmStatic
    fun webview(url: String?) {
        // The target page reads the address from the "url" string extra.
        ARouter.getInstance().build("/base/webview")
            .withString("url", url)
            .navigation()
    }

    class TripCustomBean (var cityName: String?, var cityId: Int)
}
