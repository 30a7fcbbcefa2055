/*
 * Shows a bottom bar with how many users have collected an experience or a place, a row of
 * collector avatars, and a button that adds or removes the current user's collection. One of the
 * two init overloads loads state from a bean. A tap disables the button and asks the registered
 * listener to add or delete. The caller must then pass the outcome to flushAddResult or
 * flushDelResult, which update the flag, count and avatars, redraw the bar and re-enable the
 * button. flushChangeInfo is the one redraw path and reapplies the colours through
 * setBackgroundColor.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.data.local.UserLocal
import com.cyverix.devkit.utils.HLog

import adapter.EmptyAwareListAdapter

import com.evnevex.custom.databinding.ExperBottomViewBinding

class ExperBottomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ExperBottomViewBinding.inflate(LayoutInflater.from(context), this, false)
    private var poiId: String? = null
    /**
     * Only the ExperInfoBean overload sets id and only the PoiNewBean overload sets poiId;
     * shouchang forwards whichever is non-null, and calls the listener twice if both are.
     */
    private var id: Int? = null
    private var cityID: Int? = null
    /**
     * Only the value 1 counts as collected, since every check compares with 1; any other value is
     * treated as not collected.
     */
    private var collectFlag:Int = 0
    private val adpater = EmptyAwareListAdapter<String>(context, ExperFavoriteItemView::class.java)
    /**
     * Avatar URLs for the row; the current user's avatar is always added and removed at index 0.
     */
    private var heades: MutableList<String>? = null
    private var collectCount = 0
    /**
     * Stored so that flushChangeInfo can reapply the same background mode after a state change.
     */
    private var isBgWithe = false
    private var mClickListener: OnColletClickListener? = null
    /**
     * Takes an OnColletClickListener rather than a View click listener; until one is set, taps on
     * the button do nothing.
     */
    fun setOnClickListener(clickListener: OnColletClickListener?) {
        mClickListener = clickListener
    }

    /**
     * The Int overloads get the id from an ExperInfoBean and the String overloads get the poiId
     * from a PoiNewBean.
     */
    interface OnColletClickListener {
        fun onAddCollect(id: Int, cityId: Int)

        fun onAddCollect(id: String, cityId: Int)

        fun onDelCollect(id: Int, cityId: Int)

        fun onDelCollect(id: String, cityId: Int)
    }

    /**
     * If the item is already collected, the user's avatar is put in front of the server's images;
     * cityID keeps its old value when poiDetail is null.
     */
    fun init(bean: ExperInfoBean) {
        id = bean.id
        if (bean.poiDetail != null) {
            cityID = bean.poiDetail!!.cityId
        }
        collectFlag = bean.collectionFlag
        collectCount = bean.collectCount
        // toMutableList makes a new list, so later avatar edits leave the bean's list untouched.
        heades = bean.collectImage?.toMutableList()
        if (collectFlag==1) {
            updateHeaderList(true)
        }
        flushChangeInfo()
    }

    fun init(bean: PoiNewBean) {
        poiId = bean.poiId
        cityID = bean.cityId
        collectFlag = bean.collectionFlag
        collectCount = bean.collectCount
        heades = bean.collectImage?.toMutableList()
        if (collectFlag==1) {
            updateHeaderList(true)
        }
        flushChangeInfo()
    }

    /**
     * Only a result of exactly 1 counts as success, e.g. a count of 4 becomes 5 and the label
     * shows 5 with its suffix; the button is re-enabled in both branches so a failed request can
     * be retried.
     */
    fun flushAddResult(result: Int?) {
        if (result != null && result == 1) {
            collectFlag = 1
            collectCount++
            updateHeaderList(true)
            flushChangeInfo()
        } else {
            HLog.d("添加收藏失败")
        }
        binding.view20.isEnabled = true
    }

    /**
     * On success this removes the first avatar, which is where updateHeaderList(true) put the
     * user's own.
     */
    fun flushDelResult(result: Int?) {
        if (result != null && result == 1) {
            collectFlag = 0
            collectCount--
            updateHeaderList(false)
            flushChangeInfo()
        } else {
            HLog.d("删除收藏失败")
        }
        binding.view20.isEnabled = true
    }

    //更新图标
    private fun updateHeaderList(isAdd: Boolean) {
        // Creates the list on first use so that adding works when the bean had no images.
        if (heades==null) {
            heades = ArrayList<String>()
        }
        if (isAdd) {
            // Needs a stored user bean; the !! throws if UserLocal has none.
            heades!!.add(0, UserLocal.getUserBean()!!.avatar.toString())
        } else {
            // A list longer than one drops index 0, e.g. [a, b, c] becomes [b, c]; a list of one
            // or none is cleared.
            if(heades!!.size>1) {
                heades = heades!!.subList(1, heades!!.size)
            }else {
                heades!!.clear()
            }
        }
    }

    //更新收藏信息
    private fun flushChangeInfo() {
        // A count of 0 shows the plain label; 3 shows "3" followed by the suffix.
        if (collectCount==0) {
            binding.experBottomTv.text = "收藏"
        }else {
            binding.experBottomTv.text = collectCount.toString()+"人收藏"
        }
        // The colours depend on collectFlag, so they are reapplied after every change to it.
        setBackgroundColor(isBgWithe)
        // The adapter is rebuilt from heades on every redraw rather than changed item by item.
        adpater.clearData()
        adpater.addData(heades)
        // INVISIBLE hides the empty row but keeps its space in the layout.
        if (adpater.listCount==0) {
            binding.experBottomRv.visibility = View.INVISIBLE
        }else {
            binding.experBottomRv.visibility = View.VISIBLE
        }
    }

    /**
     * Runs only with a listener, a login, a cityID and one of the two identifiers. The button is
     * disabled before the callback so that repeat taps are blocked until a flush call re-enables
     * it.
     */
    private fun shouchang() {
        if (mClickListener == null) return
        if (LoginUtils.isLogin("")) {
            if (cityID == null || (id == null && poiId == null)) return
            binding.view20.isEnabled = false
            // The current flag picks delete or add; the flag itself changes only when the result
            // arrives.
            if(collectFlag==1) {
                if ((id != null) && (cityID != null)) {
                    mClickListener!!.onDelCollect(id!!, cityID!!)
                }
                if (poiId != null && cityID != null) {
                    mClickListener!!.onDelCollect(poiId!!, cityID!!)
                }
            } else {
                if ((id != null) && (cityID != null)) {
                    mClickListener!!.onAddCollect(id!!, cityID!!)
                }
                if (poiId != null && cityID != null) {
                    mClickListener!!.onAddCollect(poiId!!, cityID!!)
                }
            }
        }
    }

    /**
     * This block must come after the binding and adapter initializers, because Kotlin runs them in
     * the order they are declared.
     */
    init {
        addView(binding.root)
        binding.experBottomRv.adapter = adpater
        setBackgroundColor(false)
        binding.view20.setOnClickListener{ shouchang()}
    }
    fun setBackgroundColor(isWhite: Boolean) {
        isBgWithe = isWhite
        setBackgroundColor(Color.parseColor(if (isWhite) "#FFFFFF" else "#0A0702"))
        if (collectFlag == 1) {
            binding.ivCollectBg.setImageResource(R.drawable.selected_bg)
            binding.experBottomTv.setTextColor(Color.parseColor("#FFF7B500"))
        }else {
            binding.ivCollectBg.setImageResource(if (isBgWithe) R.drawable.experience_collect_bg else R.drawable.background_white)
            binding.experBottomTv.setTextColor(Color.parseColor(if (isBgWithe) "#000000" else "#FFFFFF"))
        }
        binding.view1.setBackgroundColor(Color.parseColor(if (isBgWithe) "#FFEEEEEE" else "#FF0A0702"))
    }
}
