/*
 * Event carrying the area code and phone number after phone binding succeeds.
 */
package com.evnevex.custom.composite.event;

public class BindPhoneSucceedEvent {
    public int areaCode;
    public String phone;

    public BindPhoneSucceedEvent(int areaCode, String phone) {
        this.areaCode = areaCode;
        this.phone = phone;
    }
}
