/*
 * A fragment that shows one image from a list of URLs, one page per position. newInstance packs
 * the list, the position and the URL at that position into a Serializable Params stored in the
 * arguments. onCreate reads Params from the arguments on first creation and from saved state after
 * recreation, and onSaveInstanceState writes it back. onViewCreated loads the URL into the bound
 * image view and opens the full image viewer on tap, starting at this page's position.
 */
package com.evnevex.custom.business.poa.widget

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.databinding.ViewPoaHeaderImgBinding
import java.io.Serializable

class PoaHeaderImgFragment : BaseFragment() {

    /**
     * Null until onCreate fills it; every later use depends on that.
     */
    var params: Params? = null
    /**
     * Set in onCreateView and used with !! in onViewCreated and the Glide callback.
     */
    private var binding: ViewPoaHeaderImgBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state this is a fresh instance, so it reads the arguments set by
        // newInstance.
        params = if (savedInstanceState == null) {
            arguments!!.getSerializable("params_data") as Params?
        } else {
            savedInstanceState.getSerializable("params_data") as Params?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ViewPoaHeaderImgBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk.
        Glide.with(view.context)
            .load(params!!.url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Skips setting the image if the fragment is detached or being removed by the
                    // time the load finishes.
                    if (!isDetached && !isRemoving) {
                        binding!!.poaHeaderImgView.setImageDrawable(resource)
                    }
                }

                // Nothing is released here; the drawable stays on the view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // The viewer receives the whole list and starts at this fragment's position.
        binding!!.poaHeaderImgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LargerImageUtils.showLargerImages(
                    requireContext(),
                    params!!.urlList,
                    params!!.position
                )
            }
        })
    }

    /**
     * Serializable so it can be stored in the arguments and in the saved state Bundle.
     */
    class Params() : Serializable {
        var urlList: List<String>? = null
        var position = 0
        var url: String? = null
    }

    companion object {

        @JvmStatic
        fun newInstance(urlList: ArrayList<String>?, position: Int): PoaHeaderImgFragment {
            val params = Params()
            params.urlList = urlList
            // The displayed URL is the list entry at position; a null list gives a null URL.
            params.url = if (urlList != null) urlList[position] else null
            params.position = position
            val fragment = PoaHeaderImgFragment()
            val bundle = Bundle()
            bundle.putSerializable("params_data", params)
            fragment.arguments = bundle
            return fragment
        }
    }
}
