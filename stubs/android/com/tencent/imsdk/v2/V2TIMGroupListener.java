// Stand-in for the Tencent Cloud IM SDK (V2TIM): group events (only the group-info change is fired).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {}
}
