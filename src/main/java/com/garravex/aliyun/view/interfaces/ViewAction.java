package com.garravex.aliyun.view.interfaces;

import com.garravex.aliyun.widget.AliyunScreenMode;

/**
 * A view laid over the player that shows and hides with it.
 */
public interface ViewAction {

    /** Normal: hidden for now (e.g. after a timeout); End: hidden until reset, as at the end of play. */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(AliyunScreenMode screenModeStatus);
}
