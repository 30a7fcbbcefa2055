/*
 * Shows a friend's profile page whose content comes entirely from the fragment factory in
 * HChatListener. onCreate turns on edge-to-edge drawing and pads the root container by the
 * status-bar height. It then reads the "chatId" and "userId" intent extras and builds and commits
 * the fragment into that same root container. If no factory is registered, the page stays empty.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.classicui.HChatListener

class FriendProfileActivity : BaseLightActivity() {
    private var userID: String? = null
    private var chatID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_friend_profile_activity)

        //适配全面屏
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.hbc_contact_friend_profile_parent)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the status-bar top inset is applied, so content starts below the status bar
            // while the sides and bottom get no padding.
            view.setPadding(0, systemBars.top, 0, 0)

            insets
        }

        intent.apply {
            chatID = getStringExtra("chatId")
            userID = getStringExtra("userId")
        }
        initHbcProfile()
    }

    private fun initHbcProfile() {
        HChatListener.hbcFriendProfileFragment?.let {
            // Both extras are asserted non-null, so a missing "userId" or "chatId" throws
            // NullPointerException here. This only happens when a factory is registered.
            it(userID!!, chatID!!).let { fragment ->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.hbc_contact_friend_profile_parent, fragment)
                    .commit()
            }
        }

    }
}
