/*
 * Hosts a minimal BaseFragment in a plain FragmentActivity and walks its loading overlay through
 * three states: loading, closed and network error. PageFragment's only view is a FrameLayout, and
 * getLoadingLayout returns that same id, so the LoadingFragment goes into it once the fragment is
 * added. The asserts read views inside that overlay: loading_dialog_root for the whole overlay,
 * progressBar2 for the progress and button6 for retry.
 */
package com.evnevex.custom.core.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A BaseFragment with a loading container gets a LoadingFragment there; as the LoadingBehavior
 * of a request it shows the progress and hides the overlay again, and a network error shows the
 * error group with its retry button.
 */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentLoadingTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * Nested and public with a no-argument constructor, as the fragment manager needs in order to
     * recreate a fragment.
     */
    class PageFragment : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply { id = CONTAINER }

        override fun getLoadingLayout(): Int = CONTAINER
    }

    @Test
    fun loadingOverlay() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PageFragment()
        // commitNow attaches the fragment synchronously. The idle then runs whatever was posted,
        // after which loadingFragment must be set.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = page.loadingFragment!!.requireView()
        val root = overlay.findViewById<View>(R.id.loading_dialog_root)

        page.showLoading()
        assertEquals(View.VISIBLE, root.visibility)
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.progressBar2).visibility)

        page.closeLoading()
        assertEquals(View.GONE, root.visibility)

        // showErrorNet on the same overlay brings the root back after closeLoading hid it.
        page.loadingFragment!!.showErrorNet(null)
        assertEquals(View.VISIBLE, root.visibility)
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.progressBar2).visibility)
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.button6).visibility)
    }

    companion object {
        /**
         * One value serves both as the container's view id and as the result of getLoadingLayout.
         * It only has to be unique among this fragment's views.
         */
        private const val CONTAINER = 0x0BA5E
    }
}
