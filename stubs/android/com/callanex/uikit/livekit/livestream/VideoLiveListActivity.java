// Stand-in for Tencent TUILiveKit's VideoLiveListActivity (the list of live rooms), which no
// registry serves: a plain stand-in showing an empty list, as no live-stream service answers.
package com.callanex.uikit.livekit.livestream;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

public class VideoLiveListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ListView(this));
    }
}
