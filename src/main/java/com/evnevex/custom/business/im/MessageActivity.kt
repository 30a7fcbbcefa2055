/*
 * Hosts RecentContactsFragment in page mode, where argument 1 gives the fragment its back arrow.
 */
package com.evnevex.custom.business.im

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseActivity

/** The message list page: the recent conversations on a page of their own. */
@Route(path = "/message/list", name = "消息列表")
class MessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.message_fragment_container, RecentContactsFragment.newInstance(1))
                .commit()
        }
    }
}
