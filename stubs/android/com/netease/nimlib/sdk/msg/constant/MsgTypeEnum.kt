// Stand-in for the NetEase NIM SDK's message kinds (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum); see NIMClient.
package com.netease.nimlib.sdk.msg.constant

enum class MsgTypeEnum { text, tip, custom }
