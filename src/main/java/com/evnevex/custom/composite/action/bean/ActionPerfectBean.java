/*
 * Gson-mapped serializable holder for an order number read from the "order_no" JSON key.
 */
package com.evnevex.custom.composite.action.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionPerfectBean implements Serializable {
    @SerializedName("order_no")
    public String orderNo;
}
