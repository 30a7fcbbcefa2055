// Stand-in for the NetEase NIM SDK's observer callback (com.netease.nimlib.sdk.Observer); see NIMClient.
package com.netease.nimlib.sdk

fun interface Observer<T> : java.io.Serializable {
    fun onEvent(event: T)
}
