// Stand-in for the NetEase NIM UIKit's permission helper (com.netease.nim.uikit.support.permission.MPermission,
// a source module that is not served). The real one hands a permission result on to the page's
// annotated callbacks; no page here has any, so the result is left to the page itself.
package com.netease.nim.uikit.support.permission

object MPermission {
    @JvmStatic
    fun onRequestPermissionsResult(target: Any, requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
    }
}
