package com.brimeria.kmp.capp.components.notice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.data.bean.RefundPolicyBean
import cn.dalneza.kmp.data.bean.RefundRuleDetailBean

// This file holds one part of the travel notice dialog's top-level functions: the small
// lambda-body helpers that forward to the dialog's sections, blocks, tables and cards.
// Members used here, declared in the file's other parts:
// @Composable fun TravelNoticeDialog(tab: TravelNoticeTab, onDismiss: () -> Unit)
// @Composable private fun RefundGuaranteeSheetContent(tab: TravelNoticeTab, onDismiss: () -> Unit)
// @Composable private fun GuaranteeCard(modifier: Modifier, contentModifier: Modifier, content: @Composable () -> Unit)
// @Composable private fun SectionTitle(title: String, modifier: Modifier)
// @Composable fun BookingGuaranteeSection()
// @Composable fun BookingNoticeSection()
// @Composable private fun WarmTipParagraph(title: String, first: String, second: String, third: String, fourth: String, modifier: Modifier)
// @Composable private fun NoticeBlock(title: String, content: String, modifier: Modifier)
// @Composable private fun SubNoticeBlock(title: String, content: String)
// @Composable fun PackageDescriptionSection()
// @Composable private fun IncludedItem(text: String)
// @Composable private fun ExcludedItem(label: String, detail: String, modifier: Modifier)
// @Composable fun LuggageDescriptionSection()
// @Composable private fun DashedDivider(modifier: Modifier)
// @Composable private fun RefundRuleSection(rules: List<RefundPolicyBean>)
// @Composable private fun SeasonPeakClauseText(modifier: Modifier)
// @Composable private fun RefundTextBlock(title: String, content: String, modifier: Modifier, spacing: Dp)
// @Composable private fun RefundRuleTable(rules: List<RefundRuleDetailBean>, showDetails: Boolean)
// @Composable fun InvoiceDescriptionSection()
private fun refundGuaranteeSheetContentLambda2(
    state: MutableIntState,
    value: Int
) { state.intValue = value }

/**
 * Replaces the whole list in one assignment instead of mutating it, so readers of the state see
 * either the old list or the new one. An empty list is stored as given.
 */
private fun refundGuaranteeSheetContentLambda8(
    state: MutableState<List<RefundPolicyBean>>,
    list: List<RefundPolicyBean>
) { state.value = list }

/**
 * These helpers are private, so they can be called only from this file. Each forwards to its
 * section with no arguments.
 */
@Composable private fun bookingGuaranteeSectionLambda1() = BookingGuaranteeSection()

@Composable private fun bookingNoticeSectionLambda1() = BookingNoticeSection()

@Composable private fun dashedDividerLambda1(modifier: Modifier) = DashedDivider(modifier = modifier)

@Composable private fun excludedItemLambda1(
    label: String,
    detail: String,
    modifier: Modifier
) = ExcludedItem(
    label = label,
    detail = detail,
    modifier = modifier,
)

/**
 * The content lambda is passed through unchanged. It is not invoked here, only by GuaranteeCard
 * when it composes.
 */
@Composable private fun guaranteeCardLambda1(
    modifier: Modifier,
    contentModifier: Modifier,
    content: @Composable () -> Unit
) = GuaranteeCard(
    modifier = modifier,
    contentModifier = contentModifier,
    content = content,
)

@Composable private fun includedItemLambda1(text: String) = IncludedItem(text = text)

@Composable private fun invoiceDescriptionSectionLambda1() = InvoiceDescriptionSection()

@Composable private fun luggageDescriptionSectionLambda1() = LuggageDescriptionSection()

@Composable private fun noticeBlockLambda1(
    title: String,
    content: String,
    modifier: Modifier
) = NoticeBlock(
    title = title,
    content = content,
    modifier = modifier,
)

@Composable private fun packageDescriptionSectionLambda1() = PackageDescriptionSection()

/**
 * Both arguments are forwarded unchanged. onDismiss is not called here, so dismissal stays with
 * RefundGuaranteeSheetContent.
 */
@Composable private fun refundGuaranteeSheetContentLambda13(
    tab: TravelNoticeTab,
    onDismiss: () -> Unit
) = RefundGuaranteeSheetContent(
    tab = tab,
    onDismiss = onDismiss,
)

@Composable private fun refundRuleSectionLambda1(rules: List<RefundPolicyBean>) = RefundRuleSection(rules = rules)

/**
 * refundRuleTableLambda2 forwards the same way, so a change to one should be matched in the other.
 */
@Composable private fun refundRuleTableLambda0(
    rules: List<RefundRuleDetailBean>,
    showDetails: Boolean
) = RefundRuleTable(
    rules = rules,
    showDetails = showDetails,
)

@Composable private fun refundRuleTableLambda2(
    rules: List<RefundRuleDetailBean>,
    showDetails: Boolean
) = RefundRuleTable(
    rules = rules,
    showDetails = showDetails,
)

/**
 * spacing is forwarded as given and not checked; a zero Dp reaches RefundTextBlock unchanged.
 */
@Composable private fun refundTextBlockLambda1(
    title: String,
    content: String,
    modifier: Modifier,
    spacing: Dp
) = RefundTextBlock(
    title = title,
    content = content,
    modifier = modifier,
    spacing = spacing,
)

/**
 * The modifier is forwarded untouched, so callers control size and padding.
 */
@Composable private fun seasonPeakClauseTextLambda1(modifier: Modifier) = SeasonPeakClauseText(modifier = modifier)

@Composable private fun sectionTitleLambda0(
    title: String,
    modifier: Modifier
) = SectionTitle(
    title = title,
    modifier = modifier,
)

@Composable private fun subNoticeBlockLambda1(
    title: String,
    content: String
) = SubNoticeBlock(
    title = title,
    content = content,
)

/**
 * tab and onDismiss go straight to TravelNoticeDialog. Nothing here checks the tab or wraps the
 * callback.
 */
@Composable private fun travelNoticeDialogLambda2(
    tab: TravelNoticeTab,
    onDismiss: () -> Unit
) = TravelNoticeDialog(
    tab = tab,
    onDismiss = onDismiss,
)

/**
 * Named arguments keep the four paragraph strings in their slots, so reordering the parameters
 * here cannot swap the lines.
 */
@Composable private fun warmTipParagraphLambda1(
    title: String,
    first: String,
    second: String,
    third: String,
    fourth: String,
    modifier: Modifier
) = WarmTipParagraph(
    title = title,
    first = first,
    second = second,
    third = third,
    fourth = fourth,
    modifier = modifier,
)
