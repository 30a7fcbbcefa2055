package com.evnevex.custom.core.net.helper

import java.io.Serializable

/**
 * The OSS form-upload grant from static-service/oss/p/v1/uploadInfo: the signed fields, the upload
 * address, the object key prefix and the download link prefix.
 */
class OssTokenBean : Serializable {
    var accessKeyId: String? = null
    var policy: String? = null
    var signature: String? = null
    var key: String? = null
    var address: String? = null
    var downloadLink: String? = null
}
