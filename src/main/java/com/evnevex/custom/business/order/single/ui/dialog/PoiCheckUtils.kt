/*
 * Checks whether a chosen place is an airport address and, if so, steers the user to the transfer
 * order screen at "/order/transfer". The list overload shows a clickable tip in a supplied
 * TextView, and the single-place overload opens a two-button dialog through DialogUtil. In every
 * path, type 1 selects PICK_TIPS and orderType 1, and any other type selects SEND_TIPS and
 * orderType 2.
 */
package com.evnevex.custom.business.order.single.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.utils.jar.DialogUtil
import com.alibaba.android.arouter.launcher.ARouter

class PoiCheckUtils {

    companion object {
        private const val PICK_TIPS = "\u60a8\u9700\u8981\u63a5\u673a\u670d\u52a1\u8bf7\u524d\u5f80\u63a5\u673a\u4e0b\u5355\uff0c\u63a5\u673a\u822a\u73ed\u5ef6\u8bef\u514d\u8d39\u7b49"
        private const val SEND_TIPS = "\u60a8\u9700\u8981\u9001\u673a\u670d\u52a1\u8bf7\u524d\u5f80\u9001\u673a\u4e0b\u5355\uff0c\u9001\u673a\u514d\u8d39\u7b49\u5f8530\u5206\u949f"
    }

    /**
     * Does nothing unless isAirpoirt is true, so a place that is not an airport never opens a
     * dialog.
     */
    private fun showDialog(activity: Activity?, isAirpoirt: Boolean, type: Int) {
        if (isAirpoirt) {
            if (type == 1) {
                showPickDialog(activity)
            } else {
                showSendDialog(activity)
            }
        }
    }

    /**
     * 机场接机  -- 是否需要转去接机
     */
    private fun showPickDialog(activity: Activity?) {
        if (activity == null) return
        // The negative button only dismisses the dialog, while the positive button routes with
        // orderType 1 and uses activity as the navigation context.
        DialogUtil.getInstance(activity)?.showCustomDialog(
            PICK_TIPS,
            "",
            "\u91cd\u65b0\u9009\u62e9",
            { dialog, which -> dialog.dismiss() },
            "\u524d\u5f80\u63a5\u673a",
            { dialog, which ->
                ARouter.getInstance().build("/order/transfer")
                    .withSerializable("orderType", 1)
                    .navigation(activity)
            })
    }

    /**
     * 机场送机 --- 是否需要转去送机
     */
    private fun showSendDialog(activity: Activity?) {
        if (activity == null) return
        DialogUtil.getInstance(activity)?.showCustomDialog(
            SEND_TIPS,
            "",
            "\u91cd\u65b0\u9009\u62e9",
            { dialog, which -> dialog.dismiss() },
            "\u524d\u5f80\u9001\u673a",
            { dialog, which ->
                ARouter.getInstance().build("/order/transfer")
                    .withSerializable("orderType", 2)
                    .navigation(activity)
            })
    }

    /**
     * 机场接机提示，是否需要去
     */
    fun checkPoiAirport(activity: Activity?, playBeans: List<PlayBean>?, type: Int, tvTips: TextView) {
        // A null activity or a null or empty list hides the tip, because there is no context to
        // navigate from or no place to test.
        if (activity == null || null == playBeans || playBeans.isEmpty()) {
            tvTips.visibility = View.GONE
        } else {
            // Only the first flight-address entry matters: for three places where the second has
            // isFlightAddr true, the tip is shown and the return skips the third.
            for (playBean in playBeans) {
                if (playBean.isFlightAddr) {
                    tvTips.visibility = View.VISIBLE
                    tvTips.text = if (type == 1) PICK_TIPS else SEND_TIPS
                    tvTips.setOnClickListener {
                        if (type == 1) {
                            ARouter.getInstance().build("/order/transfer")
                                .withSerializable("orderType", 1)
                                .navigation(activity)
                        } else {
                            ARouter.getInstance().build("/order/transfer")
                                .withSerializable("orderType", 2)
                                .navigation(activity)
                        }
                    }
                    return
                }
            }
            // Reached only when no entry is a flight address.
            tvTips.visibility = View.GONE
        }
    }

    /**
     * Returns whether the place is a flight address, so the caller can tell that a dialog was
     * raised; a null activity or place returns false and shows no dialog.
     */
    fun checkPoiAirport(activity: Activity?, playBean: PlayBean?, type: Int): Boolean {
        if (activity != null && playBean != null) {
            val flightAddr = playBean.isFlightAddr
            showDialog(activity, flightAddr, type)
            return flightAddr
        }
        return false
    }


}
