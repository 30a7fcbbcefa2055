/*
 * Event holding the area code and phone number when a password change succeeds.
 */
package com.evnevex.custom.composite.event;

public class ChangePasswordSucceedEvent {
    public int areaCode;
    public String phone;

    public ChangePasswordSucceedEvent(int areaCode, String phone) {
        this.areaCode = areaCode;
        this.phone = phone;
    }
}
