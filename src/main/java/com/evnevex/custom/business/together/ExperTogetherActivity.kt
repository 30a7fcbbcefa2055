/*
 * Shows one POI and the experiences shared there, built around ExperTogetherViewModel. onCreate
 * injects the router extras and gives experId to the view model. It then sets up a RecyclerView
 * with three header views above the experience rows, and finally requests the POI info. When that
 * info arrives, it fills the headers, the toolbar title and the collect bar, then asks for the
 * first experience page. Later pages load when the list reaches its bottom, governed by the shared
 * offset, total and loadingList fields. Collect taps go through the view model, and each result is
 * handed back to the bottom view.
 */
package com.evnevex.custom.business.together

import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.experience.widget.ExperBottomView
import com.evnevex.custom.business.experience.widget.ExperItemView
import com.evnevex.custom.business.experience.widget.ExperListTitleView
import com.evnevex.custom.business.together.widget.ExperMiddleTogetherView
import com.evnevex.custom.business.together.widget.ExperTopTogetherView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.databinding.ActivityExperTogetherBinding

/**
 * The POI page opened as /exper/together with the POI's id as "experId": the POI's picture or map,
 * names, story and practical info, its collect bar, and the experiences shared there (10 a page,
 * the next page loaded at the end of the list).
 */
@Route(path = "/exper/together", name = "Poi详情页")
class ExperTogetherActivity : BaseActivity(), IStatistic {

    @Autowired
    @JvmField
    var experId: String? = null

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    private lateinit var binding: ActivityExperTogetherBinding
    private lateinit var viewModel: ExperTogetherViewModel
    private lateinit var adapter: EmptyAwareListAdapter<ExperInfoBean>
    private lateinit var topView: ExperTopTogetherView
    private lateinit var middleView: ExperMiddleTogetherView
    private lateinit var listTitleView: ExperListTitleView
    /**
     * Null until the POI info arrives, and requestExperList refuses to load while it is null.
     */
    private var poiNewBean: PoiNewBean? = null
    /**
     * Kept because topView.update needs the saved state, but only runs later, when the POI info
     * arrives asynchronously.
     */
    private var savedState: Bundle? = null
    /**
     * The number of experiences received so far, also the offset sent for the next page.
     */
    private var offset = 0
    /**
     * The server's count of all experiences; an empty page also sets it to offset to end paging.
     */
    private var total = 0
    private var loadingList = false

    override fun getLoadingLayout(): Int = com.evnevex.custom.R.id.exper_together_loading_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        binding = ActivityExperTogetherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setPoiId below, otherwise experId is still null when the view model
        // receives it.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { finish() }
        viewModel = ViewModelProvider(this)[ExperTogetherViewModel::class.java]
        viewModel.setPoiId(experId)

        topView = ExperTopTogetherView(this)
        middleView = ExperMiddleTogetherView(this)
        listTitleView = ExperListTitleView(this)
        adapter = EmptyAwareListAdapter(this, ExperItemView::class.java)
        // ExperItemView reads the page from the extra: 2 is the POI page.
        adapter.ccExtListener = CCExtraData().apply { extObject = 2 }
        // Headers show in the order added: top, middle, then the list title, all above the
        // experience rows.
        adapter.addHeaderView(topView)
        adapter.addHeaderView(middleView)
        adapter.addHeaderView(listTitleView)
        binding.experTogetherRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.experTogetherRecyclerview.adapter = adapter
        binding.experTogetherRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list is at its bottom; onScrolled fires
                // for every scroll step, so requestExperList's guard keeps this from stacking
                // requests.
                if (!recyclerView.canScrollVertically(1)) {
                    requestExperList()
                }
            }
        })
        binding.experTogetherBottomView.setOnClickListener(object : ExperBottomView.OnColletClickListener {
            override fun onAddCollect(id: Int, cityId: Int) {}

            override fun onAddCollect(id: String, cityId: Int) {
                // Each tap observes a new LiveData from the view model, and its result updates the
                // collect bar's added state.
                viewModel.addCollection(id, 1, cityId, poiNewBean?.systemType)
                    .observe(this@ExperTogetherActivity) { binding.experTogetherBottomView.flushAddResult(it) }
            }

            override fun onDelCollect(id: Int, cityId: Int) {}

            override fun onDelCollect(id: String, cityId: Int) {
                viewModel.deleteCollect(id, 1, cityId)
                    .observe(this@ExperTogetherActivity) { binding.experTogetherBottomView.flushDelResult(it) }
            }
        })
        requestPoiInfo()
    }

    private fun requestPoiInfo() {
        showLoading()
        viewModel.getExperPoiInfo().observe(this) { bean ->
            if (bean == null) {
                // On a null result, handleException gets a retry that re-enters this method, which
                // shows the loading layout again.
                handleException(null) { requestPoiInfo() }
                return@observe
            }
            closeLoading()
            poiNewBean = bean
            topView.update(bean, savedState)
            middleView.update(bean)
            binding.experTogetherToolbarTitle.init(bean)
            binding.experTogetherBottomView.init(bean)
            // The first page is requested only here, since requestExperList returns while
            // poiNewBean is null.
            requestExperList()
        }
    }

    /** Loads the next page of experiences, unless one is loading or all are shown. */
    private fun requestExperList() {
        // Example with 25 experiences and 10 per page: offsets 0, 10 and 20 load; after 5 more,
        // offset 25 >= total 25 stops further loads.
        if (loadingList || poiNewBean == null || (offset > 0 && offset >= total)) {
            return
        }
        loadingList = true
        // loadingList is cleared in the observer, so the next bottom-of-list scroll can ask again
        // even if this page came back null.
        viewModel.getPoiRefList(offset).observe(this) { page ->
            loadingList = false
            val list = page?.list ?: return@observe
            total = page.total
            listTitleView.setTitle(if (total > 0) "${total}条体验" else null)
            // offset advances by what actually arrived, so a short last page still reaches total.
            offset += list.size
            if (list.isEmpty()) {
                // An empty page makes offset equal total, so the guard above stops paging even if
                // the server's total was larger.
                total = offset
            }
            adapter.addData(list)
        }
    }

    override fun getPageName(): String? = "Poi详情页"

    override fun getPageNameRefer(): String? = pageNameRefer

    /**
     * Null until the POI info has loaded.
     */
    override fun getPageTitle(): String? = poiNewBean?.poiName

    override fun getPageTitleRefer(): String? = pageTitleRefer
}
