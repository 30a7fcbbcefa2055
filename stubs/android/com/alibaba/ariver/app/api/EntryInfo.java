// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). What a mini-app's loading view
// shows while the app starts: its name and icon.
package com.alibaba.ariver.app.api;

public class EntryInfo {
    public String title;
    public String iconUrl;

    public EntryInfo(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }
}
