// Stand-in for TUIKit (TIMCommon) ITitleBarLayout, which is not served: where a title bar text goes.
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public interface ITitleBarLayout {
    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
