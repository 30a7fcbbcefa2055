/*
 * Configures the 64-character ID alphabet and the machine-ID length.
 */
package cn.dalneza.kmp.tripplan.util

data class IdGeneratorOptions(
    val chars: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_",
    val machineIdLength: Int = 8,
)
