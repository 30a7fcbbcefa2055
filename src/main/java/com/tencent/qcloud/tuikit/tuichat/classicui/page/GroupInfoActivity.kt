/*
 * Hosts a new GroupInfoFragment in the group_manager_base container and passes this activity's
 * intent extras to it unchanged as its arguments.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.os.Bundle

import androidx.activity.enableEdgeToEdge

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity
import com.tencent.qcloud.tuikit.tuichat.R

class GroupInfoActivity : BaseLightActivity() {
    private var fragment: GroupInfoFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.group_info_activity)
        fragment = GroupInfoFragment()
        fragment?.arguments = intent.extras
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // in which case the change may not survive a restore.
        supportFragmentManager.beginTransaction().replace(R.id.group_manager_base, fragment!!).commitAllowingStateLoss()
    }
}
