/*
 * Broadcast action that HShakeService sends whenever its detector's listener fires.
 */
@file:JvmName("HShakeServiceKt")

package com.cyverix.devkit.service

const val H_BROADCAST_ACTION_SHAKE = "H_BROADCAST_ACTION_SHAKE"
