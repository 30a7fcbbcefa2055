package com.evnevex.custom.composite.event;

/**
 * 订单数据刷新 eventbus
 */
public class RefreshOrderEvent {
}
