// Stand-in for the NetEase NIM SDK's login account (com.netease.nimlib.sdk.auth.LoginInfo); see NIMClient.
package com.netease.nimlib.sdk.auth

class LoginInfo(val account: String?, val token: String?) : java.io.Serializable
