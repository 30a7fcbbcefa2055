package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.priceUnitDisplayMap
import cn.dalneza.kmp.tripplan.store.calcCouponDeductionAmount
import com.brimeria.kmp.capp.pages.service.PriceDetailCouponItem
import com.brimeria.kmp.capp.pages.service.PriceDetailLineItem
import com.brimeria.kmp.capp.pages.service.PriceDetailValueTone
import com.brimeria.kmp.capp.pages.service.PriceDetailsData
import com.brimeria.kmp.capp.pages.service.WantServiceDetailsBottomSheet

@Composable
fun PriceDetailSheet(
    visible: Boolean,
    price: Long,
    selectedCarPrice: Long,
    selectedServices: List<ProviderMoreServiceVo>,
    bestCoupon: CouponVo?,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // `visible` is not a key because the data does not depend on it.
    val data = remember(price, selectedCarPrice, selectedServices, bestCoupon, travelDays) {
        buildPriceDetailsData(
            payableTotal = price,
            rawCarPrice = selectedCarPrice,
            selectedServices = selectedServices,
            bestCoupon = bestCoupon,
            travelDays = travelDays,
        )
    }
    WantServiceDetailsBottomSheet(
        visible = visible,
        entryId = "price_details",
        priceDetails = data,
        onDismiss = onDismiss,
    )
}

private fun buildPriceDetailsData(
    payableTotal: Long,
    rawCarPrice: Long,
    selectedServices: List<ProviderMoreServiceVo>,
    bestCoupon: CouponVo?,
    travelDays: Int,
): PriceDetailsData {
    // A negative car price counts as zero, which also hides the car row below.
    val carPrice = rawCarPrice.coerceAtLeast(0)
    // Services with null or zero nums are dropped from both the line items and the services total.
    val selected = selectedServices.filter { (it.nums ?: 0) > 0 }
    val details = buildList {
        selected.forEach { service ->
            val (value, tone) = service.priceDetailValue(travelDays)
            add(
                PriceDetailLineItem(
                    name = service.priceDetailName(),
                    value = value,
                    valueTone = tone,
                ),
            )
        }
    }
    // Provider-quoted services still add their computed amount here, even though their row shows
    // text instead of a price.
    val servicesTotal = selected.sumOf { it.priceDetailPayableAmount(travelDays) }
    val subtotal = (servicesTotal + carPrice).coerceAtLeast(0)
    val deduction = if (bestCoupon != null) {
        // The coupon is applied to services plus car price, not to the car price alone; a negative
        // result counts as no deduction.
        calcCouponDeductionAmount(coupon = bestCoupon, price = subtotal).coerceAtLeast(0)
    } else {
        0L
    }
    // A positive payable total from the quote takes precedence over the locally computed one.
    val total = if (payableTotal > 0) payableTotal else (subtotal - deduction).coerceAtLeast(0)
    val includedService = buildList {
        if (carPrice > 0) {
            add(
                PriceDetailLineItem(
                    name = "车型费用",
                    value = carPrice.formatCents(),
                    valueTone = PriceDetailValueTone.Price,
                ),
            )
        }
        add(PriceDetailLineItem(name = "全程华人向导驾驶服务", value = "已含"))
        add(PriceDetailLineItem(name = "全程接送", value = "已含"))
    }
    // A coupon that deducts nothing gets no row.
    val couponDeductions = if (deduction > 0) {
        listOf(
            PriceDetailCouponItem(
                name = bestCoupon?.couponName?.takeIf { it.isNotBlank() } ?: "优惠券",
                type = bestCoupon?.couponDisplayType().orEmpty().ifBlank { "平台补贴券" },
                amount = "-${deduction.formatCents()}",
            ),
        )
    } else {
        emptyList()
    }
    return PriceDetailsData(
        total = total.formatCents(),
        freePackage = includedService,
        selectedServices = details,
        couponDeductions = couponDeductions,
    )
}

private fun CouponVo.couponDisplayType(): String {
    // Fields are tried in this order and the first non-blank one wins; an empty result makes the
    // caller fall back to its default label.
    return listOf(
        couponTypeName,
        couponTag,
        tagName,
        sourceName,
    ).firstOrNull { !it.isNullOrBlank() }.orEmpty()
}

private fun ProviderMoreServiceVo.priceDetailName(): String {
    val serviceName = travelServiceName()
    val count = nums ?: 0
    val unit = priceUnit?.let { priceUnitDisplayMap[it].orEmpty() }.orEmpty()
    // The suffix is skipped when the name already contains the count, so a name holding "3" with
    // count 3 gets no repeated "x 3". A count of 1 or a blank unit also leaves the name bare.
    return if (count > 1 && unit.isNotBlank() && !serviceName.contains(count.toString())) {
        "$serviceName x $count$unit"
    } else {
        serviceName
    }
}

private fun ProviderMoreServiceVo.priceDetailValue(
    travelDays: Int,
): Pair<String, PriceDetailValueTone> {
    // Order matters: the free-requirement check wins over provider pricing, which wins over the
    // child-seat wording.
    if (isFreeRequirementService()) return "免费" to PriceDetailValueTone.Free
    if (priceModel == PriceModel.PROVIDER) return "向导自主报价" to PriceDetailValueTone.Default
    if (isChildSeatService()) {
        val amount = priceDetailPayableAmount(travelDays)
        return if (amount <= 0) "免费赠送1个" to PriceDetailValueTone.Free else amount.formatCents() to PriceDetailValueTone.Price
    }
    val amount = priceDetailPayableAmount(travelDays)
    return if (amount <= 0) "已含" to PriceDetailValueTone.Default else amount.formatCents() to PriceDetailValueTone.Price
}

private fun ProviderMoreServiceVo.priceDetailPayableAmount(travelDays: Int): Long {
    if (isFreeRequirementService()) return 0
    return selectCarRequirementTotalPrice(travelDays)
}

@Composable
fun NumberOfPersonalSheet(visible: Boolean, modifier: Modifier = Modifier, onDismiss: () -> Unit = {}) {
    TravelBottomSheet(
        visible = visible,
        title = "乘车人数",
        modifier = modifier,
        desc = "请根据实际出行人数选择合适车型",
        sheetHeight = 520.hdp,
        onDismiss = onDismiss,
        footer = {
            SheetFooter(
                primaryLabel = "知道了",
                onPrimaryClick = onDismiss,
            )
        },
    ) {
    }
}
