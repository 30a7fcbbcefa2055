package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.data.bean.PolicyRuleDetailBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.store.QuoteState
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * The default for today comes from the device's time zone. Pass today explicitly to get stable
 * output in tests or previews.
 */
internal fun buildOrderFreeCancelText(
    rule: PolicyRuleDetailBean?,
    tripStartDate: String? = null,
    today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
): String {
    // This resolves the same description as buildPrimaryBenefitText for equal inputs, so the two
    // texts agree about the free-cancel rule.
    val description = resolveFreeCancelDescription(
        rule = rule,
        tripStartDate = tripStartDate,
        today = today,
    )
    // The local-time prefix is added only when the description names a specific date, so undated
    // text never reads as a local time.
    val prefix = if (description.hasSpecificDate) "当地时间" else ""
    return "$prefix${description.text} 选完向导后，立即拉群"
}

internal fun buildPrimaryBenefitText(
    rule: PolicyRuleDetailBean?,
    tripStartDate: String? = null,
    today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
): String {
    val description = resolveFreeCancelDescription(
        rule = rule,
        tripStartDate = tripStartDate,
        today = today,
    )
    // Near the trigger the date-based text is dropped in favour of a fixed message, so the
    // resolved description text is shown only when nearTrigger is false.
    return if (description.nearTrigger) {
        "确认向导与车辆前可免费取消，行程可随时调整"
    } else {
        "${description.text} ‧ 行程可随时调整"
    }
}

@Preview
@Composable
fun SelectCarPanelPreview() {
    val quoteGroups = previewQuoteGroups()
    // activeTab 0 points at the first group, and availableCarList takes one car from that same
    // group so the selection is consistent with the tab.
    SelectCarPanel(
        quoteGroups = quoteGroups,
        activeTab = 0,
        loading = false,
        availableCarList = quoteGroups.first().carPriceList.take(1),
        carRequirementStatus = 2,
        currentCouponList = emptyList(),
        travelerNumber = 3,
        freeCancelText = "7月8日前免费取消 ‧ 行程可随时调整",
        onBack = remember { {} },
        onNext = remember { {} },
    )
}

/**
 * Every preview reads from this list, and most take the first group. Keep that group non-empty or
 * their first() and take(1) calls change or fail.
 */
private fun previewQuoteGroups(): List<CarPriceList> {
    val comfortCars = listOf(
        previewCar(
            onlyId = "comfort-1",
            name = "舒适5座",
            reference = "丰田凯美瑞/同级",
            persons = 4,
            luggage = 2,
            price = 573_000
        ),
        previewCar(
            onlyId = "comfort-2",
            name = "舒适7座",
            reference = "丰田埃尔法/同级",
            persons = 6,
            luggage = 4,
            price = 710_600
        )
    )
    val businessCars = listOf(
        previewCar(
            onlyId = "business-1",
            name = "豪华商务7座",
            reference = "奔驰V级/同级",
            persons = 6,
            luggage = 5,
            price = 873_400
        )
    )
    return listOf(
        CarPriceList(carPriceList = comfortCars, serviceQualityName = "舒适", serviceQualityId = 1),
        CarPriceList(serviceQualityId = 2, serviceQualityName = "商务", carPriceList = businessCars)
    )
}

private fun previewCar(
    onlyId: String,
    name: String,
    reference: String,
    persons: Int,
    luggage: Int,
    price: Long
): CarPriceItem {
    // persons fills both seatNum and numberOfPassengers, so preview cars always show equal seat
    // and passenger counts.
    return CarPriceItem(
        carModelId = onlyId,
        carModelName = name,
        modelName = reference,
        seatNum = persons,
        numberOfPassengers = persons,
        luggageNum = luggage,
        thirdPartyAmount = price
    )
}

@Preview
@Composable
fun SelectCarStepPreview() {
    val previewGroups = previewQuoteGroups()
    // currentCarList is taken from the first group, matching what SelectCarPanelPreview shows as
    // selected.
    SelectCarStep(
        state = KmpTripStoreState(
            quote = QuoteState(
                quoteList = previewGroups,
                currentCarList = previewGroups.first().carPriceList.take(1)
            )
        ),
        actions = SelectCarActions()
    )
}

@Preview
@Composable
fun CarNavPreview() {
    CarNav(
        quoteList = previewQuoteGroups(),
        activeTab = 0,
        carRequirementStatus = 2
    )
}

@Preview
@Composable
fun SelectCarRowPreview() {
    val car = previewQuoteGroups().first().carPriceList.first()
    SelectCarRow(
        car = car,
        quoteGroup = previewQuoteGroups().first(),
        compact = true,
        carRequirementStatus = 3,
        freeCancelText = "7月8日前免费取消 ‧ 行程可随时调整",
        expenseBenefitText = null,
        onClick = remember { {} },
        onSelectRequirement = remember { {} }
    )
}

@Preview
@Composable
fun SelectCarRequirementCardPreview() {
    SelectCarRequirementCard(
        carRequirementStatus = 1
    )
}

@Preview
@Composable
fun SelectCarRequirementExpandedCardPreview() {
    val requirementOptions = syncRequirementDraft(
        originalServices = previewRequirementServices(),
        selectedServices = previewRequirementServices().take(2)
    )
    SelectCarRequirementExpandedCard(
        requirementOptions = requirementOptions,
        currentCarList = previewQuoteGroups().first().carPriceList.take(1),
        personOfLuggage = PersonOfLuggage.default(),
        amount = 573_000,
        carRequirementStatus = 3,
        isSubmitting = false,
        onSubmit = remember { {} },
        contentModifier = Modifier.width(750.hdp).height(1_280.hdp)
    )
}

@Preview
@Composable
fun SelectCarSkeletonPreview() {
    SelectCarSkeleton()
}

@Preview
@Composable
fun PriceDetailSheetPreview() {
    PriceDetailSheet(
        visible = true,
        currentcarPrice = 573_000,
        marketPrice = 500_000,
        addServerList = emptyList(),
        couponVo = null,
        couponAmount = 3
    )
}

@Preview
@Composable
fun NumberOfPersonalSheetPreview() {
    NumberOfPersonalSheet(
        visible = true
    )
}
