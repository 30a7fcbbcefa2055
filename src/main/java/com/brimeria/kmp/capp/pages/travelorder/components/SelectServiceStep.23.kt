package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.DemandTag
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.store.AdditionalServiceState
import cn.dalneza.kmp.tripplan.store.QuoteState

/**
 * Other previews pick groups by index (1 is the free-upgrade group, 2 the paid group), so
 * reordering this list changes what they show. The last group has no items, only a description, to
 * cover a group without options.
 */
private fun previewPersonServiceGroups(): List<ProviderMoreServiceVo> =
    listOf(
        ProviderMoreServiceVo(
            groupName = "标准服务",
            groupTag = listOf("推荐"),
            serviceAddItemVOList =
                listOf(
                    ProviderMoreServiceVo(
                        id = 101L,
                        serviceAddItemId = 201L,
                        serviceName = "专车专享、全程人车一致",
                        price = 0L,
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TRIP,
                    ),
                    ProviderMoreServiceVo(
                        id = 102L,
                        serviceAddItemId = 202L,
                        serviceName = "车辆整洁、全程清新舒畅",
                        price = 0L,
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TRIP,
                    ),
                ),
        ),
        ProviderMoreServiceVo(
            groupName = "免费升级",
            serviceAddItemVOList =
                listOf(
                    ProviderMoreServiceVo(
                        id = 103L,
                        serviceAddItemId = 203L,
                        serviceName = "提前联系司机",
                        price = 5000,
                        priceDescribed = "出行前同步司机联系方式",
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TIMES,
                    ),
                    ProviderMoreServiceVo(
                        id = 104L,
                        serviceAddItemId = 204L,
                        serviceName = "中文接待",
                        price = 8000,
                        priceDescribed = "中文沟通更顺畅",
                        priceModel = PriceModel.FREE,
                        priceUnit = PriceUnit.TIMES,
                    ),
                ),
        ),
        ProviderMoreServiceVo(
            groupName = "付费加购",
            serviceAddItemVOList =
                listOf(
                    ProviderMoreServiceVo(
                        id = 105L,
                        serviceAddItemId = 205L,
                        serviceName = "儿童座椅",
                        price = 3000,
                        priceDescribed = "适合儿童同行",
                        priceModel = PriceModel.PLATFORM,
                        priceUnit = PriceUnit.PIECE_DAY,
                    ),
                    ProviderMoreServiceVo(
                        id = 106L,
                        serviceAddItemId = 206L,
                        serviceName = "夜间服务",
                        price = 20000,
                        priceDescribed = "22:00-06:00 服务",
                        priceModel = PriceModel.PLATFORM,
                        priceUnit = PriceUnit.TIMES,
                    ),
                ),
        ),
        ProviderMoreServiceVo(groupName = "更多", groupDes = "填写儿童、老人、特殊行李等补充需求"),
    )

/**
 * The tag ids are plain strings that are kept apart from tagName.
 */
private fun previewDemandTags(): List<DemandTag> =
    listOf(
        DemandTag(id = "quick", tagName = "回复快"),
        DemandTag(id = "talk", tagName = "健谈一些"),
        DemandTag(id = "female", tagName = "优先女向导"),
        DemandTag(id = "steady", tagName = "开车稳"),
        DemandTag(id = "child", tagName = "有带孩子经验"),
        DemandTag(id = "time", tagName = "守时"),
    )

@Preview
@Composable
fun SelectServiceStepPreview() {
    val quoteState =
        QuoteState(
            providerCarInfoList = listOf(previewCarForService()),
        )
    val serviceGroups = previewPersonServiceGroups()
    SelectServiceStep(
        store =
            KmpTripStoreState(
                quoteState = quoteState,
                additionalServiceState =
                    AdditionalServiceState(
                        personServiceAddList = serviceGroups,
                        selectedPersonServices = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
                    ),
            ),
        actions = SelectServiceActions(),
    )
}

@Preview
@Composable
fun ServiceHeaderCardPreview() {
    // One selected out of two visible matches the free-upgrade group, which has two items and one
    // preselected.
    ServiceHeaderCard(
        selectedCount = 1,
        visibleCount = 2,
    )
}

@Preview
@Composable
fun ServiceListPreview() {
    // The platform section is turned off and given an empty list, so only person services, tags
    // and the custom note appear here.
    ServiceList(
        activeTab = ServiceTab.Free,
        services = previewPersonServiceGroups(),
        tours = listOf(previewCarForService()),
        platformServices = emptyList(),
        selectedServices = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
        demandTags = previewDemandTags(),
        selectedTagIds = previewDemandTags().take(2),
        customDescription = "希望行程节奏轻松一些。",
        loading = false,
        isFull = true,
        showPlatformServices = false,
        visibleCount = 2,
    )
}

@Preview
@Composable
fun ServiceGroupCardPreview() {
    ServiceGroupCard(
        service = previewPersonServiceGroups()[1],
        selectedServices = previewPersonServiceGroups()[1].serviceAddItemVOList.orEmpty().take(1),
    )
}

@Preview
@Composable
fun ServiceOptionRowPreview() {
    ServiceOptionRow(
        service = previewPersonServiceGroups()[2].serviceAddItemVOList.orEmpty().first().copy(selectedCount = 1, selected = true),
        selected = true,
        controlMode = ServiceControlMode.Stepper,
    )
}

@Preview
@Composable
fun ChildServicePreview() {
    ChildService(
        service = previewServices(),
        selectedServices = previewServices().take(1),
    )
}

@Preview
@Composable
fun MoreDemandCardPreview() {
    MoreDemandCard(
        demandTags = previewDemandTags(),
        selectedTagIds = previewDemandTags().take(1),
        customDescription = "希望司机提前沟通集合点。",
    )
}

@Preview
@Composable
fun ServiceSkeletonPreview() {
    ServiceSkeleton()
}

@Preview
@Composable
fun EmptyServicePreview() {
    EmptyService()
}

private fun previewCarForService(): CarPriceItem =
    CarPriceItem(
        schedulerServiceId = "service-preview",
        carName = "舒适5座",
        price = 573000L,
    )
