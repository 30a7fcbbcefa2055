/*
 * Drives a home screen by loading several server lists into Compose state that the UI observes,
 * with each loader guarding against overlapping or repeated runs. The top banner goes through a
 * handshake: the view model fetches banners with a retry, stores them as pending, and shows them
 * only after the UI reports that the first image is prepared. A prepared banner is then saved to a
 * persisted snapshot and an in-memory cache, which later loads reuse. Coupon card state is built
 * from several coupon-repository calls, and a generation counter drops results that a newer load
 * or claim has replaced. The two IM actions refresh auth and the IM account before their request,
 * and report through callbacks. The top-level functions that follow are side-effect-free helpers
 * for filtering, ordering and formatting.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.brimeria.kmp.capp.pages.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicTravelBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.data.bean.ImAccountBean
import cn.dalneza.kmp.data.bean.TravelDictBean
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.data.repository.HNetHomeCouponRepository
import cn.dalneza.kmp.data.repository.HomeCouponRepository
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.data.request.RouteServiceCityInput
import cn.dalneza.kmp.data.request.buildCustomizePlanRequest
import cn.dalneza.kmp.data.request.toCustomizePlanCitiesWithDefault
import cn.dalneza.kmp.tripplan.model.CouponVo
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.handler.HHandler
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import cn.dalneza.kmp.data.bean.HbcConfigOperationGiftBean
import cn.dalneza.kmp.data.bean.HomeCouponBagDetailBean
import cn.dalneza.kmp.data.bean.HomeCouponTemplateBean
import cn.dalneza.kmp.tripplan.store.getCouponType
import cn.dalneza.kmp.tripplan.store.getDiscountValue
import cn.dalneza.kmp.tripplan.store.getFixedPrice
import cn.dalneza.kmp.tripplan.store.getReductionAmount

class HomeViewModel(
    private val repository: BicsRepository,
    private val travelRepository: TravelRepository = TravelRepository(),
    private val couponRepository: HomeCouponRepository = HNetHomeCouponRepository(),
    topBannerStorage: KeyValueStorage = NoopTripPlatformBridge
) : HViewModel() {
    /**
     * Holds the running network fetch so loadBanners does not start a second one while it is
     * active.
     */
    private var topBannerLoadJob: Job? = null
    /**
     * Properties initialize in declaration order, so the store and the snapshot read from it must
     * stay above topBannerState, which reads the snapshot.
     */
    private val topBannerSnapshotStore = HomeTopBannerSnapshotStore(topBannerStorage)
    /**
     * Read once at construction. A snapshot seeds the state with its single saved banner and image
     * key, so something can show before any network call.
     */
    private val initialTopBannerSnapshot = topBannerSnapshotStore.read()

    /**
     * Read-only view of the items currently shown, always taken from topBannerState.
     */
    val banners: List<HbcConfigBannerItemBean>
        get() = topBannerState.value.items
    val topBannerState = mutableStateOf(
        initialTopBannerSnapshot?.let { snapshot ->
            HomeTopBannerUiState(
                items = listOf(snapshot.banner),
                firstImageCacheKey = snapshot.imageCacheKey
            )
        } ?: HomeTopBannerUiState()
    )
    val categoryBannerState = mutableStateOf(HomeCategoryBannerUiState())
    val bottomMarketingState = mutableStateOf(HomeBottomMarketingUiState())
    /**
     * Kept private and mutable, while the public redHotBanners exposes the same list as read-only.
     */
    private val _redHotBanners = mutableStateListOf<HbcConfigBannerItemBean>()
    val redHotBanners: List<HbcConfigBannerItemBean> = _redHotBanners
    val couponState = mutableStateOf(HomeCouponUiState())

    val travelDict = mutableStateListOf<TravelDictBean>()

    val classicTravel = mutableStateListOf<ClassicTravelBean>()

    val classicalCities = mutableStateListOf<ClassicalCitiesGroupBean>()

    val selectedCity = mutableStateOf<CityBean?>(null)

    val showBottomSheet = mutableStateOf(false)

    /**
     * 加载首页顶部 Banner。
     *
     * 10 分钟内的内存缓存直接复用，否则请求接口并等待首图准备完成。
     */
    fun loadBanners() {
        // Two guards make the call a no-op: a fetch still running, or fetched items still waiting
        // for the UI to report on their first image.
        val currentJob = topBannerLoadJob
        if ((currentJob?.isActive == true)) return
        if (topBannerState.value.pendingFirstImageCacheKey != null) return

        // The memory cache is reused when it is younger than 600,000 ms (ten minutes). For
        // example, cachedAt 1,000,000 and now 1,500,000 gives an age of 500,000, so no request is
        // made. When the cache is reused, secondary content is allowed at once.
        val nowMillis = Clock.System.now().toEpochMilliseconds()
        HomeTopBannerMemoryCache.read()?.takeIf { cache ->
            nowMillis - cache.cachedAtMillis < 600_000L
        }?.let { cache ->
            topBannerState.value = HomeTopBannerUiState(
                items = cache.items,
                firstImageCacheKey = cache.firstImageCacheKey,
                canLoadSecondaryContent = true
            )
            return
        }

        topBannerState.value = topBannerState.value.copy(
            isLoading = true,
            errorMessage = null
        )

        // The result is not shown here. It is parked as pending items with a fresh cache key, and
        // the UI must answer with onTopBannerFirstImagePrepared or
        // onTopBannerFirstImagePreparationFailed, passing that key.
        topBannerLoadJob = viewModelScope.launch {
            try {
                val items = selectHomeTopBanners(loadTopBannersWithRetry())
                // An empty list still sets canLoadSecondaryContent, so the rest of the page is not
                // held back by a missing banner. Any items already shown, such as the snapshot
                // banner, are kept.
                if (items.isEmpty()) {
                    topBannerState.value = topBannerState.value.copy(
                        isLoading = false,
                        canLoadSecondaryContent = true,
                        errorMessage = "顶部轮播暂无可用内容"
                    )
                    return@launch
                }

                val cacheKey = createHomeTopBannerFirstImageCacheKey(
                    banner = items.first(),
                    nowMillis = Clock.System.now().toEpochMilliseconds()
                )
                topBannerState.value = topBannerState.value.copy(
                    pendingItems = items,
                    pendingFirstImageCacheKey = cacheKey,
                    isLoading = true,
                    errorMessage = null
                )
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the coroutine ends normally. Only other errors
                // become the failure message.
                throw error
            } catch (_: Exception) {
                topBannerState.value = topBannerState.value.copy(
                    isLoading = false,
                    canLoadSecondaryContent = true,
                    errorMessage = "顶部轮播加载失败"
                )
            }
        }
    }

    /**
     * Takes effect only for the key currently shown, and only once. A stale key, or a state that
     * already allows secondary content, leaves the state unchanged.
     */
    fun onTopBannerFirstImageDisplayed(firstImageCacheKey: String) {
        val currentState = topBannerState.value
        if (currentState.firstImageCacheKey != firstImageCacheKey) return
        if (currentState.canLoadSecondaryContent) return

        topBannerState.value = currentState.copy(canLoadSecondaryContent = true)
    }

    /**
     * Promotes the pending items to shown only when the key matches the pending one, so a reply
     * for an older request is ignored.
     */
    fun onTopBannerFirstImagePrepared(firstImageCacheKey: String) {
        val currentState = topBannerState.value
        if (currentState.pendingFirstImageCacheKey != firstImageCacheKey) return

        val preparedItems = currentState.pendingItems
        val firstBanner = preparedItems.firstOrNull() ?: return
        val nowMillis = Clock.System.now().toEpochMilliseconds()
        // The persisted snapshot keeps only the first banner, which is what the next construction
        // seeds from. The memory cache keeps the full list for reuse within ten minutes.
        topBannerSnapshotStore.write(
            HomeTopBannerSnapshot(
                banner = firstBanner,
                imageCacheKey = firstImageCacheKey,
                cachedAtMillis = nowMillis
            )
        )
        HomeTopBannerMemoryCache.write(
            items = preparedItems,
            firstImageCacheKey = firstImageCacheKey,
            nowMillis = nowMillis
        )
        // Built fresh rather than copied, so the pending fields, loading flag and error return to
        // the state's defaults.
        topBannerState.value = HomeTopBannerUiState(
            items = preparedItems,
            firstImageCacheKey = firstImageCacheKey,
            canLoadSecondaryContent = true
        )
    }

    /**
     * On a matching key, drops the pending items but keeps whatever was already shown. It also
     * allows secondary content so the page can continue.
     */
    fun onTopBannerFirstImagePreparationFailed(firstImageCacheKey: String) {
        val currentState = topBannerState.value
        if (currentState.pendingFirstImageCacheKey != firstImageCacheKey) return

        topBannerState.value = currentState.copy(
            pendingItems = emptyList(),
            pendingFirstImageCacheKey = null,
            isLoading = false,
            canLoadSecondaryContent = true,
            errorMessage = "顶部轮播图片加载失败"
        )
    }

    /**
     * At most two calls of up to 4 s each, with a 250 ms pause between them, so the worst case is
     * about 8.25 s before the last error is thrown.
     */
    private suspend fun loadTopBannersWithRetry(): List<HbcConfigBannerItemBean> {
        var lastError: Exception? = null

        // Two attempts, each limited to 4 s; only the first failure waits before retrying.
        repeat(2) { attemptIndex ->
            try {
                return withTimeout(4000L) {
                    repository.getHomeTopImageBanner().list.orEmpty()
                }
            } catch (error: TimeoutCancellationException) {
                // TimeoutCancellationException is a subclass of CancellationException, so this
                // catch must come before the general cancellation catch. That order makes a
                // timeout retryable instead of cancelling the job.
                lastError = error
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                lastError = error
                // A non-retryable error, such as an API error with status 404, is thrown at once.
                // A retryable error on the second attempt ends the loop and is thrown below.
                if (!error.isRetryableHomeTopBannerError()) throw error
            }

            if (attemptIndex == 0) {
                delay(250L)
            }
        }

        // The fallback exception is reached only if no attempt recorded an error.
        throw lastError ?: IllegalStateException("顶部轮播加载失败")
    }

    /**
     * 加载首页分类运营位。
     */
    fun loadCategoryBanners() {
        val currentState = categoryBannerState.value
        // Runs only when idle with no items, so a new request is made only after a failure or an
        // empty result.
        if (currentState.isLoading || currentState.items.isNotEmpty()) return

        categoryBannerState.value = currentState.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            try {
                val items = selectHomeCategoryBanners(repository.getHomeCategoryBanners().list.orEmpty())
                // On success the whole state is replaced, which clears the loading flag and any
                // earlier error.
                categoryBannerState.value = HomeCategoryBannerUiState(items = items)
            } catch (error: CancellationException) {
                throw error
            } catch (e: Exception) {
                categoryBannerState.value = HomeCategoryBannerUiState(
                    errorMessage = e.message?.takeIf { it.isNotBlank() } ?: "首页运营位加载失败"
                )
            }
        }
    }

    /**
     * 加载首页底部营销入口。
     */
    fun loadBottomMarketingBanners() {
        val currentState = bottomMarketingState.value
        // Same guard as the category loader: skipped while loading or once items exist.
        if (currentState.isLoading || currentState.items.isNotEmpty()) return

        bottomMarketingState.value = currentState.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            try {
                val items = selectHomeBottomMarketingBanners(
                    repository.getHomeBottomMarketingBanners().list.orEmpty()
                )
                bottomMarketingState.value = HomeBottomMarketingUiState(items = items)
            } catch (error: CancellationException) {
                throw error
            } catch (e: Exception) {
                bottomMarketingState.value = HomeBottomMarketingUiState(
                    errorMessage = e.message?.takeIf { it.isNotBlank() } ?: "首页底部营销加载失败"
                )
            }
        }
    }

    fun loadRedHotBanner() {
        net {
            val data = repository.getHomeRedHotBanner().list
            // A null list leaves the current banners untouched. An empty list clears them.
            data?.let {
                _redHotBanners.clear()
                _redHotBanners.addAll(it)
            }
        }
    }

    fun loadHomeCoupon() {
        // Each call takes a new generation number. A result is applied only if no later load or
        // claim has bumped the counter in the meantime.
        val loadGeneration = ++couponLoadGeneration
        couponState.value = couponState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val resolvedState = resolveHomeCoupon(currentCouponUserId())
                if (loadGeneration == couponLoadGeneration) {
                    couponState.value = resolvedState
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (loadGeneration == couponLoadGeneration) {
                    // On failure the state is reset to just the user id, read again at this point,
                    // and all other fields return to their defaults.
                    couponState.value = HomeCouponUiState(userId = currentCouponUserId())
                }
            }
        }
    }

    fun claimHomeCoupon(
        onNeedLogin: () -> Unit,
        onAlreadyClaimed: () -> Unit,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val currentState = couponState.value
        // A claim already in flight makes repeated taps a no-op.
        if (currentState.isClaiming) return

        if (currentState.isClaimed) {
            onAlreadyClaimed()
            return
        }

        // Any error from the auth refresh is swallowed, and the login check below decides what
        // happens next.
        runCatching { HHandler.handleRefreshAuth?.invoke() }

        val userId = currentCouponUserId()
        if (userId == null) {
            onNeedLogin()
            return
        }

        // Bumping the generation discards any load that is still running, so it cannot overwrite
        // the claim result.
        val updateGeneration = ++couponLoadGeneration
        couponState.value = currentState.copy(isClaiming = true)
        viewModelScope.launch {
            // Receives the state captured before isClaiming was set. The helper returns either
            // that state marked claimed, or that state with isClaiming false.
            val claimedState = claimHomeCoupon(
                repository = couponRepository,
                userId = userId,
                currentState = currentState
            )
            if (updateGeneration != couponLoadGeneration) return@launch

            if (claimedState.isClaimed) {
                couponState.value = claimedState
                onSuccess()
                return@launch
            }

            // When the bind did not report success, the server is read again so that the callback
            // matches the real state.
            val refreshedState = resolveHomeCoupon(userId)
            if (updateGeneration != couponLoadGeneration) return@launch
            couponState.value = refreshedState

            // Claimed counts as success and still claimable fails. Otherwise a returning user is told it
            // was already claimed, a missing user id asks for login, and anything else fails.
            if (refreshedState.isClaimed) {
                onSuccess()
            } else if (refreshedState.canClaim) {
                onFailure("优惠券领取失败，请稍后重试")
            } else if (!refreshedState.isNewUser) {
                onAlreadyClaimed()
            } else if (refreshedState.userId == null) {
                onNeedLogin()
            } else {
                onFailure("优惠券领取失败，请稍后重试")
            }
        }
    }

    // Bumped on every load or claim so results of stale requests are discarded.
    private var couponLoadGeneration: Int = 0

    /**
     * Returns null when logged out or when the id is blank, so callers treat a blank id like no
     * user.
     */
    private fun currentCouponUserId(): String? {
        return if (HNetAuth.isUserLoggedIn()) {
            HNetAuth.currentUser()?.userId?.takeIf { userId ->
                userId.isNotBlank()
            }
        } else {
            null
        }
    }

    private suspend fun resolveHomeCoupon(
        userId: String?,
        forceClaimed: Boolean = false
    ): HomeCouponUiState {
        // Today in the device time zone is used both to filter active coupons and to build the
        // expiry text.
        val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
        // Without a user no coupon call is made. A failed call yields an empty list rather than
        // failing the whole state.
        val activeCoupons = if (userId == null) emptyList() else loadActiveHomeCoupons(userId, today)
        val campaignState = try {
            // A missing user counts as zero orders, which makes them a new user. For example, a
            // user with 0 orders reads the new-user config group.
            val orderCount = userId?.let { couponRepository.getUserOrderCount(it) } ?: 0
            val isNewUser = isHomeCouponNewUser(userId, orderCount)
            val config = couponRepository.getOperationGift(homeCouponKeywordGroup(isNewUser))
            val giftPackageId = config.giftPackageId?.takeIf { packageId -> packageId.isNotBlank() }
            // A claim can be true only with both a user and a non-blank gift package id. Otherwise
            // no claim lookup is made.
            val isClaimed = userId != null &&
                giftPackageId != null &&
                couponRepository.isCouponBagClaimed(userId, giftPackageId)
            val bagAmountTexts: List<String> = when {
                giftPackageId == null -> emptyList()
                // Bag details are skipped once the bag is claimed and account coupons exist,
                // because the account texts are shown in that case.
                isClaimed && activeCoupons.isNotEmpty() -> emptyList()
                else -> try {
                    couponRepository.getCouponBagDetail(giftPackageId)?.let(::homeCouponBagAmountTexts).orEmpty()
                } catch (error: CancellationException) {
                    throw error
                } catch (_: Exception) {
                    emptyList()
                }
            }
            HomeCouponCampaignState(
                config = config,
                isNewUser = isNewUser,
                isClaimed = isClaimed,
                bagAmountTexts = bagAmountTexts
            )
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            // Any campaign failure falls back to a state with no config, marking the user new only
            // when there is no usable id.
            HomeCouponCampaignState(isNewUser = userId.isNullOrBlank())
        }
        val isClaimed = campaignState.isClaimed || forceClaimed
        // Claiming requires a shown campaign with a package id that is not yet claimed. For
        // example, appShow 1, package "p" and not claimed gives canClaim true, so the card shows
        // with the bag amounts first.
        val canClaim = campaignState.config.hasHomeCouponCampaign() && !isClaimed
        val hasAccountCoupons = activeCoupons.isNotEmpty()
        val accountAmountTexts = homeCouponAccountAmountTexts(activeCoupons)

        return HomeCouponUiState(
            config = campaignState.config,
            userId = userId,
            isNewUser = campaignState.isNewUser,
            isClaimed = isClaimed,
            canClaim = canClaim,
            hasAccountCoupons = hasAccountCoupons,
            shouldShow = shouldShowHomeCoupon(
                canClaim = canClaim,
                hasAccountCoupons = hasAccountCoupons
            ),
            amountTexts = selectHomeCouponAmountTexts(
                isClaimed = isClaimed,
                canClaim = canClaim,
                accountAmountTexts = accountAmountTexts,
                bagAmountTexts = campaignState.bagAmountTexts
            ),
            expiryText = homeCouponExpiryText(activeCoupons, today)
        )
    }

    private suspend fun loadActiveHomeCoupons(
        userId: String,
        today: LocalDate
    ): List<CouponVo> {
        return try {
            activeHomeCoupons(couponRepository.getUserCoupons(userId), today)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun loadQueryTravelDict() {
        net {
            val dictData = repository.getHomeQueryTravelDict().filterNotNull()
            // Appends to the existing list. The first entry drives the classic-travel load only
            // while that list is still empty.
            travelDict.addAll(dictData)
            //默认拿第一个数据在接口获取
            if (classicTravel.isEmpty() && dictData.isNotEmpty()) loadQueryClassicTravel(dictData[0])
        }
    }

    fun loadQueryClassicTravel(group: TravelDictBean) {
        net {
            val data = repository.getClassicTravel(group)
            // Cleared before adding, so a null list from the server leaves the section empty.
            classicTravel.clear()
            data.list?.filterNotNull()?.let(classicTravel::addAll)
        }
    }

    /**
     * Refreshes the IM account, then requests a customize plan for the selected city.
     */
    fun requestCustomTravel(
        city: CityBean?,
        onSuccess: (groupId: String?) -> Unit,
        onNeedLogin: () -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        // The login check runs before any work, and again after the auth refresh, because the
        // refresh may change the current user.
        if (!HNetAuth.isUserLoggedIn()) {
            onNeedLogin()
            return
        }

        // The selected city becomes a single entry, with a null id or name turned into an empty
        // string. With no city, an empty list is passed to toCustomizePlanCitiesWithDefault.
        val citiesWithDefault = city?.let {
            listOf(
                RouteServiceCityInput(
                    cityId = it.cityId?.toString().orEmpty(),
                    cityName = it.cityName.orEmpty()
                )
            )
        }.orEmpty().toCustomizePlanCitiesWithDefault()
        val fallbackMessage = "操作失败，请稍后重试"

        net(showLoading = false) {
            try {
                HHandler.handleRefreshAuth?.invoke()
                val currentUser = HNetAuth.currentUser()
                if (currentUser == null) {
                    onNeedLogin()
                    return@net
                }
                val userId = currentUser.userId?.takeIf { it.isNotBlank() }
                if (userId == null) {
                    onNeedLogin()
                    return@net
                }

                // Only auth failures from the IM refresh abort the request.
                try {
                    val account = travelRepository.refreshImAccount(userId)
                    HNetAuth.updateImFromAccount(
                        ImAccountBean(
                            imId = account.imId,
                            imToken = account.imToken,
                            imName = account.imName,
                            imAvatar = account.imAvatar,
                            userId = account.userId
                        )
                    )
                } catch (error: HApiException) {
                    // Other API errors from the IM refresh are ignored and the plan request goes
                    // ahead. Exceptions that are not API errors reach the outer catch and fail the
                    // call.
                    if (HNetAuth.isAuthFailure(error.code)) throw error
                }

                val request = buildCustomizePlanRequest(
                    user = HNetAuth.currentUser(),
                    cities = citiesWithDefault
                )
                if (request == null) {
                    onNeedLogin()
                    return@net
                }
                val planResult = travelRepository.getCustomizePlan(request)
                onSuccess(planResult.resolveImGroupId())
            } catch (error: HApiException) {
                // An auth failure at any step clears the session before asking the user to log in.
                // Every other error reports its message, or the fallback text when the message is
                // blank.
                if (HNetAuth.isAuthFailure(error.code)) {
                    HNetAuth.clearSession()
                    onNeedLogin()
                } else {
                    onFailure(error.message.orEmpty().ifBlank { fallbackMessage })
                }
            } catch (error: Exception) {
                onFailure(error.message.orEmpty().ifBlank { fallbackMessage })
            }
        }
    }

    /**
     * Refreshes the IM account first, then fetches the customer service group id.
     */
    fun requestCustomerServiceGroup(
        onSuccess: (groupId: String?) -> Unit,
        onNeedLogin: () -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        // Follows the same refresh-then-request sequence as requestCustomTravel, but asks for a
        // customer-service group keyed by the user id.
        if (!HNetAuth.isUserLoggedIn()) {
            onNeedLogin()
            return
        }

        val fallbackMessage = "操作失败，请稍后重试"

        net(showLoading = false) {
            try {
                HHandler.handleRefreshAuth?.invoke()
                val currentUser = HNetAuth.currentUser()
                if (currentUser == null) {
                    onNeedLogin()
                    return@net
                }
                val userId = currentUser.userId?.takeIf { it.isNotBlank() }
                if (userId == null) {
                    onNeedLogin()
                    return@net
                }

                try {
                    val account = travelRepository.refreshImAccount(userId)
                    HNetAuth.updateImFromAccount(
                        ImAccountBean(
                            imId = account.imId,
                            imToken = account.imToken,
                            imName = account.imName,
                            imAvatar = account.imAvatar,
                            userId = account.userId
                        )
                    )
                } catch (error: HApiException) {
                    if (HNetAuth.isAuthFailure(error.code)) throw error
                }

                val groupResult = travelRepository.getCustomerServiceGroup(userId)
                onSuccess(groupResult.resolveImGroupId())
            } catch (error: HApiException) {
                if (HNetAuth.isAuthFailure(error.code)) {
                    HNetAuth.clearSession()
                    onNeedLogin()
                } else {
                    onFailure(error.message.orEmpty().ifBlank { fallbackMessage })
                }
            } catch (error: Exception) {
                onFailure(error.message.orEmpty().ifBlank { fallbackMessage })
            }
        }
    }

    fun loadClassicalCities() {
        net {
            val data = repository.getClassicalCities()
            // Cleared and refilled, so repeated calls replace the list rather than grow it.
            classicalCities.clear()
            classicalCities.addAll(data)
        }
    }
}

/**
 * Matches a four-digit year, a two-digit month and a two-digit day, with either dash or slash
 * separators, anywhere inside a longer text.
 */
private val HomeCouponDatePattern = Regex("""\d{4}[-/]\d{2}[-/]\d{2}""")
private val HomeCouponHtmlTagPattern = Regex("""<[^>]+>""")
/**
 * Accepts an optional ¥, digits, an optional decimal part, and an optional 元 or 折 suffix, covering
 * the whole string.
 */
private val HomeCouponAmountTextPattern = Regex("""^[¥]?\d+(?:\.\d+)?(?:元|折)?$""")
/**
 * Cap on the number of amount texts shown on the coupon card.
 */
private const val HOME_COUPON_AMOUNT_LIMIT = 3

internal fun homeCouponKeywordGroup(isNewUser: Boolean): String =
    if (isNewUser) "运营位-新用户" else "运营位-老用户"

/**
 * A missing or blank id, or zero or negative orders, counts as a new user.
 */
internal fun isHomeCouponNewUser(userId: String?, orderCount: Int): Boolean =
    userId.isNullOrBlank() || orderCount <= 0

/**
 * Keeps coupons with status 1 whose end date is today or later. The comparison `!= false` also
 * keeps coupons whose end date is missing or cannot be parsed.
 */
internal fun activeHomeCoupons(
    coupons: List<CouponVo>,
    today: LocalDate,
): List<CouponVo> =
    coupons.filter { coupon ->
        coupon.couponStatus == 1 && validEndDate(coupon)?.let { validEnd -> validEnd >= today } != false
    }

internal fun homeCouponExpiryText(
    coupons: List<CouponVo>,
    today: LocalDate,
): String? {
    // Uses the earliest parseable end date, and returns null when no coupon has one. For example,
    // month 3, day 7 is zero-padded into 03/07 followed by the expiry suffix.
    val earliestEndDate = coupons.mapNotNull(::validEndDate).minOrNull() ?: return null
    return if (earliestEndDate == today) {
        "今日到期"
    } else {
        "${earliestEndDate.monthNumber.toString().padStart(2, '0')}/${earliestEndDate.day.toString().padStart(2, '0')}到期"
    }
}

internal fun homeCouponAccountAmountTexts(coupons: List<CouponVo>): List<String> =
    coupons.mapNotNull(::homeCouponAmountText).take(HOME_COUPON_AMOUNT_LIMIT)

/**
 * Takes amounts from the rule templates first. If none of those yields text, it uses the bag
 * entries' display copy, and then the bag-level copy.
 */
internal fun homeCouponBagAmountTexts(detail: HomeCouponBagDetailBean): List<String> {
    val ruleAmountTexts = detail.couponBagBeanList
        .flatMap { bubble -> bubble.ruleList }
        .mapNotNull(::homeCouponAmountText)
    if (ruleAmountTexts.isNotEmpty()) return ruleAmountTexts.take(HOME_COUPON_AMOUNT_LIMIT)
    val bubbleAmountTexts = detail.couponBagBeanList.mapNotNull { bubble ->
        normalizeHomeCouponAmountText(bubble.amountDisplayCopy)
    }
    return bubbleAmountTexts
        .ifEmpty { listOfNotNull(normalizeHomeCouponAmountText(detail.amountDisplayCopy)) }
        .take(HOME_COUPON_AMOUNT_LIMIT)
}

internal fun selectHomeCouponAmountTexts(
    isClaimed: Boolean,
    canClaim: Boolean,
    accountAmountTexts: List<String>,
    bagAmountTexts: List<String>,
): List<String> {
    // After a claim, or when claiming is not possible, the user's own coupon amounts come first.
    // Otherwise the bag amounts come first. Either list falls back to the other when empty.
    val preferredAmountTexts = if (isClaimed || !canClaim) accountAmountTexts else bagAmountTexts
    val fallbackAmountTexts = if (isClaimed || !canClaim) bagAmountTexts else accountAmountTexts
    return preferredAmountTexts.ifEmpty { fallbackAmountTexts }.take(HOME_COUPON_AMOUNT_LIMIT)
}

internal fun shouldShowHomeCoupon(canClaim: Boolean, hasAccountCoupons: Boolean): Boolean =
    canClaim || hasAccountCoupons

/**
 * Binds the campaign bag of [currentState] to [userId]. Returns the state marked claimed when the
 * bind succeeds; otherwise the state as it was, no longer claiming, so the caller re-reads the
 * server to decide what to tell the user. Errors are not thrown.
 */
internal suspend fun claimHomeCoupon(
    repository: HomeCouponRepository,
    userId: String,
    currentState: HomeCouponUiState,
): HomeCouponUiState {
    val notClaimed = currentState.copy(isClaiming = false)
    // A missing or blank package id returns the unclaimed state at once, without a network call.
    val giftPackageId = currentState.config?.giftPackageId?.takeIf { it.isNotBlank() } ?: return notClaimed
    val claimed = try {
        repository.claimCouponBag(userId, giftPackageId)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        // Any failure other than cancellation counts as not claimed, so the caller re-reads the
        // server.
        false
    }
    return if (claimed) {
        // Sets shouldShow so the card stays visible after canClaim becomes false.
        currentState.copy(isClaimed = true, canClaim = false, shouldShow = true, isClaiming = false)
    } else {
        notClaimed
    }
}

internal fun HbcConfigOperationGiftBean?.hasHomeCouponCampaign(): Boolean =
    this != null && appShow == 1 && !giftPackageId.isNullOrBlank()

private fun homeCouponAmountText(coupon: CouponVo): String? {
    // Display text that normalizes cleanly wins. Otherwise the amount is built from the numeric
    // fields, and zero or negative values give no text.
    coupon.displayText?.let(::normalizeHomeCouponAmountText)?.let { return it }
    return when (coupon.getCouponType()) {
        1 -> coupon.getDiscountValue().takeIf { it > 0.0 }?.let { "${formatHomeCouponDecimal(it)}折" }
        // Type 1 is formatted as a discount with 折, type 4 uses the fixed price, and every other
        // type uses the reduction amount, all in cents.
        4 -> coupon.getFixedPrice().takeIf { it > 0L }?.let(::formatHomeCouponMoney)
        else -> coupon.getReductionAmount().takeIf { it > 0L }?.let(::formatHomeCouponMoney)
    }
}

private fun homeCouponAmountText(template: HomeCouponTemplateBean): String? {
    normalizeHomeCouponAmountText(template.amountDisplayCopy)?.let { return it }
    return when (template.couponType) {
        1 -> template.couponDiscount.takeIf { it > 0.0 }?.let { "${formatHomeCouponDecimal(it)}折" }
        else -> template.couponAmount.takeIf { it > 0L }?.let(::formatHomeCouponMoney)
    }
}

/**
 * Strips HTML tags, turns full-width ¥ into ¥, and removes spaces. For example, <b>50</b>元 becomes
 * ¥50, ￥ 20 becomes ¥20, and 8.5折 stays as it is. Text that does not match the pattern afterwards
 * returns null.
 */
private fun normalizeHomeCouponAmountText(rawValue: String?): String? {
    val value = rawValue
        ?.replace(HomeCouponHtmlTagPattern, "")
        ?.replace("￥", "¥")
        ?.replace(" ", "")
        ?.trim()
        ?.takeIf(String::isNotBlank)
        ?: return null
    if (!value.matches(HomeCouponAmountTextPattern)) return null
    // The 元 suffix is replaced by a leading ¥, so 50元 and ¥50元 both become ¥50.
    if (value.endsWith("元")) {
        val amountText = value.removeSuffix("元")
        return if (amountText.startsWith("¥")) amountText else "¥$amountText"
    }
    return when {
        value.startsWith("¥") -> value
        value.endsWith("折") -> value
        else -> "¥$value"
    }
}

/**
 * Splits cents into yuan and remainder and drops trailing zeros. For example, 1000 gives ¥10, 1050
 * gives ¥10.5, and 1005 gives ¥10.05.
 */
private fun formatHomeCouponMoney(amountInCents: Long): String {
    val yuan = amountInCents / 100
    val cent = (amountInCents % 100).toInt()
    val amountText = when {
        cent == 0 -> yuan.toString()
        cent % 10 == 0 -> "$yuan.${cent / 10}"
        else -> "$yuan.${cent.toString().padStart(2, '0')}"
    }
    return "¥$amountText"
}

/**
 * Whole values lose their decimal part and others keep their shortest form. For example, 8.0 gives
 * 8 and 8.5 gives 8.5.
 */
private fun formatHomeCouponDecimal(value: Double): String =
    if (value == value.toLong().toDouble()) {
        value.toLong().toString()
    } else {
        value.toString().trimEnd('0').trimEnd('.')
    }

private fun validEndDate(coupon: CouponVo): LocalDate? {
    val validEnd = coupon.validEnd?.takeIf { it.isNotBlank() } ?: return null
    // Takes the first date-shaped substring, so a trailing time is ignored. Slashes become dashes
    // for ISO parsing, and an impossible date such as month 13 gives null.
    val dateText = HomeCouponDatePattern.find(validEnd)?.value?.replace('/', '-') ?: return null
    return runCatching { LocalDate.parse(dateText) }.getOrNull()
}

/**
 * Keeps banners with an image url, sorted by bannerOrder with missing orders last, and returns at
 * most six. The sort is stable, so equal orders keep server order.
 */
internal fun selectHomeCategoryBanners(items: List<HbcConfigBannerItemBean>): List<HbcConfigBannerItemBean> =
    items.filter { !it.bannerUrl.isNullOrBlank() }
        .sortedWith(compareBy { it.bannerOrder ?: Int.MAX_VALUE })
        .take(6)

/**
 * Also requires additional data that parses as bottom-marketing content. Unlike the category list,
 * there is no count cap.
 */
internal fun selectHomeBottomMarketingBanners(items: List<HbcConfigBannerItemBean>): List<HbcConfigBannerItemBean> =
    items.filter { !it.bannerUrl.isNullOrBlank() }
        .filter { it.additionalData.parseHomeBottomMarketingContent() != null }
        .sortedWith(compareBy { it.bannerOrder ?: Int.MAX_VALUE })

internal fun selectHomeTopBanners(items: List<HbcConfigBannerItemBean>): List<HbcConfigBannerItemBean> =
    items.filter { !it.bannerUrl.isNullOrBlank() }
        .sortedWith(compareBy { it.bannerOrder ?: Int.MAX_VALUE })
        // Banners without a usable id are deduplicated by their image url.
        .distinctBy { item -> item.id?.takeIf(String::isNotBlank) ?: item.bannerUrl }

/**
 * Anything other than an API error is retryable. An API error is retryable when its status is
 * unknown or 500 or above, with httpStatusCode taking precedence over a numeric code. For example,
 * code "404" is not retried, while a non-numeric code with no HTTP status is retried.
 */
internal fun Exception.isRetryableHomeTopBannerError(): Boolean =
    this !is HApiException || (httpStatusCode ?: code?.toIntOrNull()).let { status ->
        status == null || status >= 500
    }
