// Stand-in for the NetEase NIM SDK's session kinds (com.netease.nimlib.sdk.msg.constant.SessionTypeEnum); see NIMClient.
package com.netease.nimlib.sdk.msg.constant

enum class SessionTypeEnum { None, P2P, Team }
