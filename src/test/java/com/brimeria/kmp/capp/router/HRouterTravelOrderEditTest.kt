/*
 * Checks how HRouterTravelOrderEdit interprets its arguments. An unknown initialStepName falls
 * back to Trip, an unknown serviceTypeName gives a null serviceType, and a valid name gives the
 * matching HomeServiceType entry. usesHomeCircularReveal is asserted true with an origin and no
 * sharedTransitionKey, and false both with no origin and with an origin plus a key.
 */
package com.brimeria.kmp.capp.router

import com.brimeria.kmp.capp.pages.home.HomeServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 行程编辑路由：起始步骤、服务类型与首页圆形展开的判定。 */
@RunWith(RobolectricTestRunner::class)
class HRouterTravelOrderEditTest {

    @Test
    fun unknownNamesFallBackAndTheRevealNeedsAnOriginWithoutSharedBounds() {
        assertEquals(TravelOrderInitialStep.WantService, HRouterTravelOrderEdit(initialStepName = "WantService").initialStep)
        assertEquals(TravelOrderInitialStep.Trip, HRouterTravelOrderEdit(initialStepName = "Nope").initialStep)
        assertNull(HRouterTravelOrderEdit(serviceTypeName = "Nope").serviceType)
        // The first entry is taken, so the check holds whatever service types exist.
        val type = HomeServiceType.entries.first()
        assertEquals(type, HRouterTravelOrderEdit(serviceTypeName = type.name).serviceType)

        // An origin of (10, 0) still counts, so a zero coordinate is not read as a missing origin.
        assertTrue(HRouterTravelOrderEdit(originX = 10f, originY = 0f).usesHomeCircularReveal)
        assertFalse(HRouterTravelOrderEdit().usesHomeCircularReveal)
        assertFalse(HRouterTravelOrderEdit(originX = 10f, originY = 20f, sharedTransitionKey = "home_card").usesHomeCircularReveal)
    }
}
