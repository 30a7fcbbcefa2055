/*
 * Renders one PlayBean row and reports its display to SensorsUtils. update inspects the fragment
 * carried in the extra data. The three daily fragments decide whether the row shows as selected,
 * and the two search result fragments supply the keyword. Any other object, or none, leaves both
 * at their defaults.
 */
package com.evnevex.custom.business.search.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.business.order.itpoi.fg.DailyCollectFragment
import com.evnevex.custom.business.order.itpoi.fg.DailyPlayHotFragment
import com.evnevex.custom.business.order.itpoi.fg.DailyPlayListFragment
import com.evnevex.custom.business.search.result.poa.ResultPoaFragment
import com.evnevex.custom.business.search.result.poi.ResultPoiFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.databinding.PlayItemViewLayoutBinding
import adapter.BindableItemView
import adapter.CCExtraData

class PlayItemView : FrameLayout, BindableItemView<PlayBean> {

    private val binding: PlayItemViewLayoutBinding

    @JvmOverloads
    public constructor(context: Context?, attrs: AttributeSet? = null) : super(context!!, attrs) {
        binding = PlayItemViewLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.getRoot())
    }

    override fun update(_data: PlayBean, position: Int, ccExtListener: CCExtraData?) {
        var isCheck = false
        var key: String = ""
        // Only one branch can match. For example, a ResultPoaFragment whose keyword is null gives
        // key "" and isCheck false.
        if (ccExtListener?.extObject != null) {
            if (ccExtListener!!.extObject is DailyCollectFragment) { //收藏页
                isCheck = (ccExtListener!!.extObject as DailyCollectFragment).isSelect(_data)
            } else if (ccExtListener!!.extObject is DailyPlayHotFragment) { //推荐
                isCheck = (ccExtListener!!.extObject as DailyPlayHotFragment).isSelect(_data)
            } else if (ccExtListener!!.extObject is DailyPlayListFragment) { //列表
                isCheck = (ccExtListener!!.extObject as DailyPlayListFragment).isSelect(_data)
            } else if (ccExtListener!!.extObject is ResultPoaFragment) { //搜索
                key = (ccExtListener!!.extObject as ResultPoaFragment).getKeyword() ?: ""
            } else if (ccExtListener!!.extObject is ResultPoiFragment) { //搜索
                key = (ccExtListener!!.extObject as ResultPoiFragment).keyword ?: ""
            }
        }
        // This line and the tracking call below run on every update, so the show event is sent
        // each time the row is bound, with that key and the list position.
        binding.content.setPlayBean(_data, isCheck, key)
        SensorsUtils.homeSearchShow(_data.nameCn, _data.itemType.toString(), _data.themes, _data.typeName, key, position)
    }
}
