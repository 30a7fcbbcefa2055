/*
 * Shows a Compose sheet as a full-size view added on top of a window's decor view, rather than as
 * a dialog or fragment. The compose view borrows the activity as its lifecycle, view model store
 * and saved state owner, since a view added straight to a decor view gets none of these from its
 * tree. When the sheet asks to be dismissed it is removed from the same root.
 */
package com.drasavan.capp.core

import android.app.Dialog
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.brimeria.kmp.capp.pages.im.CurrentQuoteItineraryItem
import com.brimeria.kmp.capp.pages.im.CurrentQuoteItinerarySheet

/**
 * 当前报价的行程单面板：盖在页面上（半屏聊天打开时盖在其窗口上），关闭即移除。
 * 给了 [titles] 直接展示；否则按 [groupId] 查询报价，[feildKeyId] / [repairPageUrl] 选出采购单 / 服务商的那张报价。
 */
fun showCurrentQuoteItinerarySheet(
    fragmentActivity: FragmentActivity,
    titles: List<String> = emptyList(),
    groupId: String? = null,
    feildKeyId: String? = null,
    repairPageUrl: String? = null,
    addToHalfSheetHost: Dialog? = null,
) {
    // When the half-sheet dialog has a window, the sheet goes on that window, so it covers the
    // dialog instead of sitting beneath it.
    val root = (addToHalfSheetHost?.window?.decorView ?: fragmentActivity.window.decorView) as ViewGroup
    val sheet = ComposeView(fragmentActivity).apply {
        setViewTreeLifecycleOwner(fragmentActivity)
        setViewTreeViewModelStoreOwner(fragmentActivity)
        setViewTreeSavedStateRegistryOwner(fragmentActivity)
    }
    sheet.setContent {
        CurrentQuoteItinerarySheet(
            items = titles.map { CurrentQuoteItineraryItem(title = it) },
            groupId = groupId,
            purchaseNo = feildKeyId,
            providerId = repairPageUrl,
            drawScrim = true,
            onDismiss = { root.removeView(sheet) },
        )
    }
    root.addView(sheet, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}
