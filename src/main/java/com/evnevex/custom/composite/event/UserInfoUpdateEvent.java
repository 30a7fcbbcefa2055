/*
 * Event wrapping a UserBean. The public field and getUserBean return the same reference, which may
 * be null.
 */
package com.evnevex.custom.composite.event;

import com.evnevex.custom.core.data.bean.UserBean;

public class UserInfoUpdateEvent {
    public UserBean userBean;
    public UserInfoUpdateEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
