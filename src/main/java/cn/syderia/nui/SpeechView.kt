/*
 * A push-to-talk button: it inflates its layout into this frame and turns touches on the image
 * view into calls to callback.
 */
package cn.syderia.nui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.syderia.nui.databinding.ViewSpeechLayoutBinding

class SpeechView : FrameLayout {
    constructor(context: Context): this(context,null)
    constructor(context: Context, attrs: AttributeSet?): this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int): super(context, attrs,defStyleAttr){

    }

    lateinit var binding: ViewSpeechLayoutBinding

    init {
         // Inflated without a parent and then added with addView, so the frame gives the root
         // default layout parameters.
         binding = ViewSpeechLayoutBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        // Pressing reports 1 to the callback, releasing reports 0
        binding.imageView.setOnTouchListener { view, motionEvent ->
            when(motionEvent?.action){
                MotionEvent.ACTION_DOWN -> {
                    callback?.invoke(1)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    callback?.invoke(0)
                    true
                }
                else ->{
                    // Other actions such as moves are left unhandled.
                    false
                }
            }
        }
    }

    /**
     * Read on every touch, so it can be assigned at any time; touches before that are still
     * consumed but report nothing.
     */
    var callback:((Int)->Unit)? = null
}
