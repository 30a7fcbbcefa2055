/*
 * onCreate reads the ChatBean extra, titles the toolbar with the member count, and inflates one
 * avatar-and-name row per member into a plain LinearLayout. All rows are built at once without
 * recycling, so every member's avatar load also starts in onCreate.
 */
package com.evnevex.custom.business.im

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.ChatBean
import image.ImageLoader

/** The members of a group chat (the "chatBean" extra), as the chat page's avatar row opens it. */
@Route(path = "/chat/avatar", name = "群成员")
class ChatAvatarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_avatar)
        // A missing extra or a null member list both become an empty list, giving a title with 0
        // and no rows; an extra of another type makes the cast throw.
        val members = (intent.getSerializableExtra("chatBean") as ChatBean?)?.memberVoList.orEmpty()
        val toolbar = findViewById<Toolbar>(R.id.chat_avatar_toolbar)
        toolbar.title = getString(R.string.chat_avatar_title, members.size)
        toolbar.setNavigationOnClickListener { finish() }
        val list = findViewById<LinearLayout>(R.id.chat_avatar_list)
        for (member in members) {
            // Inflating with attachToRoot false keeps the row's layout params from the list, and
            // addView then attaches it.
            val row = LayoutInflater.from(this).inflate(R.layout.item_chat_member, list, false)
            ImageLoader.loadImage(row.findViewById<ImageView>(R.id.chat_member_avatar), member.accountAvatar)
            row.findViewById<TextView>(R.id.chat_member_name).text = member.accountName
            list.addView(row)
        }
    }
}
