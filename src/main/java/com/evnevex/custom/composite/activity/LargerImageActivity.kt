/*
 * Shows a full-screen image browser with a "position/total" indicator. Params come from the saved
 * state or the intent extras, both under "params_data". initView checks the params and puts a
 * BrowsingFragment into the container. The fragment's listener then updates the indicator as pages
 * change and closes the activity when asked. onSaveInstanceState writes params back, so a
 * recreated activity restores the same gallery.
 */
package com.evnevex.custom.composite.activity

import android.os.Bundle
import com.drasavan.browsing.BrowsingFragment
import com.gyf.immersionbar.ImmersionBar
import com.drasavan.browsing.Params
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.databinding.ActivityLargerImageBinding

class LargerImageActivity : BaseActivity() {

    var params: Params? = null
    private var binding: ActivityLargerImageBinding? = null
    private var browsingFragment: BrowsingFragment? = null

    fun initView() {
        // Finishing when params or its URL list is null makes the later !! uses on imageUrlList
        // safe to reach.
        if (params != null) {
            if (params!!.imageUrlList == null) {
                finish()
                return
            }
        } else {
            finish()
            return
        }
        val mSize = params!!.imageUrlList!!.size
        setIndicatorText(params!!.position, mSize)
        browsingFragment = BrowsingFragment.newInstance(params!!)
        browsingFragment!!.setOnBrowsingListener(object : BrowsingFragment.OnBrowsingListener {
            override fun onFinish() {
                finish()
            }

            // Adds one to the index the fragment reports, so index 0 of 5 images shows "1/5".
            override fun onIndex(index: Int, count: Int) {
                setIndicatorText(index + 1, count)
            }

        })
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, browsingFragment!!)
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLargerImageBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Saved state wins over the intent, so a recreated activity keeps its params even if the
        // intent has changed.
        if (savedInstanceState != null) {
            params = savedInstanceState.getSerializable("params_data") as Params?
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                params = bundle.getSerializable("params_data") as Params?
            }
        }
        binding!!.close.setOnClickListener {
            finish()
        }
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (params != null) {
            // This is skipped when params is null. A later restore then reads null, and initView
            // finishes.
            outState.putSerializable("params_data", params)
        }
    }

    /**
     * Joins the two numbers with a slash. For example, 3 and 10 give "3/10".
     */
    fun setIndicatorText(index: Int, size: Int) {
        val sb = StringBuilder()
        sb.append(index).append("/").append(size)
        binding!!.largerImgTitle.setText(sb.toString())
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }
}
