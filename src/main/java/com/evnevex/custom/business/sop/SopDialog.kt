/*
 * Shows a rating dialog for an order: the user sets stars, toggles preset comment tags, types a
 * comment and attaches images from the camera or album, then submits. All working state (picture
 * list, show flag, submit) lives in a SopDialogViewModel scoped to the host activity, not in the
 * fragment. onActivityCreated fetches that view model, feeds it the arguments built by newInstance
 * and wires dismissal and submit. It then calls initView, which fills the header, tag list and
 * image grid. Picked images come back through onActivityResult, which adds their paths to the view
 * model and refreshes the grid adapter.
 */
package com.evnevex.custom.business.sop

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.data.bean.SopCommontBean
import com.evnevex.custom.core.data.bean.SopImageBean
import com.evnevex.custom.core.data.bean.SopNewBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.utils.FileProviderTools
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils

import image.ImageLoader

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import com.evnevex.custom.databinding.SopDialogBinding

import com.garravex.mobile.permission.PermissionListener
import com.garravex.mobile.permission.PermissionUtils

import com.garravex.mobile.album.config.AlbumIntentKeys

import org.json.JSONObject

import java.io.File

class SopDialog : BaseDialog(), LoadingBehavior {

    /**
     * Set in getRootView and read with !! everywhere, so every method that touches it must run
     * after the view is inflated.
     */
    private var binding: SopDialogBinding? = null
    /**
     * Assigned in onActivityCreated; any callback that reaches it before then throws an
     * uninitialized-property error.
     */
    lateinit var mViewModel: SopDialogViewModel
    /**
     * Grid of attached images; sopImageAddView is attached as its footer in initView.
     */
    private var adapter: EmptyAwareListAdapter<SopImageBean>? = null
    private var sopImageAddView: SopImageAddView? = null

    /**
     * Index 0 takes the camera path through requestPhoneSuccess; any other index opens the album
     * with REQUEST_KEY_CHOOSE_ALBUM and uploadMaxImage as the pick limit, and the chosen paths
     * return in onActivityResult.
     */
    @UiThread
    private fun showChooseImageDialog() {
        AlertDialog.Builder(requireActivity())
            .setItems(arrayOf<CharSequence>("拍照", "从手机相册选择")) { dialog, which ->
                if (which == 0) {
                    requestPhoneSuccess()
                } else {
                    AlbumIntentKeys.openAlbum(
                        this,
                        REQUEST_KEY_CHOOSE_ALBUM,
                        mViewModel.uploadMaxImage
                    )
                }
            }.show()
    }

