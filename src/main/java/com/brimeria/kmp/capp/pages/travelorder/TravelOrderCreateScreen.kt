/*
 * Draws the order-fill page entirely from the ViewModel's uiState and sends every user action back
 * through ViewModel methods: email edits, coupon and pay-method choice, and submitAndPay.
 * Initialization runs again whenever the order number or the entry source changes. Effects are
 * collected for as long as the page stays in composition. The only local state is whether the
 * refund-policy sheet is open; that sheet is drawn inside the outer Box so it covers the whole
 * page. Money is held in cents and turned into yuan text by formatCreateAmount.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.widget.HNavigationBar
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.store.getCouponId

import com.brimeria.kmp.capp.pages.service.WantServiceDetailsBottomSheet

private val CreatePageBackground = Color(0xFFF8F8F8)
private val CreatePrimaryText = Color(0xFF1A1A1A)
private val CreateSecondaryText = Color(0xFF757575)
private val CreateBrandColor = Color(0xFFFF4E5A)

/**
 * 订单填写页：草稿（未建单）或已建单（继续支付）。页面只展示 [TravelOrderCreateViewModel] 的状态，
 * 一次性副作用（提示、跳转支付结果）交给 [TravelOrderCreateEffectCollector]。
 */
@Composable
fun TravelOrderCreateScreen(
    navController: NavController,
    viewModel: TravelOrderCreateViewModel,
    orderTravelNo: String,
    entrySource: String,
    refundPolicyState: PaymentPolicyBean?,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Sheet visibility is kept locally rather than in the ViewModel, so it is reset when the page
    // leaves composition.
    var policySheetVisible by remember { mutableStateOf(false) }

    // Runs once per distinct pair of orderTravelNo and entrySource, not on every recomposition.
    LaunchedEffect(orderTravelNo, entrySource) {
        viewModel.initialize(orderTravelNo, entrySource)
    }
    // Collection restarts if the ViewModel or the NavController instance changes, and it is
    // cancelled when the page leaves composition.
    LaunchedEffect(viewModel, navController) {
        viewModel.effects.collect(TravelOrderCreateEffectCollector(navController))
    }

    // A Box is used so the bottom sheet below can draw over both the scrolling content and the pay
    // bar.
    Box(modifier = Modifier.fillMaxSize().background(CreatePageBackground)) {
        Column(modifier = Modifier.fillMaxSize()) {
            HNavigationBar(
                title = uiState.title,
                showClose = false,
                onBackClick = { navController.popBackStack() },
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 32.hdp, vertical = 24.hdp),
                verticalArrangement = Arrangement.spacedBy(24.hdp),
            ) {
                // A load error is shown above the cards, and the cards below still render with
                // whatever state is present.
                uiState.loadError?.let { CreateLine(it, color = CreateBrandColor) }
                CreateCard {
                    // A blank summary falls back to the day count, for example 3 giving "3天行程".
                    CreateLine(uiState.summaryText.ifBlank { "${uiState.dayCount}天行程" }, bold = true)
                    if (uiState.tripStartDate.isNotBlank()) CreateLine("出发日期 ${uiState.tripStartDate}")
                    if (uiState.serviceTags.isNotEmpty()) CreateLine(uiState.serviceTags.joinToString(" · "))
                    CreateLine(uiState.freeCancelText, color = CreateSecondaryText)
                    CreateLine(uiState.routeNotice, color = CreateSecondaryText)
                }
                CreateCard {
                    CreateLine("预订人信息", bold = true)
                    CreateLine("${uiState.contactName}  ${uiState.phoneDisplay}")
                    // Email is editable only in Draft mode; in any other mode the field shows the
                    // current value read-only.
                    BasicTextField(
                        value = uiState.email,
                        onValueChange = viewModel::updateEmail,
                        enabled = uiState.mode == TravelOrderCreateMode.Draft,
                        singleLine = true,
                        textStyle = TextStyle(color = CreatePrimaryText, fontSize = 28.hsp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.hdp, Color(0xFFE0E0E0), RoundedCornerShape(12.hdp))
                            .padding(16.hdp),
                        decorationBox = { inner ->
                            if (uiState.email.isEmpty()) CreateLine("电子邮箱（选填）", color = CreateSecondaryText)
                            inner()
                        },
                    )
                    uiState.emailError?.let { CreateLine(it, color = CreateBrandColor) }
                }
                if (uiState.coupons.isNotEmpty()) {
                    CreateCard {
                        CreateLine("优惠券", bold = true)
                        uiState.coupons.forEach { coupon ->
                            val selected = uiState.selectedCoupon?.getCouponId() == coupon.getCouponId()
                            CreateChoice(
                                label = coupon.couponName,
                                selected = selected,
                                enabled = uiState.couponSelectable,
                                onClick = { viewModel.selectCoupon(if (selected) null else coupon) },
                            )
                        }
                    }
                }
                CreateCard {
                    CreateLine("支付方式", bold = true)
                    // A pay method counts as selected when its category equals the selected
                    // category in uiState.
                    uiState.payMethods.forEach { method ->
                        CreateChoice(
                            label = method.label,
                            selected = method.category == uiState.selectedPayCategory,
                            onClick = { viewModel.selectPayMethod(method.category) },
                        )
                    }
                    uiState.payDeadline?.let { CreateLine("请在 $it 前完成支付", color = CreateSecondaryText) }
                }
                CreateCard {
                    CreateLine("费用明细", bold = true)
                    CreatePriceLine("基础服务", uiState.baseAmountCents)
                    uiState.additionalPriceLines.forEach { CreatePriceLine(it.name, it.amountCents) }
                    // Shown only for a positive discount, and passed as a negative amount so
                    // CreatePriceLine prints it with a minus sign.
                    if (uiState.couponAmountCents > 0L) CreatePriceLine("优惠券", -uiState.couponAmountCents)
                    // The policy link appears only when a policy was passed in, and tapping it
                    // opens the sheet.
                    if (refundPolicyState != null) {
                        Text(
                            text = refundPolicyState.typeName ?: "退改政策",
                            color = CreateSecondaryText,
                            fontSize = 24.hsp,
                            modifier = Modifier.noRippleClickable { policySheetVisible = true },
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .navigationBarsPadding()
                    .padding(horizontal = 32.hdp, vertical = 20.hdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "¥${formatCreateAmount(uiState.payableAmountCents)}",
                    color = CreatePrimaryText,
                    fontSize = 40.hsp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                Text(
                    text = uiState.payButtonText,
                    color = Color.White,
                    fontSize = 30.hsp,
                    modifier = Modifier
                        .background(CreateBrandColor, RoundedCornerShape(48.hdp))
                        .noRippleClickable { viewModel.submitAndPay() }
                        .padding(horizontal = 56.hdp, vertical = 22.hdp),
                )
            }
        }
        // Only policyData is passed, so the sheet's title is the policy's typeName or its "退改政策"
        // fallback.
        WantServiceDetailsBottomSheet(
            visible = policySheetVisible,
            policyData = refundPolicyState,
            onDismiss = { policySheetVisible = false },
        )
    }
}

@Composable
private fun CreateCard(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(24.hdp))
            .padding(28.hdp),
        verticalArrangement = Arrangement.spacedBy(12.hdp),
    ) { content() }
}

@Composable
private fun CreateLine(text: String, color: Color = CreatePrimaryText, bold: Boolean = false) {
    Text(
        text = text,
        color = color,
        fontSize = if (bold) 30.hsp else 26.hsp,
        fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/**
 * A disabled choice is still drawn the same way, but the click is ignored inside the handler.
 */
@Composable
private fun CreateChoice(label: String, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { if (enabled) onClick() }
            .padding(vertical = 8.hdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = CreatePrimaryText, fontSize = 26.hsp, modifier = Modifier.weight(1f))
        Text(text = if (selected) "●" else "○", color = if (selected) CreateBrandColor else CreateSecondaryText, fontSize = 28.hsp)
    }
}

@Composable
private fun CreatePriceLine(name: String, cents: Long) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(text = name, color = CreateSecondaryText, fontSize = 26.hsp, modifier = Modifier.weight(1f))
        Text(
            text = (if (cents < 0L) "-¥" else "¥") + formatCreateAmount(kotlin.math.abs(cents)),
            color = CreatePrimaryText,
            fontSize = 26.hsp,
        )
    }
}

/**
 * Whole yuan drop the decimals, and other amounts get two-digit fen. For example, 1200 gives "12",
 * 1250 gives "12.50" and 1205 gives "12.05".
 */
private fun formatCreateAmount(cents: Long): String {
    val fen = cents % 100L
    return if (fen == 0L) "${cents / 100L}" else "${cents / 100L}.${fen.toString().padStart(2, '0')}"
}
