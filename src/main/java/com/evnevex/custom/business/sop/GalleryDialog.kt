/*
 * Full-screen dialog that pages through local images with zoom and lets the user delete the
 * current one. Params travel serialized in the arguments and are read back in onActivityCreated.
 * After that they are changed in place: the pager writes the selected page into position, and
 * deletion replaces imageList. init builds a new LargerImageAdapter from Params and selects
 * position. It runs again after each deletion so the pager matches the shorter list. The
 * OnDoListener given to show hears each deletion with the index the image had before removal.
 */
package com.evnevex.custom.business.sop

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evnevex.custom.R
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.SopImageBean
import com.cyverix.devkit.utils.HLog

import com.evnevex.custom.databinding.GalleryDialogBinding

import java.io.File
import java.io.Serializable

class GalleryDialog : BaseDialog() {

    companion object {
        fun newInstance(params: Params?): GalleryDialog {
            val args = Bundle().apply {
                putSerializable("params_data", params)
            }
            val fragment = GalleryDialog()
            fragment.arguments = args
            return fragment
        }

        // Tall images fill the view, wide ones fit inside it
        private fun fixImageView(photoViewAttacher: PhotoViewAttacher?, drawable: Drawable?) {
            if (photoViewAttacher == null || drawable == null) return
            // Refreshes the attacher for the newly set drawable before the scale type is chosen.
            photoViewAttacher.update()
            val height = drawable.intrinsicHeight
            val width = drawable.intrinsicWidth
            // A drawable with no size gives nothing to compare, so the scale type is left as it
            // is.
            if (height == 0 || width == 0) return
            if (height > width) {
                photoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP)
            } else {
                photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
        }
    }

    private var binding: GalleryDialogBinding? = null

    /**
     * Set by show; it stays null when the dialog is shown without a listener.
     */
    private var onDoListener: OnDoListener? = null

    private var mAdapter: LargerImageAdapter? = null

    private fun clickDeleteImage() {
        if (onDoListener != null) {
            // Reports the index before remove() shifts it.
            onDoListener!!.onDelete(params!!.position)
        }
        remove()
        // Deleting the last image has already dismissed the dialog.
        if (params!!.imageList!!.isEmpty()) return
        init()
    }

    @MainThread
    private fun init() {
        // Without params or an image list there is nothing to page through, so the dialog closes.
        if (params != null) {
            if (params!!.imageList == null) {
                dismiss()
                return
            }
        } else {
            dismiss()
            return
        }
        // A new adapter rather than notifyDataSetChanged, so the pager builds every page again
        // from the shortened list.
        mAdapter = LargerImageAdapter()
        binding!!.largerImgPager.setAdapter(mAdapter)
        binding!!.largerImgPager.setCurrentItem(params!!.position)
        setIndicatorText(params!!.position, params!!.imageList!!.size)
        // Cleared first because init runs again after each deletion, and the listeners would
        // otherwise pile up.
        binding!!.largerImgPager.clearOnPageChangeListeners()
        binding!!.largerImgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Keeping position in sync is what lets delete remove the page on screen.
                params!!.position = position
                setIndicatorText(params!!.position, params!!.imageList!!.size)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GalleryDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun getTheme(): Int {
        return R.style.GalleryDialogStyle
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.toolbar5.setNavigationOnClickListener { dismiss() }
        // Params is read here, before init, which needs it.
        params = requireArguments().getSerializable("params_data") as Params?
        binding!!.deleteButton.setOnClickListener { clickDeleteImage() }
        init()
    }

    private var params: Params? = null

    // Drops the current image and keeps the position inside the remaining list
    private fun remove() {
        // Copies every image except the one at position into a new list.
        val list: MutableList<SopImageBean> = ArrayList()
        for (i in 0 until params!!.imageList!!.size) {
            val bean = params!!.imageList!![i]
            if (i != params!!.position) {
                list.add(bean)
            }
        }
        params!!.imageList = list
        // Position moves back one and is then clamped. Deleting index 0 of 3 gives -1, raised to
        // 0; deleting index 2 of 3 gives 1, the last of the two left.
        params!!.position = params!!.position - 1
        if (params!!.imageList == null || params!!.imageList!!.isEmpty()) {
            // With no images left the dialog closes; clickDeleteImage checks for this and skips
            // init.
            dismiss()
            return
        }
        if (params!!.position < 0) {
            params!!.position = 0
        }
        if (params!!.position > params!!.imageList!!.size - 1) {
            params!!.position = params!!.imageList!!.size - 1
        }
        setIndicatorText(params!!.position, params!!.imageList!!.size)
    }

    private fun setIndicatorText(position: Int, total: Int) {
        val builder = StringBuilder()
        // Shown one-based, e.g. position 2 of 5 images reads 3/5.
        builder.append(position + 1)
        builder.append("/")
        builder.append(total)
        binding!!.toolbar5.setTitle(builder.toString())
    }

    /**
     * Redraws the pages from the current Params without building a new adapter.
     */
    fun notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    fun show(manager: FragmentManager, onDoListener: OnDoListener?) {
        super.show(manager)
        // Stores the listener that clickDeleteImage notifies.
        this.onDoListener = onDoListener
    }

    inner class LargerImageAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            val bean = params!!.imageList!![position]
            val attacher = PhotoViewAttacher(imageView)
            // The image always loads from the local path; the file size is logged only when the
            // file exists.
            val localPathFile = File(bean.lcoalPath.toString())
            val absoluteFile = localPathFile.absoluteFile
            if (absoluteFile.exists()) {
                // Whole megabytes, truncated: a 2.5 MB file logs 2, and anything under 1 MB logs
                // 0.
                val length = (absoluteFile.length() / 1024 / 1024.0f).toInt()
                HLog.i("image file size:" + length)
            }
            // The application context ties the load to the application's lifecycle rather than
            // this dialog's.
            Glide.with(container.context.applicationContext)
                .load(absoluteFile)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            imageView.setImageDrawable(resource)
                            fixImageView(attacher, resource)
                        }
                        // Returning false lets Glide also put the drawable into imageView itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(imageView)
            // The pager needs the view attached to the container and returned as the page's key.
            container.addView(
                imageView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return if (params!!.imageList == null) 0 else params!!.imageList!!.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key is its ImageView, so a view matches only its own key.
            return view === obj
        }
    }

    interface OnDoListener {
        fun onDelete(position: Int)
    }

    /**
     * Serializable so it can go in the arguments Bundle. The dialog changes this same object as
     * the user pages and deletes.
     */
    class Params : Serializable {
        var imageList: List<SopImageBean>? = null
        var position = 0
    }
}
