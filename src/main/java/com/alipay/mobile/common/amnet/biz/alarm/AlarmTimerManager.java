/*
 * Declares an empty public class with no fields or methods.
 */
package com.alipay.mobile.common.amnet.biz.alarm;

public class AlarmTimerManager {
}
