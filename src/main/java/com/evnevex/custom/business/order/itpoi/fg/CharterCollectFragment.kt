/*
 * Shows collected places in one frame as up to three child lists, and lets three tab labels switch
 * between them. Parameters arrive as a serializable Params in the arguments under "params_data".
 * The activity-scoped CharterCollectViewModel reads them and decides whether the tab row is used.
 * With tags, an "all" child gets the start and end ids joined by a comma, and the start and end
 * children get one id each. Without tags, only the start child is made and shown.
 * onActivityCreated must init the view model before flushTag, flushFragment and showFragment run,
 * because all three read from it.
 */
package com.evnevex.custom.business.order.itpoi.fg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.databinding.CharterCollectBinding
import java.io.Serializable

class CharterCollectFragment : BaseFragment() {

    private lateinit var binding : CharterCollectBinding

    /**
     * Children stay null until flushFragment sets them; without tags only fragmentStart is set,
     * and showFragment skips the null ones.
     */
    private var fragmentAll : DailyCollectFragment? = null
    private var fragmentStart : DailyCollectFragment? = null
    private var fragmentEnd : DailyCollectFragment? = null
    private var viewModel : CharterCollectViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = CharterCollectBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is keyed to the activity, so every fragment of that activity asking for
        // this class gets the same instance, and init then replaces its params with this
        // fragment's arguments.
        this.viewModel = ViewModelProvider(requireActivity()).get(CharterCollectViewModel::class.java)
        viewModel!!.init(this.arguments)
        flushTag()
        // Children are created or reused here before showFragment runs. showFragment only acts on children
        // that are non-null.
        flushFragment()
        // With no tag row, index 1 (the start list) is shown and no label is marked selected.
        if(viewModel!!.isShowTag()){
            showFragment(0)
            selectButton(0)
        } else {
            showFragment(1)
        }
        // Each label selects its own index and shows the matching child: 47 is all, 68 is start,
        // 69 is end.
        binding.textView47.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onClickAll()
            }
        })
        binding.textView68.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onClickStart()
            }
        })
        binding.textView69.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onClickEnd()
            }
        })
    }

    private fun onClickAll(){
        selectButton(0)
        showFragment(0)
    }


    private fun onClickStart(){
        selectButton(1)
        showFragment(1)
    }


    private fun onClickEnd(){
        selectButton(2)
        showFragment(2)
    }

    private fun flushTag(){
        // Labels 68 and 69 take the start and end city names; label 47 keeps the text from its
        // layout.
        if(viewModel!!.isShowTag()){
            binding.group2.visibility = View.VISIBLE
            binding.textView68.setText(viewModel!!.getStartCityName())
            binding.textView69.setText(viewModel!!.getEndCityName())
        } else {
            binding.group2.visibility = View.GONE
        }
    }

    private fun flushFragment(){
        // All adds go into one transaction, so the children are attached together when it commits;
        // the showFragment transaction is committed after it and runs after it.
        var tran = childFragmentManager.beginTransaction()
        if(viewModel!!.isShowTag()){
            // Lookup by tag reuses a child the manager already holds, so it is not added twice.
            // as? yields null for a missing tag or another type, and a new instance is made then.
            fragmentAll = childFragmentManager.findFragmentByTag("collect_all") as? DailyCollectFragment
            if(fragmentAll == null){
                // Example: start id "A1" and end id "B2" give "A1,B2" for the all list.
                fragmentAll = DailyCollectFragment.newInstance(viewModel!!.getStartCityId() + "," + viewModel!!.getEndCityId(),viewModel!!.getFenceRestrict())
                tran.add(R.id.collectFrame, fragmentAll!!, "collect_all")
            }
            fragmentStart = childFragmentManager.findFragmentByTag("collect_start") as? DailyCollectFragment
            if(fragmentStart == null){
                fragmentStart = DailyCollectFragment.newInstance(viewModel!!.getStartCityId(),viewModel!!.getFenceRestrict())
                tran.add(R.id.collectFrame, fragmentStart!!, "collect_start")
            }
            fragmentEnd = childFragmentManager.findFragmentByTag("collect_end") as? DailyCollectFragment
            if(fragmentEnd == null){
                fragmentEnd = DailyCollectFragment.newInstance(viewModel!!.getEndCityId(),viewModel!!.getFenceRestrict())
                tran.add(R.id.collectFrame, fragmentEnd!!, "collect_end")
            }
        } else {
            // Only the start child is wanted here; fragmentAll and fragmentEnd are not assigned.
            fragmentStart = childFragmentManager.findFragmentByTag("collect_start") as? DailyCollectFragment
            if(fragmentStart == null){
                fragmentStart = DailyCollectFragment.newInstance(viewModel!!.getStartCityId(),viewModel!!.getFenceRestrict())
                tran.add(R.id.collectFrame, fragmentStart!!, "collect_start")
            }
        }
        tran.commit()
    }

    /**
     * Positions 0, 1 and 2 show one child and hide the other two; any other value commits an empty
     * transaction.
     */
    private fun showFragment(pos : Int){
        var tran = childFragmentManager.beginTransaction()
        if(pos == 0){
            fragmentStart?.let {
                tran.hide(it)
            }
            fragmentEnd?.let {
                tran.hide(it)
            }
            fragmentAll?.let {
                tran.show(it)
            }
        } else if(pos == 1){
            fragmentAll?.let {
                tran.hide(it)
            }
            fragmentEnd?.let {
                tran.hide(it)
            }
            fragmentStart?.let {
                tran.show(it)
            }

        } else if(pos == 2){
            fragmentAll?.let {
                tran.hide(it)
            }
            fragmentStart?.let {
                tran.hide(it)
            }
            fragmentEnd?.let {
                tran.show(it)
            }
        }
        tran.commit()
    }


    /**
     * All three labels are cleared first so exactly one is selected for 0..2, and none for any
     * other index.
     */
    private fun selectButton(index : Int){
        binding.textView47.isSelected = false
        binding.textView68.isSelected = false
        binding.textView69.isSelected = false
        when(index){
            0 -> {
                binding.textView47.isSelected = true
            }
            1 -> {
                binding.textView68.isSelected = true
            }
            2 -> {
                binding.textView69.isSelected = true
            }
        }
    }

    /**
     * placeId and placeName describe the start city, endCityId and endCityName the end city. A
     * null fenceRestrict ends up as no restriction in DailyCollectFragment.
     */
    class Params  : Serializable{
        @JvmField
        var placeId: String? = null
        @JvmField
        var placeName: String? = null
        @JvmField
        var endCityId: String? = null
        @JvmField
        var endCityName: String? = null
        @JvmField
        var fenceRestrict: Int? = null
    }

    companion object {

        /**
         * params may be null; the view model then returns empty ids and names, isShowTag is false,
         * and only the start list is built.
         */
        @JvmStatic
        fun newInstance(params: Params?): CharterCollectFragment {
            val fragment = CharterCollectFragment()
            val args = Bundle()
            args.putSerializable("params_data", params)
            fragment.arguments = args
            return fragment
        }
    }

}
