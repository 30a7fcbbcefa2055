/*
 * Defines the fixed set of bottom tabs. Each tab carries a selected icon, an unselected icon, a
 * title string resource and a route string. All five route strings are distinct, so a route
 * identifies one tab.
 */
package cn.dalneza.kmp.base.widget

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.bottom_tab_home_nor
import capp.shared.generated.resources.bottom_tab_home_sel
import capp.shared.generated.resources.bottom_tab_message_nor
import capp.shared.generated.resources.bottom_tab_message_sel
import capp.shared.generated.resources.bottom_tab_my_nor
import capp.shared.generated.resources.bottom_tab_my_sel
import capp.shared.generated.resources.bottom_tab_order_nor
import capp.shared.generated.resources.bottom_tab_order_sel
import capp.shared.generated.resources.bottom_tab_work_nor
import capp.shared.generated.resources.bottom_tab_work_sel
import capp.shared.generated.resources.tab_home
import capp.shared.generated.resources.tab_message
import capp.shared.generated.resources.tab_my
import capp.shared.generated.resources.tab_order
import capp.shared.generated.resources.tab_work
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * The entries and ordinal values follow declaration order, so reordering the constants changes any
 * code that iterates or indexes them. The route values must stay unique if they are used as lookup
 * keys.
 */
enum class HNavigation(
    val selectedIcon: DrawableResource,
    val unSelectedIcon: DrawableResource,
    val title: StringResource,
    val route: String
) {
    /**
     * Icons are given selected first, then unselected, matching the constructor order; swapping
     * them would show the wrong state.
     */
    HomePage(
        Res.drawable.bottom_tab_home_sel,
        Res.drawable.bottom_tab_home_nor,
        Res.string.tab_home,
        "tab_home"
    ),
    MessagePage(
        Res.drawable.bottom_tab_message_sel,
        Res.drawable.bottom_tab_message_nor,
        Res.string.tab_message,
        "tab_message"
    ),
    OrderPage(
        Res.drawable.bottom_tab_order_sel,
        Res.drawable.bottom_tab_order_nor,
        Res.string.tab_order,
        "tab_order"
    ),
    WorkPage(
        Res.drawable.bottom_tab_work_sel,
        Res.drawable.bottom_tab_work_nor,
        Res.string.tab_work,
        "tab_work"
    ),
    MyPage(
        Res.drawable.bottom_tab_my_sel,
        Res.drawable.bottom_tab_my_nor,
        Res.string.tab_my,
        "tab_my"
    )
}
