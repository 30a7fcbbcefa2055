/*
 * Serializable holder of upload policy, access key id and signature, read by Gson from capitalized
 * JSON keys.
 */
package com.cyverix.devkit.net.helper

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OssTokenParamBean : Serializable {

    var policy: String? = null

    @SerializedName("OSSAccessKeyId")
    var ossAccessKeyId: String? = null

    @SerializedName("Signature")
    var signature: String? = null
}
