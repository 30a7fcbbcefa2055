package com.evnevex.custom.business.im.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import adapter.BindableItemView
import adapter.CCExtraData
import chat.ChatMessageFormatter
import utils.StringUtils
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import tk.syderia.zwebsocket.data.repository.MessageRepository
import image.ImageLoader
import com.evnevex.custom.databinding.ItemChatBinding

class ImItemView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : FrameLayout(context!!, attrs), BindableItemView<ChatBean> {

    private val binding = ItemChatBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    private fun flushPoint(chatBean: ChatBean) {
        chatBean.imCount.takeIf { it > 0 }?.also { count ->
            binding.letterUnreadMsgCount.visibility = VISIBLE
            if (count > 99) {
                binding.letterUnreadMsgCount.text = "99+"
            } else {
                binding.letterUnreadMsgCount.text = "" + count
            }
        } ?: run {
            binding.letterUnreadMsgCount.visibility = GONE
        }
    }

    private fun getDate(time: Long): String {
        return DateFormatUtils.getMessageDateStyle(time)
    }

    override fun update(chatBean: ChatBean?, position: Int, listener: CCExtraData?) {
        chatBean ?: return
        binding.letterItemUsername.text = chatBean.name
        if (chatBean.msgType == 99) {
            binding.letterUnreadMsgCount.visibility = GONE
            binding.letterItemMessage.text = chatBean.defaultWelcome
            MessageRepository.instance.getLastMsg()?.observe(context as LifecycleOwner,
                object : Observer<IMChatEntiry?> {
                    override fun onChanged(t: IMChatEntiry?) {
                        binding.letterItemMessage.text = ChatMessageFormatter.format(t)
                        try {
                            val date = t?.ts?.let { ts -> getDate(ts) }
                            binding.letterItemTime.text = date
                        } catch (e: Exception) {
                            binding.letterItemTime.text = ""
                        }
                    }
                })

            MessageRepository.instance.getUnReadCount().observe(context as LifecycleOwner,
                object : Observer<Int> {
                    override fun onChanged(t: Int) {
                        t.takeIf { it > 0 }?.also { count ->
                            binding.letterUnreadMsgCount.visibility = VISIBLE
                            if (count > 99) {
                                binding.letterUnreadMsgCount.text = "99+"
                            } else {
                                binding.letterUnreadMsgCount.text = "" + count
                            }
                        } ?: run {
                            binding.letterUnreadMsgCount.visibility = GONE
                        }
                    }
                })

            binding.letterItemAvatar.setBackgroundResource(R.drawable.icon_consultant)
        } else {
            if (!TextUtils.isEmpty(chatBean.lastMsg)) {
                binding.letterItemMessage.text = StringUtils.formatMessage(chatBean.lastMsg)
            } else {
                binding.letterItemMessage.text = ""
            }

            if (chatBean.timeStamp != 0L) {
                try {
                    binding.letterItemTime.text = getDate(chatBean.timeStamp)
                } catch (e: Exception) {
                    binding.letterItemTime.text = ""
                }
            } else {
                binding.letterItemTime.text = ""
            }

            flushPoint(chatBean)
            binding.letterItemAvatar.setBackgroundColor(
                ContextCompat.getColor(
                    context, android.R.color.transparent
                )
            )
        }

        if (!TextUtils.isEmpty(chatBean.cityName)) {
            binding.letterItemCityLocation.visibility = VISIBLE
            binding.letterItemCityLocation.text = chatBean.cityName
        } else {
            binding.letterItemCityLocation.visibility = GONE
        }
        ImageLoader.load(binding.letterItemAvatar, chatBean.avatar)
    }
}
