/*
 * Claims the home-page coupon bag for a user and keeps couponState in step with the outcome. It
 * reuses the given state only when it was loaded for the same user, otherwise resolves it afresh,
 * then checks eligibility, calls the repository and refreshes the coupon data. After each
 * suspension it compares claimGeneration with couponLoadGeneration and the current coupon user,
 * dropping stale results or reloading when the user changed. At most one callback fires per call.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetAuth
import java.util.concurrent.CancellationException

internal suspend fun HomeViewModel.claimHomeCouponBlock(
    currentState: HomeCouponUiState,
    userId: String,
    claimGeneration: Int,
    onAlreadyClaimed: () -> Unit,
    onFailure: (String) -> Unit,
    onSuccess: () -> Unit,
    onNeedLogin: () -> Unit
) {
    try {
        val current = currentState.takeIf { it.loadedUserId == userId }
            ?: resolveHomeCoupon(userId)
        // A newer load bumped the generation, so this result is dropped without touching state or
        // callbacks.
        if (claimGeneration != couponLoadGeneration) return
        // The coupon user changed during the await; reload for the new user instead of claiming.
        if (currentCouponUserId() != userId) {
            loadHomeCoupon()
            return
        }
        val giftPackageId = current.config?.giftPackageId?.takeIf { it.isNotBlank() }
        // Claiming needs canClaim, a config with appShow equal to 1 and a non-blank gift package
        // id.
        if (!current.canClaim || current.config == null || current.config.appShow != 1 || giftPackageId == null) {
            couponState.value = current.copy(
                isClaiming = false
            )
            if (current.isClaimed) onAlreadyClaimed()
            else onFailure("优惠券活动已结束")
            return
        }

        val claimed = couponRepository.claimCouponBag(userId, giftPackageId)
        // The same staleness checks repeat after the claim request.
        if (claimGeneration != couponLoadGeneration) return
        if (currentCouponUserId() != userId) {
            loadHomeCoupon()
            return
        }
        if (!claimed) {
            couponState.value = current.copy(isClaiming = false)
            onFailure("领取失败，请稍后重试")
            return
        }

        val latest = try {
            resolveHomeCoupon(userId, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 领取请求已成功；刷新失败只影响展示数据，仍按成功反馈给用户。
            current.copy(
                isClaimed = true,
                shouldAutoClaim = false,
                isClaimSuccessDialogVisible = true,
                isClaimedThisSession = true
            )
        }
        if (claimGeneration != couponLoadGeneration) return
        if (currentCouponUserId() != userId) {
            loadHomeCoupon()
            return
        }
        // Success flags are forced over whatever the refresh returned, so the success dialog shows
        // and the claim dialog closes.
        couponState.value = latest.copy(
            isClaimed = true,
            shouldAutoClaim = false,
            isClaiming = false,
            isClaimSuccessDialogVisible = true,
            isClaimedThisSession = true,
            isClaimDialogVisible = false
        )
        onSuccess()
    } catch (e: HApiException) {
        // A stale error is ignored so it cannot clear isClaiming for a newer claim.
        if (claimGeneration != couponLoadGeneration) return
        // 请求失败，结束领取中状态。
        couponState.value = couponState.value.copy(
            isClaiming = false
        )
        // On an expired session, coupon state is reloaded before the login prompt.
        if (HNetAuth.isSessionExpired(e.code)) {
            loadHomeCoupon()
            onNeedLogin()
        } else {
            onFailure(e.message.orEmpty().ifBlank { "领取失败，请稍后重试" })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (claimGeneration != couponLoadGeneration) return
        couponState.value = couponState.value.copy(
            isClaiming = false
        )
        onFailure(e.message.orEmpty().ifBlank { "领取失败，请稍后重试" })
    }
}
