/*
 * Builds one scrolling list of up to four information sections from a PoiNewBean passed in the
 * intent: opening times, how to get there, local tips and other info. Each section present in the
 * bean becomes a header view of an EmptyAwareListAdapter and makes its tab label visible, and the
 * first present section's label starts selected. The shared count records the order in which
 * sections are added into timePos, mapPos, localPos and infoPos. The four label click handlers
 * then scroll the RecyclerView to those indices. onStart adds a data list after the headers are in
 * place.
 */
package com.evnevex.custom.business.experience

import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.experience.widget.ExperEmptyView
import com.evnevex.custom.business.experience.widget.ExperInformationInfoView
import com.evnevex.custom.business.experience.widget.ExperInformationLocalView
import com.evnevex.custom.business.experience.widget.ExperInformationMapView
import com.evnevex.custom.business.experience.widget.ExperInformationTimeView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.databinding.ActivityExperInformationBinding
import kotlin.jvm.JvmField

@Route(path = "/exper/information", name = "实用信息和如何前往")
class ExperInformationActivity : BaseActivity() {

    private lateinit var binding: ActivityExperInformationBinding

    var adpater: EmptyAwareListAdapter<String>? = null

    @Autowired(desc = "poi聚合页信息")
    @JvmField
    var poiNewBean: PoiNewBean? = null

    /**
     * Set by the first section found, so only that section's label starts selected.
     */
    private var isFirst = false

    /**
     * The header index of each section, or -1 while that section is absent. Clicking a label whose
     * index is still -1 selects the label but does not scroll.
     */
    private var timePos = -1;
    private var mapPos = -1
    private var localPos = -1
    private var infoPos = -1
    /**
     * The next header index to hand out. It grows only when a section view is created, so indices
     * follow the order time, map, local, info and skip absent sections. Example: with no openTime
     * but with howTogo and localTips present, mapPos is 0 and localPos is 1.
     */
    var count = 0

    private var mTimeView: ExperInformationTimeView? = null
    private var mMapView: ExperInformationMapView? = null
    private var mLocalView: ExperInformationLocalView? = null
    private var mInfoView: ExperInformationInfoView? = null

    /**
     * Clears all four labels so that a click handler can then leave exactly one of them selected.
     */
    private fun reset() {
        binding.experInformationText1.isSelected = false
        binding.experInformationText2.isSelected = false
        binding.experInformationText3.isSelected = false
        binding.experInformationText4.isSelected = false
    }

    /**
     * The range 0..0 runs once, so the list always holds exactly one empty string.
     */
    private fun testData(): MutableList<String> {
        val list = mutableListOf<String>()
        for (i in 0..0) {
            list.add("")
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExperInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to happen before poiNewBean is read below. The intent must carry a
        // "poiNewBean" extra, because the !! dereferences throw on null.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        setTitleCenter(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        adpater = EmptyAwareListAdapter(this, ExperEmptyView::class.java)
        binding.experInformationRecycleview.setAdapter(adpater)
        // Every section follows the same steps: select its label if it is the first one present,
        // create and fill its view, take the next index from count, show the label and add the
        // view as a header.
        if (poiNewBean!!.openTime != null) {
            if (mTimeView == null) {
                if (!isFirst) {
                    isFirst = true
                    binding.experInformationText1.isSelected = true
                }
                mTimeView = ExperInformationTimeView(this)
                if (poiNewBean!!.openTime != null) {
                    poiNewBean!!.openTime?.let { mTimeView!!.update(it) }
                }
                timePos = count
                count++
            }
            binding.experInformationText1.visibility = View.VISIBLE
            adpater?.addHeaderView(mTimeView)
        }
        if (poiNewBean!!.howTogo != null) {
            if (mMapView == null) {
                if (!isFirst) {
                    isFirst = true
                    binding.experInformationText2.isSelected = true
                }
                mMapView = ExperInformationMapView(this)
                // Only the map section also receives savedInstanceState.
                mMapView!!.update(poiNewBean!!.howTogo!!, savedInstanceState)
                mapPos = count
                count++
            }
            binding.experInformationText2.visibility = View.VISIBLE
            adpater!!.addHeaderView(mMapView)
        }
        if (poiNewBean!!.localTips != null) {
            if (mLocalView == null) {
                if (!isFirst) {
                    isFirst = true
                    binding.experInformationText3.isSelected = true
                }
                mLocalView = ExperInformationLocalView(this)
                mLocalView!!.update(poiNewBean!!.localTips!!)
                localPos = count
                count++
            }
            binding.experInformationText3.visibility = View.VISIBLE
            adpater!!.addHeaderView(mLocalView)
        }
        if (poiNewBean!!.otherInfo != null) {
            if (mInfoView == null) {
                if (!isFirst) {
                    isFirst = true
                    binding.experInformationText4.isSelected = true
                }
                mInfoView = ExperInformationInfoView(this)
                mInfoView!!.update(poiNewBean!!.otherInfo!!)
                infoPos = count
                count++
            }
            binding.experInformationText4.visibility = View.VISIBLE
            adpater!!.addHeaderView(mInfoView)
        }

        // Each label click clears all selections and selects itself. It scrolls to its section
        // only when that section was given an index.
        binding.experInformationText1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reset()
                binding.experInformationText1.isSelected = true
                if (timePos > -1) {
                    binding.experInformationRecycleview.scrollToPosition(timePos)
                }
            }
        })
        binding.experInformationText2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reset()
                binding.experInformationText2.isSelected = true
                if (mapPos > -1) {
                    binding.experInformationRecycleview.scrollToPosition(mapPos)
                }
            }
        })
        binding.experInformationText3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reset()
                binding.experInformationText3.isSelected = true
                if (localPos > -1) {
                    binding.experInformationRecycleview.scrollToPosition(localPos)
                }
            }
        })
        binding.experInformationText4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reset()
                binding.experInformationText4.isSelected = true
                if (infoPos > -1) {
                    binding.experInformationRecycleview.scrollToPosition(infoPos)
                }
            }
        })
    }

    /**
     * This runs on every start, so returning to the activity after it was stopped calls addData
     * again with another one-item list.
     */
    override fun onStart() {
        super.onStart()
        adpater!!.addData(testData())
    }
}
