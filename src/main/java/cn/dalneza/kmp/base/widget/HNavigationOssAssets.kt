/*
 * Keeps the back and close icon image URLs as constants visible only within this file.
 */
package cn.dalneza.kmp.base.widget

private object HNavigationOssAssets {
    const val Back: String = "https://assets.example/capp/btnBack.png"
    const val Close: String = "https://assets.example/capp/btnClose.png"
}
