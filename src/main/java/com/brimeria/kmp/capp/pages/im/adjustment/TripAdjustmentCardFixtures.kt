/*
 * Builds two sample trip adjustment cards from fixed preview data. One has cancel and add resource
 * groups plus a settlement, and the other has a single before-and-after diff section.
 * informationDiff() is built by copying mixed(), so edits to mixed() reach every field the second
 * card does not override. The private helpers fill in what every row and button share.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

/**
 * Holds no state, and each call builds a new model, so callers can copy or change a result without
 * affecting later calls.
 */
internal object TripAdjustmentCardFixtures {
    /**
     * Each section's count is passed as a literal rather than taken from rows.size, so it must be
     * kept in step with the rows by hand (3 cancel rows, 1 add row).
     */
    fun mixed(): TripAdjustmentCardUiModel =
        TripAdjustmentCardUiModel(
            changeNo = "preview-change-001",
            executionNo = "preview-execution-001",
            messageKey = "preview-change-001",
            orderTravelNo = "preview-order-001",
            title = "机票取消",
            dateText = "07/10",
            status = TripAdjustmentStatus.Pending,
            statusText = "待确认",
            icon = TripAdjustmentHeaderIcon.Flight,
            sections = listOf(
                TripAdjustmentResourceGroupUiSection(
                    id = "cancel",
                    title = "取消",
                    count = 3,
                    initiallyExpanded = true,
                    rows = listOf(
                        resource("flight", "机票取消: 上海浦东→东京羽田", "07/10｜CA1729", "退款￥880"),
                        resource("hotel", "酒店取消: 东京希尔顿", "07/10-07/12", "退款￥880"),
                        resource("ticket", "门票: 东京迪士尼", "07/11 09:00场", "退款￥0"),
                    ),
                ),
                TripAdjustmentResourceGroupUiSection(
                    id = "add",
                    title = "新增",
                    count = 1,
                    initiallyExpanded = true,
                    rows = listOf(resource("restaurant", "餐厅新增: 银座寿司", "07/11 09:00", "应补￥880")),
                ),
            ),
            settlement = TripAdjustmentSettlementUiModel("退款方式", "退款至平台", "应退款", "￥880"),
            actions = listOf(
                action("show", "查看详情", TripAdjustmentActionStyle.Link),
                action("reject", "拒绝", TripAdjustmentActionStyle.Secondary),
                action("approve", "同意", TripAdjustmentActionStyle.Primary, "补差¥880"),
            ),
        )

    /**
     * Built by copying mixed(), so orderTravelNo, executionNo, messageKey and status carry over.
     * messageKey stays "preview-change-001" while changeNo becomes "preview-change-002". Sections
     * are replaced by one diff section, and settlement is cleared.
     */
    fun informationDiff(): TripAdjustmentCardUiModel {
        val base = mixed()
        // The actions list is rebuilt rather than inherited, so approve loses its subtext and gets
        // a new label.
        return base.copy(
            changeNo = "preview-change-002",
            title = "信息修改确认",
            dateText = "",
            statusText = "待确认",
            icon = TripAdjustmentHeaderIcon.Notepad,
            sections = listOf(
                TripAdjustmentDiffUiSection(
                    id = "info-diff",
                    title = "行程信息",
                    beforeTitle = "",
                    afterTitle = "",
                    fields = listOf(
                        TripAdjustmentDiffFieldUiModel("航班", "CA1403", "MU527"),
                        TripAdjustmentDiffFieldUiModel("上车地点", "上海浦东机场 T1", "上海浦东机场 T2"),
                    ),
                ),
            ),
            settlement = null,
            actions = listOf(
                action("show", "查看详情", TripAdjustmentActionStyle.Link),
                action("reject", "拒绝", TripAdjustmentActionStyle.Secondary),
                action("approve", "同意修改", TripAdjustmentActionStyle.Primary),
            ),
        )
    }

    /**
     * Passes an empty string as the fourth constructor argument, so every fixture row leaves that
     * field blank and amount lands in the fifth slot.
     */
    private fun resource(id: String, title: String, subtitle: String, amount: String) =
        TripAdjustmentResourceRowUiModel(id, title, subtitle, "", amount)

    /**
     * Uses id both as the model key and as the last path segment of the action URI, so approve
     * yields a URI ending in /approve. Every action is enabled, and subText is empty unless given.
     */
    private fun action(id: String, label: String, style: TripAdjustmentActionStyle, subText: String = "") =
        TripAdjustmentActionUiModel(id, label, subText, style, "cclx://trip-adjustment/$id", true)
}
