package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/** Receives the message that a quote message quotes (null when it can't be parsed). */
public interface ICclxQuoteOriginListener {
    void callBackQuoteOrigin(TUIMessageBean originMessageBean);
}
