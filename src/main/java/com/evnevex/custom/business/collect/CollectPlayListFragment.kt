/*
 * Shows the signed-in user's collected plays in a paged list, optionally filtered by the city set
 * through reload. loadFavByCityId asks CollectViewModel.getFav for one page at an offset, passes
 * the result to the adapter and then closes the list's load-more and refresh states.
 * Pull-to-refresh does not fetch here; it only reports the current cityId to the listener given to
 * reload. Row clicks reach ExtListener. A click records tracking events and dispatches the play's
 * action. A delete call goes through the view model, then the bean is removed locally and the host
 * may be asked to refresh.
 */
package com.evnevex.custom.business.collect

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.ActionUtils
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.business.home.widget.FavItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.widget.list.CCListHelper

import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import com.evnevex.custom.databinding.CollectPlayListBinding

import org.json.JSONObject

class CollectPlayListFragment : BaseFragment() {
    private var viewModel: CollectViewModel? = null
    private var binding: CollectPlayListBinding? = null
    var favAdapter: EmptyAwareListAdapter<PlayBean?>? = null
    private var onRefreshListener: OnRefreshListener? = null
    private var cityId: String? = null

    interface OnRefreshListener {
        fun onRefresh(cityId: String?)
    }

    /**
     * Only stores the filter and the listener; nothing is fetched until load or the next
     * onActivityCreated.
     */
    fun reload(cityId: String?, onRefreshListener: OnRefreshListener?) {
        this.cityId = cityId
        this.onRefreshListener = onRefreshListener
    }

