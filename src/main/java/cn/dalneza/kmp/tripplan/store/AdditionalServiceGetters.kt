/*
 * Derives the trip plan's service totals from AdditionalServiceState, TripPlanState and
 * QuoteState: the merged selected service list, priced AdditionalService rows, label rows for
 * display, extra requirement requests and the final price. Every value is a getter recomputed on
 * each read, so results follow the current state with no caching. Pricing runs from
 * additionalVoList through generateTotalPrice, which combines the free check, the chargeable count
 * and the trip day count. calculateThePriceCents then adds the car base price and subtracts a
 * coupon.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.AdditionalService
import cn.dalneza.kmp.tripplan.model.LabelText
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.UserExtraRequirement
import cn.dalneza.kmp.tripplan.model.isCounterService
import cn.dalneza.kmp.tripplan.model.priceUnitDisplayMap

class AdditionalServiceGetters(
    private val state: AdditionalServiceState,
    private val tripState: TripPlanState,
    private val quoteState: QuoteState,
) {
    /**
     * Services in these classifications cost nothing, whether the classification is on the service
     * itself or on a parent group in originalPersonService.
     */
    private val freePersonServiceClassifications = setOf("标准服务", "免费升级")

    val selectService: List<ProviderMoreServiceVo> get() {
        // distinctBy keeps the first entry per identityKey, so a selectedPersonalService entry
        // wins over an item from originalPersonService with the same key. Only original items with
        // nums above 0 are kept.
        return (state.selectedPersonalService + state.originalPersonService.flatMap { it.serviceAddItemVOList.orEmpty() }
            .filter { (it.nums ?: 0) > 0 })
            .distinctBy { it.identityKey() }
    }

    val additionalVoList: List<AdditionalService> get() {
        // Car services, selected person services and their direct child services (sonMoreService,
        // one level only) are joined in that order. Each part keeps only items with nums above 0,
        // which also drops selectedPersonalService entries with zero nums that selectService
        // keeps.
        val flattenedList = state.selectedCarService
            .filter { (it.nums ?: 0) > 0 } +
            selectService
                .filter { (it.nums ?: 0) > 0 } +
            (selectService
                .flatMap { it.sonMoreService.orEmpty() }
                .filter { (it.nums ?: 0) > 0 })
        if (flattenedList.isEmpty()) return emptyList()

        return flattenedList.map { it ->
            val isFreeAdditionalService = isFreeAdditionalService(it)
            AdditionalService(
                additionalNum = generateTotalNums(it),
                additionalType = it.guideServiceId,
                additionalTypeDesc = it.serviceDisplayDesc,
                additionalTypeName = it.guideServiceName,
                priceChannelAdditional = generateTotalPrice(it),
                priceChannelAdditionalSingle = if (isFreeAdditionalService) 0L else it.priceAdditionalChannel,
                priceUnit = it.priceUnit,
                serviceDisplayDesc = it.serviceDisplayDesc,
                parentServiceId = it.parentServiceId,
                priceModel = it.priceModel,
                priceAdditionalUsageType = it.priceAdditionalUsageType,
                parentServiceName = it.parentServiceName,
                serviceTag = it.serviceTag,
            )
        }
    }

    val carServiceDisplayList: List<LabelText> get() {
        return state.selectedCarService
            .filter { (it.nums ?: 0) > 0 }
            .map { LabelText(label = it.guideServiceName.orEmpty(), value = getRight(it)) }
    }

    val personServiceDisplayList: List<LabelText> get() {
        return selectService
            .filter { (it.nums ?: 0) > 0 }
            .map { LabelText(label = it.guideServiceName.orEmpty(), value = getRight(it)) }
    }

    val personChildServiceDisplayList: List<LabelText> get() {
        return selectService
            .flatMap { it.sonMoreService.orEmpty() }
            .filter { (it.nums ?: 0) > 0 }
            .map { LabelText(label = it.guideServiceName.orEmpty(), value = getRight(it)) }
    }

    val userExtraRequirementsReqList: List<UserExtraRequirement> get() {
        val res = mutableListOf<UserExtraRequirement>()
        for (item in state.selectedMoreDemandTags) {
            // The name falls back from serviceName to tagName to label. The code falls back to the
            // trimmed name, so a tag with only a label uses that label as its code. Tags with both
            // a blank name and a blank code are skipped.
            val serviceName = (item.serviceName ?: item.tagName ?: item.label).orEmpty()
            val trimmed = serviceName.trim()
            val serviceCode = (item.serviceCode ?: item.tagCode ?: item.id ?: trimmed)
            if (trimmed.isBlank() && serviceCode.isBlank()) continue
            res.add(
                UserExtraRequirement(
                    reqType = "PRESET",
                    serviceCode = serviceCode,
                    serviceName = trimmed,
                )
            )
        }
        // The free-text memo is added last as a CUSTOM entry, and only when it is not blank after
        // trimming.
        val memo = state.moreText.trim()
        if (memo.isNotBlank()) {
            res.add(
                UserExtraRequirement(
                    reqType = "CUSTOM",
                    customText = memo,
                )
            )
        }
        return res
    }

    val calculateThePriceCents: Long get() {
        val carCents = quoteState.selectedCarBasePrice
        val addCents = additionalVoList.sumOf { it.priceChannelAdditional ?: 0L }
        // The total is clamped at 0 before the coupon is applied.
        val total = (carCents + addCents).coerceAtLeast(0)

        val current = tripState.currentTrip
        val couponDeduction = run {
            // Any non-null changeTravelInfo on the current trip turns off the coupon deduction.
            if (current?.changeTravelInfo != null) return@run 0L
            val coupon = quoteState.bestCoupon ?: return@run 0L
            coupon.calcCouponDeductionAmount(total)
        }
        // For example, a car price of 50000 plus extras of 12000 gives 62000; a deduction of 5000
        // leaves 57000, and a deduction larger than the total yields 0.
        return (total - couponDeduction).coerceAtLeast(0)
    }

    val calculateThePriceYuan: Double get() {
        // For example, 57000 cents becomes 570.0.
        return calculateThePriceCents / 100.0
    }

    private fun generateTotalPrice(service: ProviderMoreServiceVo): Long {
        if (isFreeAdditionalService(service)) return 0
        // Only PLATFORM-priced items are charged. For example, a unit price of 3000 for 3 child
        // seats (2 chargeable) priced per day over 4 days gives 3000 × 2 × 4 = 24000.
        return if (service.priceModel == PriceModel.PLATFORM) {
            val unitPrice = service.priceAdditionalChannel ?: 0
            val generateChargeableNums = generateChargeableNums(service)
            // With no current trip or no day list, tripDaySize returns 0, so per-day items are
            // priced at 0.
            val days = if (service.priceUnit == PriceUnit.PIECE_DAY) tripDaySize() else 1
            unitPrice * generateChargeableNums * days
        } else {
            0
        }
    }

    private fun generateChargeableNums(service: ProviderMoreServiceVo): Int {
        // Negative counts are treated as 0, and the child-seat reduction never goes below 0.
        val nums = (service.nums ?: 0).coerceAtLeast(0)
        val name = service.guideServiceName.orEmpty()
        // One child seat is given for free, so it is not charged
        return if (name.contains("儿童座椅")) (nums - 1).coerceAtLeast(0) else nums
    }

    private fun generateTotalNums(service: ProviderMoreServiceVo): Int {
        val nums = service.nums ?: 0
        // For example, 2 per day over 3 days gives 6. Unlike the chargeable count, this value is
        // not clamped and the free child seat is not subtracted.
        return if (service.priceUnit == PriceUnit.PIECE_DAY) {
            nums * tripDaySize()
        } else {
            nums
        }
    }

    private fun getRight(item: ProviderMoreServiceVo): String {
        val nums = item.nums ?: 0
        val unit = item.priceUnit?.let { priceUnitDisplayMap[it] }.orEmpty()
        // Branch order matters: FREE and PROVIDER text takes priority over the child-seat text.
        return when {
            item.priceModel == PriceModel.FREE -> "免费"
            item.priceModel == PriceModel.PROVIDER -> "向导自主报价"
            item.guideServiceName.orEmpty().contains("儿童座椅") -> {
                // For example, 3 seats show the count and unit with the note that one is free; 1
                // or 0 seats show only the free note.
                if (nums > 1) "${nums}${unit}（免费赠送1个）" else "免费赠送1个"
            }

            item.priceUnit?.isCounterService == true -> "${nums}${unit}"
            else -> "${nums}${unit}"
        }
    }

    private fun isFreeAdditionalService(service: ProviderMoreServiceVo): Boolean {
        if (service.priceModel == PriceModel.FREE) return true
        // The classification falls back to serviceGroup and is trimmed before matching.
        val classification = (service.classification ?: service.serviceGroup).orEmpty().trim()
        if (classification in freePersonServiceClassifications) return true
        // A service is also free when any original parent group with a free classification
        // contains it, as matched by includesAdditionalService.
        return state.originalPersonService.any { parent ->
            parent.classification.orEmpty().trim() in freePersonServiceClassifications &&
                parent.serviceAddItemVOList.includesAdditionalService(service)
        }
    }

    private fun tripDaySize(): Int {
        val trip = tripState.currentTrip
        return trip?.days?.size ?: 0
    }
}