    /**
     * On grant, the capture activity writes into a file under sopFileDir named by newImageName,
     * and its result arrives under REQUEST_KEY_CHOOSE_CAMERA. Plain denial only shows a toast;
     * permanent denial opens the app settings for that permission.
     */
    @UiThread
    fun requestPhoneSuccess() {
        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
            object : PermissionListener {
                override fun onAllowed(
                    context: Context,
                    permission: String,
                    permissionName: String,
                ) {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProviderTools.getProviderUri(
                            File(mViewModel.sopFileDir, mViewModel.newImageName())
                        )
                    )
                    startActivityForResult(intent, REQUEST_KEY_CHOOSE_CAMERA)
                }

                override fun onDeny(
                    context: Context,
                    permission: String,
                    permissionName: String,
                ) {
                    ToastUtils.showToast(
                        "未获得相机权限，无法添加图片"
                    )
                }

                override fun onDenyAndNeverAsk(
                    context: Context,
                    permission: String,
                    permissionName: String,
                ) {
                    PermissionUtils.openAppSettings(context, permissionName)
                }
            })
    }

    /**
     * The rating is truncated to Int, so 4.5 stars is sent as 4. The observer is bound to the
     * activity rather than the view, so it can outlive this dialog's views.
     */
    private fun clickSubmit() {
        mViewModel.submitSop(binding!!.textView57.text.toString(), binding!!.commontRatingBar.rating.toInt(), this)
            .observe(requireActivity(), object : Observer<Boolean> {

                // The show flag is cleared and checkNew runs before the dialog is dismissed. False
                // means nothing was sent (an image is still not uploaded), so the dialog stays.
                override fun onChanged(isSuccess: Boolean) {
                    if (!isSuccess) return
                    ToastUtils.makeToast("评价成功")
                    mViewModel.show = false
                    mViewModel.checkNew()
                    dismiss()
                }

            })
    }

    /**
     * Builds a new adapter on every call. A null or empty list hides the view6 divider and the
     * textView54 title instead of showing an empty list. Each tag toggle reaches clickCommontItem
     * with its selection flag through the CCExtraData listener.
     */
    private fun flushCommontList(list: List<SopCommontBean>?) {
        if (!list.isNullOrEmpty()) {
            binding!!.view6.visibility = View.VISIBLE
            binding!!.textView54.visibility = View.VISIBLE
            val adapter = EmptyAwareListAdapter<SopCommontBean>(activity, SopCommontItemView::class.java)
            binding!!.sopCommontList.adapter = adapter
            val extraData = CCExtraData()
            extraData.setExtObject(object : SopCommontItemView.OnSelectListener{
                override fun onSelect(_data: SopCommontBean?, isSelect: Boolean) {
                    mViewModel.clickCommontItem(_data!!, isSelect)
                }
            })
            adapter.ccExtListener = extraData
            adapter.addData(list)
        } else {
            binding!!.view6.visibility = View.GONE
            binding!!.textView54.visibility = View.GONE
        }
    }

    /**
     * The header is filled only from whichever of sopGuide and sopOrderBean is present. The rest
     * of the setup runs unconditionally, in this order: arrow, tags, rating, image grid, add
     * footer, statistics.
     */
    private fun initView() {

        var sopGuideBean: GuideBean? = mViewModel.sopGuide
        if (sopGuideBean != null) {
            ImageLoader.loadImage(binding!!.guidePhotoView, sopGuideBean.photo)
            binding!!.textView50.text = sopGuideBean.providerName
        }
        val sopOrderBean = mViewModel.sopOrderBean
        if (sopOrderBean != null) {
            binding!!.orderDetailHeaderView.setData(sopOrderBean, null, false)
            binding!!.textView52.text = sopOrderBean.orderTypeName
            binding!!.textView53.text = OrderUtils.getCustomerTime(sopOrderBean.serviceTime)
        }
        // The expanded arrow hides the order header: onShow(true) sets it to GONE, and false shows
        // it again.
        binding!!.sopArrowView.initArrow(true, object : SopArrowView.OnShowListener {
            override fun onShow(show: Boolean) {
                binding!!.orderDetailHeaderView.visibility = if (show) View.GONE else View.VISIBLE
            }

        })
        flushCommontList(mViewModel.sopCommontList)
        binding!!.commontRatingBar.onRatingBarChangeListener =
            object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {
                    binding!!.textView56.text = mViewModel.getRatingStr(rating.toInt())
                }

            }
        // Sets the label for a rating of 5 before the user touches the bar; later changes go
        // through the listener above.
        binding!!.textView56.text = mViewModel.getRatingStr(5)
        adapter = EmptyAwareListAdapter(activity, SopImageItemView::class.java)
        binding!!.sopAddImageList.adapter = adapter
        // On each flush signal the grid is redrawn, and the add footer is hidden once the adapter
        // counts exactly 9 items, so no further image can be added.
        mViewModel.getFlushSopImageLiveData().observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                adapter!!.notifyDataSetChanged()
                sopImageAddView!!.visibility = if (adapter!!.getListCount() == 9) View.GONE else View.VISIBLE
            }
        })
        sopImageAddView = SopImageAddView(requireActivity())
        sopImageAddView!!.setOnClickAddListener(object : SopImageAddView.OnClickAddListener{
            override fun onAddImage() {
                // The chooser opens 100 ms after the footer tap instead of inside the click
                // itself.
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        showChooseImageDialog()
                    }
                }, 100)
            }
        })
        adapter!!.addFooterView(sopImageAddView)
        // Opens GalleryDialog at the tapped position over the view model's pictures. A delete
        // there removes that index from both the view model and the adapter list, which keeps the
        // two lists in step.
        adapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, pos: Int, data: Any?) {
                val params = GalleryDialog.Params()
                params.imageList = mViewModel.pictures
                params.position = pos
                val galleryDialog = GalleryDialog.newInstance(params)

                galleryDialog.show(childFragmentManager, object : GalleryDialog.OnDoListener{
                    override fun onDelete(position: Int) {
                        mViewModel.removePic(position)
                        adapter!!.datas.removeAt(position)
                        adapter!!.notifyDataSetChanged()
                    }

                })
            }

        })

        // Runs after 100 ms, when the footer already has RecyclerView layout params (the cast
        // depends on this). It is then sized to an 86 dp square, converted to pixels.
        sopImageAddView!!.postDelayed(object : Runnable{
            override fun run() {
                val layoutParams = sopImageAddView!!.layoutParams as RecyclerView.LayoutParams
                layoutParams.width = UIUtils.dip2px(86.0f)
                layoutParams.height = UIUtils.dip2px(86.0f)
                sopImageAddView!!.setLayoutParams(layoutParams)
            }

        }, 100)
        // Records a page-view event; any exception is printed and swallowed so that tracking
        // cannot abort setup.
        try {
            StatisticUtils.trackAvro(JSONObject(), AvroBean("view", "Comment", "Page", "用户浏览评价页面", "用户浏览评价页面"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 80% of the screen height, truncated: a 2000 px screen gives 1600.
     */
    override fun getDialogHeight(): Int {
        return (UIUtils.getScreenHeight() * 0.8).toInt()
    }

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SopDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Pictures are cleared on every open, because the activity-scoped view model would otherwise
     * carry images over from an earlier dialog. A tap on the root view dismisses the dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel =
            ViewModelProvider(requireActivity()).get(SopDialogViewModel::class.java)
        mViewModel.init(arguments)
        mViewModel.show = true
        mViewModel.pictures?.clear()
        requireView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        binding!!.submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clickSubmit()
            }
        })

        initView()
    }

    /**
     * For the album result, the path-list extra is asserted present when the result is OK. For the
     * camera result, the path is rebuilt from sopFileDir and newSopImage. Both branches then pass
     * the view model's whole pictures list to the adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_KEY_CHOOSE_ALBUM) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mViewModel.addPics(data.getStringArrayListExtra(AlbumIntentKeys.OUTPUT_IMAGE_PATH_LIST)!!)
                adapter!!.addData(mViewModel.pictures)
            }
        } else if (requestCode == REQUEST_KEY_CHOOSE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                val file = File(
                    mViewModel.sopFileDir,
                    mViewModel.newSopImage.toString() + ""
                )
                mViewModel.addPic(file.absolutePath)
                adapter!!.addData(mViewModel.pictures)
            }
        }
    }

    /**
     * Clears the show flag on every way the dialog closes, not only after a successful submit.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mViewModel.show = false
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap outside the dialog does not close it; only the root click listener and submit
        // dismiss it.
        dialog!!.setCanceledOnTouchOutside(false)
        // Consume every key except delete, so the back key does not close the dialog
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return keyCode != KeyEvent.KEYCODE_DEL
            }
        })
        // Let the comment field scroll on its own while it has content to scroll
        binding!!.textView57.setOnTouchListener(object : View.OnTouchListener{
            // Returning false leaves the touch to the text field itself. Parent interception is
            // blocked only while the field can scroll and is released again on ACTION_UP.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (binding!!.textView57.canScrollVertically(1) || binding!!.textView57.canScrollVertically(-1)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }

        })
    }

    /**
     * Loading callbacks passed to submitSop do nothing here.
     */
    override fun showLoading() {
    }

    override fun closeLoading() {
    }

    /**
     * Codes 2000 and 2001 tell album results apart from camera results in onActivityResult.
     */
    companion object {
        private const val REQUEST_KEY_CHOOSE_ALBUM = 2000
        private const val REQUEST_KEY_CHOOSE_CAMERA = 2001

        /**
         * The bean, which may be null, is stored under "params_data", and this arguments Bundle is
         * what SopDialogViewModel.init later receives.
         */
        fun newInstance(sopNewBean: SopNewBean?): SopDialog {
            val args = Bundle()
            args.putSerializable("params_data", sopNewBean)
            val fragment = SopDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
