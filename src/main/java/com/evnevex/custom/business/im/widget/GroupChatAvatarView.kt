/*
 * Shows up to three member avatars and a member-count title for a group chat, and hides itself
 * when the chat is null or has fewer than three members. Each setData call hides the avatars
 * first, then fills them from the member list. It also sets a click that opens the "/chat/avatar"
 * route with the chat bean attached.
 */
package com.evnevex.custom.business.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.ChatBean

import image.ImageLoader

import com.evnevex.custom.databinding.ViewGroupChatAvatarBinding

class GroupChatAvatarView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflated without attaching so that the init block adds its root exactly once.
     */
    private val binding: ViewGroupChatAvatarBinding = ViewGroupChatAvatarBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setData(chatBean: ChatBean?) {
        if (chatBean == null) {
            visibility = View.GONE
            return
        }
        val memberVoList = chatBean.memberVoList
        if (memberVoList.isNullOrEmpty() || memberVoList.size < 3) {
            visibility = View.GONE
            return
        }
        with(binding) {
            with(chatAvatarIv1) { visibility = View.GONE }
            with(chatAvatarIv2) { visibility = View.GONE }
            with(chatAvatarIv3) { visibility = View.GONE }
            // This refers to the view itself and turns it back on, since an earlier call may have
            // hidden it.
            visibility = View.VISIBLE
            // With at least three members, the loop fills all three slots and breaks at index 3.
            // For example, 7 members show three avatars while the title counts 7.
            for (index in memberVoList.indices) {
                val view = when (index) {
                    0 -> {
                        chatAvatarIv1
                    }
                    1 -> {
                        chatAvatarIv2
                    }
                    2 -> {
                        chatAvatarIv3
                    }
                    else -> {
                        break
                    }
                }
                view.visibility = View.VISIBLE
                ImageLoader.displayImage(view, memberVoList[index].accountAvatar, R.mipmap.default_avatar)
            }
            chatTitleTv.text = "${memberVoList.size}人正在进行群聊"
            this@GroupChatAvatarView.setOnClickListener {
                ARouter.getInstance().build("/chat/avatar")
                    .withSerializable("chatBean",chatBean)
                    .navigation()
            }
        }
    }
}
