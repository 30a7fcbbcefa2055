package com.evnevex.custom.composite.event;

/**
 * Marker event; the class type alone signals that a payment succeeded.
 */
public class OrderPaySucceedEvent {
    //支付成功回调 eventBus
}
