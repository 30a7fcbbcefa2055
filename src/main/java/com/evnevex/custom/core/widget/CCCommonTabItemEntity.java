/*
 * Gives the tab layout a fixed title and 0, which names no resource, for both the selected and
 * unselected icon.
 */
package com.evnevex.custom.core.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A text-only tab of a CCCommonTabLayout. */
public class CCCommonTabItemEntity implements CustomTabEntity {

    private final String title;

    public CCCommonTabItemEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
