/*
 * On Android, hPayClient is the fixed integer 1.
 */
package cn.dalneza.kmp.base.platform

val hPayClient: Int = 1
