/*
 * Declares an empty final class with no fields or methods.
 */
package com.alipay.mobile.rome.syncsdk.impl;

public final class SyncImplMarker {
}
