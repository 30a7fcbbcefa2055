package com.albetor.ndk;

import com.albetor.sdk.hijack.DnsHijackManager;

/**
 * see {@link WSPXServer#onCallback(int, int, int, String, String)}
 */
public final class HijackResultTask implements Runnable {
    private String content;

    public HijackResultTask(String content) {
        this.content = content;// not null, at callback
    }

    @Override
    public final void run() {
        DnsHijackManager.getInstance().onDetectResult(content);
    }
}
