/*
 * A view model for a rating dialog that loads a pending entry, tracks the photos the user attaches
 * and the additional questions they tick, and submits the result. checkNew fetches a new entry for
 * the logged-in user, while the entry used for submission comes from init's bundle. Each added
 * photo is compressed and uploaded at once, and every upload result is pushed to the flush
 * LiveData as the photo's current index. submitSop retries missing uploads, then builds the
 * request from the comment, grade, photo URLs and question answers, logs an analytics event, and
 * reports success through a new LiveData.
 */
package com.evnevex.custom.business.sop

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.ISopService
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.SopCommontBean
import com.evnevex.custom.core.data.bean.SopImageBean
import com.evnevex.custom.core.data.bean.SopNewBean
import com.evnevex.custom.core.data.bean.SopSubmitBean
import com.evnevex.custom.core.data.bean.SopSubmitCommonBean
import com.evnevex.custom.core.data.bean.SopSubmitParamsBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.cyverix.devkit.net.helper.UploadHelper
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.FileUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class SopDialogViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Photos in display order; removePic replaces this list with a new one instead of editing it
     * in place.
     */
    var pictures: MutableList<SopImageBean>? = ArrayList()
        private set
    //solo是否弹过窗
    private var isShow = false
    /**
     * Holds additionalNo to checked state; it is created only in init, so clicks before init are
     * dropped.
     */
    private var selectServiceMap: HashMap<String, Boolean>? = null
    /**
     * The last name produced by newImageName.
     */
    var newSopImage: String? = null
        private set

    private var sopNewLiveData: MutableLiveData<SopNewBean>? = null
    /**
     * Set only from init's bundle; checkNew's network result goes to the LiveData and never
     * reaches this field.
     */
    private var sopNewBean: SopNewBean? = null


    private var flushSopImageLiveData: MutableLiveData<Int>? = null

    companion object {
        private const val FILE_DIR = "sop"
    }

    val newSop: MutableLiveData<SopNewBean> get() {
        if (sopNewLiveData == null) {
            sopNewLiveData = MutableLiveData<SopNewBean>()
        }
        return sopNewLiveData!!
    }

    /**
     * Must be called before removePic or before any upload finishes, since both post through this
     * field with !!.
     */
    fun getFlushSopImageLiveData(): MutableLiveData<Int> {
        if (flushSopImageLiveData == null) {
            flushSopImageLiveData = MutableLiveData<Int>()
        }
        return flushSopImageLiveData!!
    }

    var show: Boolean
        get() = isShow
        set(show) {
            isShow = show
        }

    /**
     * Each call starts a new empty selection map, which drops earlier question answers.
     */
    fun init(bundle: Bundle?) {
        bundle?.let {
            sopNewBean = bundle.getSerializable("params_data") as SopNewBean?
        }
        selectServiceMap = HashMap<String, Boolean>()
    }

    fun checkNew() {
        if (!isShow && UserLocal.isLogin()) {
            // newSop must be read before this, because the result is posted through
            // sopNewLiveData with !!.
            NetManager.of(ISopService::class.java).netNewSop(UserLocal.getUserId())
                    .compose(Transformer.setDefault<SopNewBean>())
                    .subscribe(Consumer<SopNewBean> { sopNew ->
                        sopNewLiveData!!.value = sopNew
                    })
        }
    }

    /**
     * Remaining slots out of 9, for example 4 photos leave 5.
     */
    val uploadMaxImage: Int get() {
        return 9-pictures!!.size
    }
    fun addPic(pic: String?) {
        val pics: MutableList<String?> = ArrayList()
        pics.add(pic)
        addPics(pics)
    }

    /**
     * 新增图片
     */
    fun addPics(pics: List<String?>) {
        // Each photo is added before its upload starts, so flushImage can find it when the result
        // arrives.
        for (pic in pics) {
            val sopImageBean = SopImageBean()
            sopImageBean.lcoalPath = pic
            pictures!!.add(sopImageBean)
            // position is the index the new image takes at the end of the list; the refresh event
            // sends the image's current index.
            uploadImage(sopImageBean,pictures!!.size -1,null)
        }
    }

    /**
     * 删除图片
     */
    fun removePic(position: Int) {
        // Copying every entry except position means an out-of-range position keeps all photos but
        // still posts that position.
        val pics : MutableList<SopImageBean> = ArrayList()
        pictures!!.forEachIndexed { index, sopImageBean ->
            if (index != position) {
                pics.add(sopImageBean)
            }
        }
        // Uploads still running for the removed photo then find no match in flushImage and post
        // nothing.
        pictures = pics

        flushSopImageLiveData!!.value = position
    }

    /**
     * A repeated click on the same question overwrites its earlier state; questions with a null or
     * empty number are ignored.
     */
    fun clickCommontItem(bean: SopCommontBean, isSelected: Boolean) {
        val selectServiceMap = this.selectServiceMap
        val additionalNo = bean.additionalNo
        if (selectServiceMap != null && additionalNo != null && !TextUtils.isEmpty(additionalNo)) {
            selectServiceMap.put(additionalNo, isSelected)
        }
    }

    val sopOrderBean: OrderBean? get() {
        return sopNewBean?.orderDetailRsp
    }

    val sopGuide: GuideBean? get() {
        return sopNewBean?.providerDetail
    }

    val sopCommontList: List<SopCommontBean>? get() {
        return sopNewBean?.additionalCommentList
    }

    /**
     * Maps grades 1 to 5 to their labels; any other value gives an empty string.
     */
    fun getRatingStr(ratingCount: Int): String {
        when (ratingCount) {
            1 -> return "感受非常差"
            2 -> return "感受很差"
            3 -> return "感受一般"
            4 -> return "比较满意"
            5 -> return "非常满意"
            else -> return ""
        }
    }

    /**
     * Creates the folder under the app's files directory the first time it is needed, then returns
     * its path.
     */
    val sopFileDir: String get() {
        val context = getApplication<Application>()
        val dir = context.filesDir.absolutePath + File.separator + FILE_DIR
        var file = File(dir)
        if (!file.exists()) {
            file.mkdir()
        }
        return dir
    }

    /**
     * Names built in the same millisecond are equal.
     */
    fun newImageName() : String {
        val imageName = "sop_" + System.currentTimeMillis() + ".png"
        newSopImage = imageName
        return imageName
    }

    interface OnUploadListener {
        fun onCheck()
    }

    /**
     * A missing local file returns at once with netUrl left unset, so the photo still counts as
     * not uploaded. The listener is called exactly once on every path, which submitSop's counter
     * relies on.
     */
    private fun uploadImage(sopImageBean: SopImageBean, position: Int, onUploadListener: OnUploadListener?) {
        var uploadFile = File(sopImageBean.lcoalPath)
        if (!uploadFile.exists()) {
            onUploadListener?.onCheck()
            return
        }

        // The compressed copy is uploaded when it exists; otherwise the original file is sent.
        val compressFile = FileUtil.compressImageFile(MyApplication.appContext,uploadFile)!!
        if (compressFile.exists()) {
            uploadFile = compressFile
        }
        UploadHelper.helper.upload(uploadFile, object : UploadHelper.UploadListener {
            override fun onSuccess(urlPath: String?) {
                sopImageBean.netUrl = urlPath
                sopImageBean.status = 1
                flushImage(sopImageBean)

                onUploadListener?.onCheck()
            }
            override fun onFailure(errorMsg: String?, throwable: Throwable?) {
                // An empty URL keeps the photo in the retry set for submitSop.
                sopImageBean.netUrl = ""
                sopImageBean.status = 2
                flushImage(sopImageBean)
                onUploadListener?.onCheck()
            }

            override fun onProgress(progress: Int) {
            }
        })
    }

    /**
     * Searching by identity gives the photo's current index, for example a photo added at 3
     * reports 2 if index 1 was removed in the meantime.
     */
    private fun flushImage(sopImageBean: SopImageBean) {
        val index = pictures!!.indexOfFirst { it === sopImageBean }
        if (index >= 0) flushSopImageLiveData!!.value = index
    }

    /**
     * True when every photo has a URL, and also when the list is empty or null.
     */
    fun isFinishUploadImage() : Boolean {
        pictures?.forEach {
            if (TextUtils.isEmpty(it.netUrl)) return false
        }
        return true
    }

    private fun checkImage() : Boolean {
        pictures!!.forEach {
            if (TextUtils.isEmpty(it.netUrl)) {
                return false
            }
        }
        return true
    }

    fun submitSop(content: String, grade: Int, behavior: LoadingBehavior?): MutableLiveData<Boolean> {

        var liveData = MutableLiveData<Boolean>()

        // 先补传未上传成功的图片，全部上传完成后再提交评价
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            if (checkImage()) {
                emitter.onNext(true)
            } else {
                // For example, with URLs missing at indexes 0 and 2, pending starts at 2 and the
                // second finished retry emits checkImage.
                val list = pictures!!
                val count = list.size
                val missing = list.map { TextUtils.isEmpty(it.netUrl) }
                val pending = AtomicInteger(missing.count { it })
                // Only missing photos are retried. The flags are taken before any retry starts, so
                // a retry that finishes early cannot change which indexes are retried.
                for (i in 0 until count) {
                    val sopImageBean = list.get(i)
                    if (missing[i]) {
                        uploadImage(sopImageBean, i, object: OnUploadListener{
                            override fun onCheck() {
                                // This runs after each retry, successful or not, and emits
                                // once every retry has finished, so the observer sees a single
                                // result.
                                if (pending.decrementAndGet() == 0) {
                                    emitter.onNext(checkImage())
                                }
                            }
                        })
                    }
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
            if (!result || sopNewBean?.orderDetailRsp == null) {
                // A failed image check or a missing order posts false; the request is not sent.
                Observable.just(1).delay(200, TimeUnit.MICROSECONDS).subscribe(Consumer<Int> {
                    liveData.postValue(false)
                })
            } else {
                val sopSubmitBean = SopSubmitBean()
                sopSubmitBean.userId= UserLocal.getUserId()
                sopSubmitBean.userName = UserLocal.getNickname()
                sopSubmitBean.cappSopCommentParam = getSubmitCommon(content, grade)
                sopSubmitBean.sopAdditionalParam = getSubmitAdditional()
                addPointSubmit(sopSubmitBean,content)
                // liveData receives true only from this success consumer.
                NetManager.of(ISopService::class.java).netSopSubmit(sopSubmitBean).compose(Transformer.setDefault<Any>(behavior)).subscribe(Consumer<Any> { liveData.setValue(true) })
            }
        }
        return liveData
    }

    /**
     * 评价提交埋点
     */
    private fun addPointSubmit(sopSubmitBean: SopSubmitBean, content: String) {
        // Without comment parameters or an order detail, no analytics event is sent.
        val cappSopCommentParam = sopSubmitBean.cappSopCommentParam ?: return
        val commentGrade = cappSopCommentParam.commentGrade
        val orderDetailRsp = sopNewBean!!.orderDetailRsp ?: return
        val orderType = orderDetailRsp.orderType
        // The event carries the labels of the first two question entries, or empty strings when
        // there are fewer.
        SensorsUtils.userRatingEvent(commentGrade, getCommentStr(0), getCommentStr(1), false, orderType, content)
    }

    /**
     * 标签文案
     */
    private fun getCommentStr(poition: Int): String {
        var content = ""
        val noteBeanList = sopNewBean?.additionalCommentList
        // A null list, an empty list, or a position past the end gives an empty string.
        if (noteBeanList == null || noteBeanList.isEmpty() || noteBeanList.size <= poition) {
            return content
        }
        val noteBean = noteBeanList[poition]
        content = noteBean?.additionalTypeName.toString()
        return content
    }

    /**
     * 拼接上传图片
     */
    private fun getUploadImageStr() : String {
        // Joins the URLs of uploaded photos with commas, for example "a,b", and skips photos with
        // no URL.
        val data = StringBuilder()
        for (sopImageBean in pictures.orEmpty()) {
            if (!TextUtils.isEmpty(sopImageBean.netUrl)) {
                data.append((if (data.length > 0) "," else "") + sopImageBean.netUrl)
            }
        }
        return data.toString()
    }

    /**
     * 额外问题
     */
    private fun getSubmitAdditional(): List<SopSubmitCommonBean> {
        val data = ArrayList<SopSubmitCommonBean>()
        val sopCommontBeanList = sopCommontList
        if (sopCommontBeanList != null && !sopCommontBeanList.isEmpty()) {
            for (comm in sopCommontBeanList) {
                // Questions without a number are left out of the request.
                val additionalNo = comm.additionalNo ?: continue
                data.add(SopSubmitCommonBean(additionalNo, getAdditionalValue(comm)))
            }
        }
        return data
    }

    /**
     * 获取问题选框
     */
    private fun getAdditionalValue(comm: SopCommontBean): Int {
        val containKey = selectServiceMap?.containsKey(comm.additionalNo)

        // A question the user never clicked counts as 1. A clicked one counts as 1 when checked
        // and 0 when unchecked.
        return if (containKey!!) {
            if (selectServiceMap!!.get(comm.additionalNo)!!) 1 else 0
        } else 1
    }

    /**
     * 提交的评价参数
     */
    private fun getSubmitCommon(content: String, grade : Int): SopSubmitParamsBean {
        val params = SopSubmitParamsBean()
        val orderDetailRsp = sopNewBean?.orderDetailRsp
        // Without an order detail, the order number is sent as an empty string.
        params.orderNo = if (orderDetailRsp != null) orderDetailRsp.orderNo else ""
        params.commentContent = content
        params.commentGrade = grade
        params.commentPics = getUploadImageStr()
        return params
    }
}
