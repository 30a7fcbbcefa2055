/*
 * Shows one experience and a paged list of related experiences in a RecyclerView, with topView and
 * locationView as the list's headers. Data comes from the activity-scoped ExperViewModel.
 * requestExperInfo observes the detail and, when it arrives, fills the headers, the toolbar title
 * and the bottom bar, then calls requestRefList for the first page. Later pages are requested
 * whenever the list cannot scroll further down. offset, total and loadingList hold the paging
 * state shared by those calls. The binding is released in onDestroyView, so observers check it
 * before use, and topView receives start, pause and destroy calls for its playback.
 */
package com.evnevex.custom.business.experience.fg

import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.experience.ExperViewModel
import com.evnevex.custom.business.experience.widget.ExperBottomView
import com.evnevex.custom.business.experience.widget.ExperItemView
import com.evnevex.custom.business.experience.widget.ExperLocationView
import com.evnevex.custom.business.experience.widget.ExperTopView
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.databinding.FragmentExperienceBinding

/**
 * The first page of the experience detail (/exper/detail): the experience with its video, where it
 * happened, the related experiences at that place (10 a page, the next page at the end of the list)
 * and its collect bar. It shares the activity's ExperViewModel, whose detail also feeds the
 * author's page beside it.
 */
class ExperienceFragment : Fragment() {

    /**
     * Null outside the view's lifetime; observers read it with ?. or return early, because results
     * can still arrive after onDestroyView.
     */
    private var binding: FragmentExperienceBinding? = null
    private lateinit var viewModel: ExperViewModel
    private lateinit var topView: ExperTopView
    private lateinit var locationView: ExperLocationView
    private lateinit var adapter: EmptyAwareListAdapter<ExperInfoBean>
    /**
     * Set when the detail arrives; requestRefList does nothing until then.
     */
    private var experInfoBean: ExperInfoBean? = null
    /**
     * The number of related items received so far, which is also the offset of the next page.
     */
    private var offset = 0
    /**
     * The total reported by the last page, set to offset when a page comes back empty.
     */
    private var total = 0
    /**
     * True while a page request is out; it keeps the repeated scroll callbacks from starting
     * overlapping requests.
     */
    private var loadingList = false

    /** The experience's title, or its text when it has none; null until it has loaded. */
    var pageTitle: String? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExperienceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the activity as owner, so this fragment gets the same ExperViewModel instance as
        // the activity.
        viewModel = ViewModelProvider(requireActivity())[ExperViewModel::class.java]
        val binding = binding!!
        binding.experienceToolbar.setNavigationOnClickListener { requireActivity().finish() }
        topView = ExperTopView(requireContext())
        locationView = ExperLocationView(requireContext())
        adapter = EmptyAwareListAdapter(requireContext(), ExperItemView::class.java)
        // ExperItemView reads the page from the extra: 1 is the experience page.
        adapter.ccExtListener = CCExtraData().apply { extObject = 1 }
        // Headers are added in this order, so topView sits above locationView and the related
        // items follow.
        adapter.addHeaderView(topView)
        adapter.addHeaderView(locationView)
        binding.experienceRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.experienceRecyclerview.adapter = adapter
        binding.experienceRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list is at its bottom. onScrolled fires
                // many times there, and the guards in requestRefList drop the extra calls.
                if (!recyclerView.canScrollVertically(1)) {
                    requestRefList()
                }
            }
        })
        // Only the Int-id callbacks act; the String-id overloads are left empty. Results are
        // observed with viewLifecycleOwner and go to the bottom bar only while the binding exists.
        binding.experienceBottomView.setOnClickListener(object : ExperBottomView.OnColletClickListener {
            override fun onAddCollect(id: Int, cityId: Int) {
                viewModel.addCollection(id.toString(), COLLECTION_TYPE, cityId)
                    .observe(viewLifecycleOwner) { this@ExperienceFragment.binding?.experienceBottomView?.flushAddResult(it) }
            }

            override fun onAddCollect(id: String, cityId: Int) {}

            override fun onDelCollect(id: Int, cityId: Int) {
                viewModel.deleteCollect(id.toString(), COLLECTION_TYPE, cityId)
                    .observe(viewLifecycleOwner) { this@ExperienceFragment.binding?.experienceBottomView?.flushDelResult(it) }
            }

            override fun onDelCollect(id: String, cityId: Int) {}
        })
        // Called before the data loads, so the toolbar is in place while the detail is fetched.
        flushToolbar()
        requestExperInfo()
    }

    private fun requestExperInfo() {
        // The detail sets the author's page address, which the activity observes.
        viewModel.getGuideUrlLiveData()
        viewModel.getExperInfo().observe(viewLifecycleOwner) { bean ->
            val binding = binding ?: return@observe
            // A null detail leaves the page as it is, and no related list is requested.
            if (bean == null) {
                return@observe
            }
            experInfoBean = bean
            pageTitle = if (!TextUtils.isEmpty(bean.title)) bean.title else bean.description
            topView.init(bean)
            locationView.init(bean.createUname, bean)
            binding.experienceToolbarTitle.init(bean.poiDetail)
            binding.experienceBottomView.init(bean)
            binding.experienceTipsView.show()
            // The first related page is requested only after experInfoBean is set, because
            // requestRefList needs it.
            requestRefList()
        }
    }

    /** Loads the next page of related experiences, unless one is loading or all are shown. */
    private fun requestRefList() {
        // Before the first page, offset is 0, so the request goes out even though total is still
        // 0. With offset 10 and total 10, it stops.
        if (loadingList || experInfoBean == null || (offset > 0 && offset >= total)) {
            return
        }
        loadingList = true
        viewModel.getRefList(offset).observe(viewLifecycleOwner) { page ->
            loadingList = false
            val list = page?.list ?: return@observe
            total = page.total
            // The heading shows only when the server reports related items; otherwise it is
            // cleared with null.
            locationView.setTitle(if (total > 0) "相关体验" else null)
            offset += list.size
            if (list.isEmpty()) {
                // An empty page fixes total at offset. With offset 30 and an empty page, total
                // becomes 30 and the guard stops further requests.
                total = offset
            }
            adapter.addData(list)
        }
    }

    /** Gives the activity's action bar and status bar back to this page. */
    fun flushToolbar() {
        // Returns when the view is gone; otherwise it makes this page's toolbar the action bar
        // without its title and sets a transparent status bar with dark icons.
        val toolbar = binding?.experienceToolbar ?: return
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    override fun onStart() {
        super.onStart()
        // Before the detail loads, experInfoBean is null, so topView is started only for an
        // experience that has a video.
        if (experInfoBean?.videoId != null) {
            topView.onStart()
        }
    }

    override fun onPause() {
        super.onPause()
        // Checked because topView is lateinit and is assigned only in onViewCreated.
        if (this::topView.isInitialized) {
            topView.onPause()
        }
    }

    override fun onDestroyView() {
        // topView is destroyed before the binding is dropped, while its view still exists.
        topView.onDestroy()
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The collection type of an experience. */
        private const val COLLECTION_TYPE = 3

        @JvmStatic
        fun newInstance(pageNameRefer: String?, pageTitleRefer: String?): ExperienceFragment {
            return ExperienceFragment().apply {
                arguments = bundleOf("pageNameRefer" to pageNameRefer, "pageTitleRefer" to pageTitleRefer)
            }
        }
    }
}
