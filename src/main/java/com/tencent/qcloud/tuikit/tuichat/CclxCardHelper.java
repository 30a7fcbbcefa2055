/*
 * Holds click callbacks for custom chat items in one lazily created, process-wide instance. It
 * keeps one listener each for card, chat-history, location and link clicks, plus a nearby-POI
 * listener. Code registers a callback through a setter, and other code later fetches it through
 * the getter and invokes it. Each setter replaces the earlier listener. A listener that was never
 * set stays null, so callers must check before invoking. The link and POI fields are public and
 * can also be written directly.
 */
package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxCardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxChatHistoryMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LocationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.GetPoiListNearbyListener;

public class CclxCardHelper {

    /**
     * Marked volatile so that double-checked locking works: without it, another thread could see a
     * non-null reference to an object that is not fully constructed.
     */
    private static volatile CclxCardHelper helper;
    private OnCclxCardListener listener;
    private OnCclxChatHistoryListener onCclxChatHistoryListener;
    private OnLocationListener onLocationListener;
    public OnCclxLinkListener onCclxLinkListener;
    public GetPoiListNearbyListener poiListNearbyListener;

    public static CclxCardHelper getInstance() {
        // The first check skips locking once the instance exists, so every later call is a plain
        // read.
        if(helper == null){
            synchronized (CclxCardHelper.class){
                // The second check is needed because two threads can both pass the first check;
                // only the one that wins the lock creates the instance.
                if(helper == null){
                    helper = new CclxCardHelper();
                }
            }
        }
        return helper;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CclxCardHelper(){

    }


    public interface OnCclxCardListener{
        void onCardClick(CclxCardMessageBean cclxCardMessageBean);
    }

    public OnCclxCardListener getListener() {
        return listener;
    }

    public void setListener(OnCclxCardListener listener) {
        this.listener = listener;
    }

    public interface OnCclxChatHistoryListener{
        void onChathistorylistener(CclxChatHistoryMessageBean cclxChatHistoryMessageBean);
    }

    public OnCclxChatHistoryListener getOnCclxChatHistoryListener() {
        return onCclxChatHistoryListener;
    }

    public void setOnCclxChatHistoryListener(OnCclxChatHistoryListener onCclxChatHistoryListener) {
        this.onCclxChatHistoryListener = onCclxChatHistoryListener;
    }
    public interface OnLocationListener{
        void onLocationClick(LocationMessageBean LocationMessageBean);
    }

    public OnLocationListener getOnLocationListener() {
        return onLocationListener;
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public interface OnCclxLinkListener{
        void onLinkClick(String url);
    }

    public OnCclxLinkListener getOnCclxLinkListener() {
        return onCclxLinkListener;
    }

    public void setOnCclxLinkListener(OnCclxLinkListener onCclxLinkListener) {
        this.onCclxLinkListener = onCclxLinkListener;
    }

    
}
