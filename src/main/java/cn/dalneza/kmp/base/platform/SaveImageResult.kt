/*
 * Reports whether an image save ended in success or failure.
 */
package cn.dalneza.kmp.base.platform

enum class SaveImageResult { Success, Failed }
