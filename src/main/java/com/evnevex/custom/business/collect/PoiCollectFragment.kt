/*
 * Shows a city's saved spots as a tabbed pager inside its parent fragment, which shows and hides
 * this fragment in its own child fragment manager. A caller passes Params to setParams, which
 * stores them in the activity-scoped view model, shows this fragment and observes the saved data
 * for the city. Each result either shows the empty view or rebuilds the tabs and pager. Tab
 * selection moves the pager, and item play clicks from the adapter go to onSelectListener.
 * setParams needs the view model from onActivityCreated and the view from onCreateView, so it
 * works only after both.
 */
package com.evnevex.custom.business.collect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.business.collect.vm.PoiCollectViewModel
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.databinding.PoiCollectBinding
import java.io.Serializable
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.evnevex.custom.core.widget.CCCommonTabItemEntity

class PoiCollectFragment : BaseFragment(), PoiCollectAdapter.OnClickItemListener,
    OnTabSelectListener {

    private var pagerAdapter: PoiCollectAdapter? = null

    var viewModel: PoiCollectViewModel? = null

    private var binding: PoiCollectBinding? = null

    /**
     * The LiveData observed now, kept so the next setParams can detach its observers before it
     * subscribes to new data; without this, calls would stack observers.
     */
    private var collectData: LiveData<*>? = null

    /**
     * cityId keys the query and goes to the adapter, cityName fills the empty text, and isTrans
     * toggles the toolbar state view.
     */
    class Params : Serializable {
        var cityId: String? = null
        var cityName: String? = null
        var isTrans: Boolean = false
        var titleStr: String? = null
    }

    interface OnSelectListener {
        fun onSelect(playBean: PlayBean?)
    }

    private var onSelectListener: OnSelectListener? = null

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    /**
     * Forwards the clicked item; does nothing when no listener is set.
     */
    override fun clickItemPlay(playBean: PlayBean?) {
        onSelectListener?.apply {
            onSelect(playBean)
        }
    }

    fun hide() {
        // Runs only while attached to a parent fragment, because the transaction goes through that
        // parent's child fragment manager.
        if (parentFragment != null) {
            val transaction = requireParentFragment().childFragmentManager.beginTransaction()
            transaction.hide(this)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so every fragment in it that asks for this class gets the same
        // instance.
        viewModel = ViewModelProvider(requireActivity()).get(PoiCollectViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PoiCollectBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hide()
            }
        });
    }

    fun setParams(params: Params) {
        viewModel!!.setParams(params);
        val transaction = requireParentFragment().childFragmentManager.beginTransaction()
        transaction.show(this)
        transaction.commitAllowingStateLoss()

        // 获取收藏数据
        val owner = viewLifecycleOwnerLiveData.value ?: return
        collectData?.removeObservers(owner)
        val data = viewModel!!.getSelectCollect(params.cityId, 0)
        collectData = data
        data.observe(owner, object : Observer<CollectBean?> {
            override fun onChanged(bean: CollectBean?) {
                // A null bean, null list or empty list all show the empty view, whose text puts
                // the city name inside the fixed message.
                if (bean?.playListRspList == null || bean.playListRspList!!.isEmpty()) {
                    binding!!.poiCollectEmpty.visibility = View.VISIBLE
                    binding!!.textView38.text = "没有收藏" + params.cityName + "的景点"
                    return
                }

                binding!!.poiCollectEmpty.visibility = View.GONE
                // TAB数据
                binding!!.poiCollectTablayout.setTabData(viewModel!!.getTabs(bean.poiTypeList).mapTo(ArrayList<CustomTabEntity>()) { CCCommonTabItemEntity(it.tabTitle) })

                // Each non-empty result builds a new adapter on the parent's child fragment
                // manager and replaces the pager's adapter.
                pagerAdapter = PoiCollectAdapter(requireParentFragment().childFragmentManager,
                    bean.poiTypeList,
                    bean.playListRspList,
                    params.cityId,
                    null,
                    null,
                    this@PoiCollectFragment)
                binding!!.poiCollectViewpager.adapter = pagerAdapter
                // Keeps every page alive: with 3 POI types the limit is 4.
                binding!!.poiCollectViewpager.offscreenPageLimit = bean.poiTypeList!!.size + 1
                binding!!.poiCollectTablayout.setOnTabSelectListener(this@PoiCollectFragment)

                // Selects the first tab 200 ms later, on the main thread, after the new tab data
                // is set.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding!!.poiCollectTablayout.currentTab = 0
                }, 200)

            }
        })
        // UI
        binding!!.toolbarStateView.visibility = if (params.isTrans) View.VISIBLE else View.GONE
        // These run right after the observer is attached, without waiting for data.
        binding!!.poiCollectTitle.text = viewModel!!.getTitle()

    }

    override fun onTabSelect(position: Int) {
        binding!!.poiCollectViewpager.currentItem = position
    }

    override fun onTabReselect(position: Int) {
    }
}
