// Stand-in for the NetEase NIM SDK's message states (com.netease.nimlib.sdk.msg.constant.MsgStatusEnum); see NIMClient.
package com.netease.nimlib.sdk.msg.constant

enum class MsgStatusEnum { draft, sending, success, fail, read, unread }
