/*
 * Serializable holder for one nullable access key string, null until assigned.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class AccessKeyBean : Serializable {

    var accessKey: String? = null

}
