/*
 * Event naming, by order number, which order's details were updated.
 */
package com.evnevex.custom.composite.event;

public class OrderDetailUpdateEvent {
    public String orderNo;
    public OrderDetailUpdateEvent(String no) {
        this.orderNo = no;
    }
}
