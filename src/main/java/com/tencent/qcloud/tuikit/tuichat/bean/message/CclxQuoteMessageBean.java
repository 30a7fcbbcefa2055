package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ReplyPreviewBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ReplyReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.ICclxQuoteOriginListener;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Message bean for custom quote messages. Parsing reads the quoted message's ID, starts a lookup
 * of that original message, and wraps the quote text in a QuoteMessageBean built by
 * ChatMessageBuilder. This bean reuses the wrapped bean's display string and extra.
 * getOriginMessageBean queries the IM SDK for the original, parses it without reply handling,
 * creates its reply-quote bean by reflection, and caches both. Once cached, later calls get their
 * callback at once. setReplyPreviewBean can fill the origin fields from a preview instead; the
 * type and abstract it sets are applied to the reply-quote bean.
 */
public class CclxQuoteMessageBean extends TUIMessageBean {

    /**
     * Wrapped QuoteMessageBean; onGetDisplayString delegates to it and returns "" while it is
     * null.
     */
    protected TUIMessageBean contentMessageBean;
    private String originMsgId;
    private String originMsgAbstract;
    private int originMsgType;
    private int version;
    private TUIMessageBean originMessageBean;
    private TUIReplyQuoteBean replyQuoteBean;

    public CclxQuoteMessageBean() {
    }

    public void setReplyPreviewBean(ReplyPreviewBean bean) {
        // A null preview leaves every origin field unchanged.
        if (bean != null) {
            originMsgId = bean.getMessageID();
            originMsgAbstract = bean.getMessageAbstract();
            originMsgType = bean.getMessageType();
            version = bean.getVersion();
            // If the preview already carries the original bean, getOriginMessageBean calls back
            // with it and skips the query.
            originMessageBean = bean.getOriginalMessageBean();
        }
    }

    @Override
    public String onGetDisplayString() {
        if (contentMessageBean != null) {
            return contentMessageBean.onGetDisplayString();
        }
        return "";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                CclxMessageQuoteBean cclxMessageQuoteBean = gson.fromJson(data, CclxMessageQuoteBean.class);
                // If any level of data or cardData is missing, this throws inside the try. The
                // exception is logged and contentMessageBean stays null, so the display string is
                // "".
                originMsgId = cclxMessageQuoteBean.getData().getCardData().getMsgId();
                // The empty callback only prefetches: once the query succeeds, the original is
                // cached for later callers.
                this.getOriginMessageBean(i -> {
                });
                ReplyPreviewBean replyPreviewBean = new ReplyPreviewBean();
                // The preview describes the current message: its ID, sender nickname and element
                // type, not the quoted original's.
                replyPreviewBean.setMessageID(v2TIMMessage.getMsgID());//设置当前消息的ID
                replyPreviewBean.setMessageSender(v2TIMMessage.getNickName());
                replyPreviewBean.setMessageType(v2TIMMessage.getElemType());
                String content = cclxMessageQuoteBean.getMsg();
                replyPreviewBean.setMessageAbstract(content); // 设置消息摘要

                // The cast requires the builder to return a QuoteMessageBean. Any other result
                // throws ClassCastException, which the catch below logs.
                QuoteMessageBean quoteMessageBean = (QuoteMessageBean) ChatMessageBuilder.buildReplyMessage(content, replyPreviewBean);
                this.contentMessageBean = quoteMessageBean;
                // Copies the wrapped bean's extra so this bean exposes the same text.
                this.setExtra(quoteMessageBean.getExtra());
            }
        } catch (Exception e) {
            TUIChatLog.e("CclxCardMessageBean", "exception e = " + e);
        }
    }

    public TUIMessageBean getContentMessageBean() {
        return contentMessageBean;
    }

    /**
     * Delivers the quoted original through callback. If it is cached, the callback runs
     * synchronously; otherwise it runs from the SDK's findMessages result.
     */
    public void getOriginMessageBean(ICclxQuoteOriginListener callback) {
        // 如果已经处理过了，直接回调回去
        if (originMessageBean != null) {
            callback.callBackQuoteOrigin(originMessageBean);
            return;
        }
        // 查询原始消息
        ArrayList<String> ids = new ArrayList<>();
        ids.add(originMsgId);
        V2TIMManager.getMessageManager().findMessages(ids, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // On an empty result no branch runs, so the callback is never called; callers must
                // not rely on being called back.
                if (!v2TIMMessages.isEmpty()) {
                    originMessageBean = ChatMessageParser.parseMessageIgnoreReply(v2TIMMessages.get(0));
                    if (originMessageBean == null) {
                        callback.callBackQuoteOrigin(null);
                        // Calls this callback's own onError just to log; the callback was already
                        // given null.
                        onError(999, "Not find message");
                        return;
                    }
                    Class<? extends TUIReplyQuoteBean> replyQuoteBeanClass = originMessageBean.getReplyQuoteBeanClass();
                    if (replyQuoteBeanClass != null) {
                        try {
                            // newInstance needs an accessible no-argument constructor. On failure
                            // replyQuoteBean stays null and the callback still receives the
                            // original.
                            replyQuoteBean = replyQuoteBeanClass.newInstance();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                    if (replyQuoteBean != null) {
                        replyQuoteBean.onProcessReplyQuoteBean(originMessageBean);
                        replyQuoteBean.setMessageBean(originMessageBean);
                        // originMsgType and originMsgAbstract are set only by setReplyPreviewBean;
                        // otherwise they are 0 and null here.
                        replyQuoteBean.setMessageType(originMsgType);
                        replyQuoteBean.setDefaultAbstract(originMsgAbstract);
                    }
                    callback.callBackQuoteOrigin(originMessageBean);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Failures are only logged; the callback given to getOriginMessageBean is not
                // called.
                TUIChatLog.e("CclxQuoteMessageBean", "处理企微引用消息失败：" + desc);
            }
        });
    }


    public String getOriginMsgId() {
        return originMsgId;
    }

    public String getOriginMsgAbstract() {
        return originMsgAbstract;
    }

    public int getVersion() {
        return version;
    }

    public TUIReplyQuoteBean getReplyQuoteBean() {
        return replyQuoteBean;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // Quoting this message uses ReplyReplyQuoteBean, whatever class the original message would
        // use.
        return ReplyReplyQuoteBean.class;
    }
}
