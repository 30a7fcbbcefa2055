package com.cyverix.devkit.net.helper

import java.io.Serializable

/**
 * Upload credentials from static-service/oss/p/v1/uploadInfo; TakeNumHelper keeps them for 70% of
 * validMinutes.
 */
class OssTokenBean : Serializable {
    var accessKeyId: String? = null
    var policy: String? = null
    var signature: String? = null
    var key: String? = null
    var address: String? = null
    var downloadLink: String? = null
    var validMinutes: Int = 0
}
