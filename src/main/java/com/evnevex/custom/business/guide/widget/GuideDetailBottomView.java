/*
 * Bottom bar of a detail screen that shows a count with a suffix. A tap on its service label
 * either opens a chat screen through HChatWrapper and records a SensorsUtils event, or routes to
 * /guide/travel through ARouter. update must run first to set isOpen; until then the tap always
 * takes the routing branch.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevex.custom.R;
import com.evnevex.custom.core.statistic.sensors.SensorsUtils;
import com.evnevex.custom.core.utils.HChatWrapper;
import com.cyverix.devkit.utils.HLog;

import tk.syderia.zwebsocket.bean.req.HChatSourceBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class GuideDetailBottomView extends RelativeLayout {

    @BindView(R.id.guide_detail_bottom_count)
    public TextView count;

    @BindView(R.id.guide_detail_bottom_service)
    public TextView name;

    /**
     * Boxed, so null means update has not run yet; null and false both lead to the routing branch.
     */
    public Boolean isOpen;

    public GuideDetailBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.guide_detail_bottom_view, this);
        ButterKnife.bind(this);

    }

    public GuideDetailBottomView(Context context) {
        this(context, null);
    }

    public void update(int judgeCount, Boolean isOpen) {

        // The int is joined to the suffix by string concatenation, so 12 shows as "12人".
        count.setText(judgeCount + "人");
        this.isOpen = isOpen;

    }

    @OnClick(R.id.guide_detail_bottom_service)
    public void dingzhi() {
        try {
            if (isOpen != null && isOpen) {
                HChatWrapper.intentServiceActivity(getContext(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM);
                SensorsUtils.servicesClick("当地人详情页聊聊", "定制师");
            } else {
                ARouter.getInstance()
                        .build("/guide/travel")
                        .withString("referPageTitle", "当地人详情页")
                        .navigation();
            }
        } catch (Exception e) {
            // Any exception from the chat launch, the tracking call or navigation is logged and
            // swallowed, so a tap cannot crash the view.
            HLog.e("GuideDetailBottomView-dingzhi,出现异常", e);
        }
    }

}
