/*
 * Screen opened through the "/search/main" route. It receives an optional search string by ARouter
 * injection. On first creation only, it places a SearchFragment built from that string into the
 * container.
 */
package com.evnevex.custom.business.search

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.im.R
import kotlin.jvm.JvmField

@Route(path = "/search/main", name = "首页搜索")
class SearchActivity : BaseActivity() {

    @JvmField
    @Autowired(desc = "searchStr")
    var searchStr: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Fills searchStr from the launch extras, so it has to run before the fragment below is
        // built from it.
        ARouter.getInstance().inject(this)
        // After a recreation the fragment manager restores the existing fragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, SearchFragment.newInstance(searchStr))
            transaction.commit()
        }
        setStatusBar()
    }
}
