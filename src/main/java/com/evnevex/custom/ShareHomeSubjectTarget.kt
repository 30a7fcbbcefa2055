/*
 * Glide bitmap target that, once a thumbnail has loaded, passes it to WXHelper.shareWebpage along
 * with the home subject post's title and excerpt. The first constructor value is forwarded as the
 * share mode, 0 or 1.
 */
package com.evnevex.custom

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnevex.custom.wxapi.WXHelper

class ShareHomeSubjectTarget(val it: Int, val activity: WebActivity, val url: String?) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        if (it == 0){
            // homeSubjectBean is read only when the bitmap arrives, so it must still be non-null
            // then or the !! throws.
            WXHelper.shareWebpage(0,activity.homeSubjectBean!!.postTitle,activity.homeSubjectBean!!.postExcerpt,url,resource)
            return
        }
        // Mode values other than 0 or 1 still load the bitmap but share nothing.
        if (it == 1){
            WXHelper.shareWebpage(1,activity.homeSubjectBean!!.postTitle,activity.homeSubjectBean!!.postExcerpt,url,resource)
            return
        }
    }
}