    /**
     * Always restarts at offset 0. It observes with viewLifecycleOwner, so it must run only while
     * the fragment has a view.
     */
    fun load() {
        loadFavByCityId(0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First page is requested once the view exists, using whatever cityId reload stored before
        // this point.
        loadFavByCityId(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CollectPlayListBinding.inflate(inflater, container, false)
        favAdapter = EmptyAwareListAdapter<PlayBean?>(context, FavItemView::class.java)
        val extrData = CCExtraData()
        // Rows reach the fragment's click and delete handlers through this extra-data holder.
        extrData.extObject = ExtListener()
        favAdapter!!.setCcExtListener(extrData)
        binding!!.favListview.adapter = favAdapter
        binding!!.favListview.setEnableLoadMore(true)
        binding!!.favListview.setLoadListener(object : CCList.LoadListener {
            override fun onLoadMore() {
                // The next offset is the number of rows already shown; with pages of 10, two
                // loaded pages give offset 20.
                loadFavByCityId(favAdapter!!.datas.size)
            }

            override fun onRefresh() {
                // Without a listener from reload, a pull-to-refresh reloads nothing.
                if (onRefreshListener != null) {
                    onRefreshListener!!.onRefresh(cityId)
                }
            }
        })
        CCListHelper.setRefreshStyle(binding!!.favListview)
        return binding!!.root
    }

    private fun loadFavByCityId(offset: Int) {
        // Signed-out users get no request, so no observer runs for this call.
        if (!UserLocal.isLogin()) return
        viewModel?.let {
            // An empty cityId is sent as null, so "" and null both query without a city filter.
            it.getFav(offset, if (TextUtils.isEmpty(cityId)) null else cityId)
                    .observe(viewLifecycleOwner, object : Observer<CollectBean?> {
                        override fun onChanged(bean: CollectBean?) {
                            // Runs for every result, including the null that getFav emits on a
                            // failed request.
                            binding!!.favListview.finishLoadMore()
                            if (bean != null) {
                                if (favAdapter != null) {
                                    // The flag is false only for the first page (offset 0) and
                                    // true for every later page.
                                    favAdapter!!.addData(bean.playListRspList as List<PlayBean?>?, offset != 0)
                                }
                                checkEmpty(bean.playListRspList)
                            }
                        }
                    })
        }
    }

    /**
     * An empty page closes the load-more and the refresh state, and a non-empty page closes the
     * refresh state.
     */
    private fun checkEmpty(favRecommends: List<PlayBean?>?) {
        if (favRecommends == null || favRecommends.isEmpty()) {
            binding!!.favListview.finishLoadMore()
            binding!!.favListview.finishRefresh()
        } else {
            binding!!.favListview.finishRefresh()
        }
    }

    /**
     * Inner so the handlers can use the fragment's context, view model and cityId.
     */
    inner class ExtListener : FavItemView.FavItemViewListener {
        override fun onClickItem(_data: PlayBean?, position: Int) {
            if (_data == null) return
            if (_data.type == 1) {
                trackEvent(_data.id)
            } else {
                trackEvent(_data.id)
            }
            // The action is tagged with the collection source before dispatch. This assumes
            // action holds an ActionBean.
            if (_data.action != null) {
                (_data.action as ActionBean<*>).source = "收藏"
                ActionUtils.doAction(context, _data.action)
            }
            addPointClickPlay(_data)
        }

        override fun onClickDelete(_data: PlayBean?, position: Int) {
            if (_data == null) return
            deleteCollect(_data, position)
        }
    }

    fun deleteCollect(_data: PlayBean, position: Int) {
        addPointClickDelPlay(_data)
        // The view model force-unwraps id, themes and cityId, so each must be non-null here. The
        // fragment itself is passed as the loading behavior.
        viewModel!!.deleteCollect(_data.type, _data.id, _data.themes, cityId, this)
                .observe(this, object : Observer<Any?> {
                    override fun onChanged(o: Any?) {
                        // The view model emits null on success and -1 on failure; both reach this
                        // callback, so the row is removed in either case.
                        doDeleteResult(_data)
                    }
                })
    }

    private fun doDeleteResult(_data: PlayBean) {
        // The deleted bean itself is removed: rows removed meanwhile shift the position it was tapped at.
        favAdapter!!.datas.remove(_data)
        favAdapter!!.notifyDataSetChanged()
        if (onRefreshListener != null) {
            // The host is asked to refresh only when no city filter is set or the last row was
            // just removed.
            if (TextUtils.isEmpty(cityId) || favAdapter!!.datas.isEmpty()) {
                binding!!.favListview.isLoading
                onRefreshListener!!.onRefresh(cityId)
            }
        }
    }

    /**
     * 行程项点击埋点
     *
     * @param bean 数据源
     */
    fun addPointClickPlay(bean: PlayBean) {
        // Building the params and sending the event share one try, so a failure in either is only
        // logged.
        try {
            val params = JSONObject()
            params.put("id", bean.id)
            params.put("type", bean.type)
            StatisticUtils.trackAvro(params, AvroBean("click",
                    "Collection",
                    "Component",
                    "首页",
                    "点击首页发现POI"
            ))
        } catch (e: Exception) {
            HLog.e(e.message, e)
        }
    }

    /**
     * 行程项取消收藏埋点
     *
     * @param bean 数据源
     */
    private fun addPointClickDelPlay(bean: PlayBean) {
        try {
            val params = JSONObject()
            params.put("id", bean.id)
            params.put("type", bean.type)
            StatisticUtils.trackAvro(params, AvroBean("click",
                    "Collection",
                    "Component",
                    "首页",
                    "点击首页发现POI"
            ))
            // type and itemType are sent as strings.
            SensorsUtils.hbcAppUnfavor(bean.nameCn, bean.itemType.toString(), bean.type.toString(), bean.countryName, bean.cityName)
        } catch (e: Exception) {
            HLog.e(e.message, e)
        }
    }

    fun trackEvent(id: String?) {
        try {
            val params = JSONObject()
            params.put("po", id)
            params.put("favorRefer", "首页收藏")
            StatisticUtils.trackAvro(params, AvroBean("click",
                    "Collection",
                    "Component",
                    "用户点击收藏列表内容",
                    "用户点击收藏列表内容"
            ))
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Takes no arguments; city and refresh listener arrive later through reload.
         */
        fun newInstance(): CollectPlayListFragment {
            return CollectPlayListFragment()
        }
    }
}
