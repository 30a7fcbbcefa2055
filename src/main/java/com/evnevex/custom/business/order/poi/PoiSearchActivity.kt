/*
 * Hosts PoiSearchFragment under the "/poi/search" route and returns the place the user picks to
 * the caller. ARouter injects params before the layout is set, and the fragment declared in the
 * layout is found by id. Once the fragment reports it is created, it receives params, and a
 * selection comes back as the "params_data" extra with RESULT_OK before the activity closes.
 */
package com.evnevex.custom.business.order.poi

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.im.R
import kotlin.jvm.JvmField

@Route(name = "POI搜索页", path = "/poi/search")
class PoiSearchActivity : BaseActivity() {

    @Autowired(desc = "POI搜索页参数")
    @JvmField
    var params: PoiSearchFragment.Params? = null

    /**
     * The exit animation is applied after super.finish, so every finish call, from the back click
     * or from a selection, slides the page out to the top.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_animator_none, R.anim.activity_animator_top_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_animator_top_in,R.anim.activity_animator_none)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_poi_search)
        var fragment = supportFragmentManager.findFragmentById(R.id.fr_top) as PoiSearchFragment
        fragment.setOnCreatedListenr(object : PoiSearchFragment.OnCreatedListenr {
            override fun onCreated() {
                // params!! throws if the route was opened without a "params" extra.
                fragment.show(params!!, object : PoiSearchFragment.OnSelectListener {
                    override fun onSelect(poiInfo: PlayBean?) {
                        val intent = Intent()
                        intent.putExtra("params_data", poiInfo)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            }
        })
        fragment.setOnClickBackListenr(object : PoiSearchFragment.OnClickBackListenr {
            override fun onClickBack() {
                finish()
            }
        })
    }
}
