/*
 * Builds the settings screen, whose rows each open a dialog, a web page, a route or the account
 * flow. The cacheSize field is shared by onCreate and the cache row's click handler, and null
 * marks "nothing to clear". Feedback needs a login: if the user is not logged in, the same request
 * code comes back through onActivityResult, which opens the feedback dialog once login succeeds.
 * Closing the account first asks the order service whether any order is unfinished, and only then
 * offers the confirmation dialog.
 */
package com.evnevex.custom.business.personal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evnevex.custom.business.personal.widget.ClearCacheDialog
import com.evnevex.custom.business.personal.widget.FeedbackDialog
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.composite.utils.LogoutDialog
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.utils.FileUtil
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.core.utils.ToastUtils
import io.reactivex.functions.Consumer
import cache.CacheManager
import com.evnevex.custom.databinding.ActivitySettingBinding
import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONObject
import java.io.File

class SettingActivity : BaseActivity() {

    private val KEY_COMPANY_FILE = "pic_drasavan_company.png"

    private lateinit var binding: ActivitySettingBinding

    /**
     * Readable cache size shown on the cache row; null or empty means the row ignores taps.
     */
    var cacheSize: String? = null

    companion object{
        private const val REQUEST_CODE_FEEDBACK = 0x64
    }

    /**
     * Gives the base class the view id it uses for its loading overlay.
     */
    override fun getLoadingLayout(): Int {
        return com.evnevex.custom.R.id.setting_loading_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLoadingBackground(0x33FFFFFF)
        setTitleCenter(binding.toolbar)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener { finish() }
        cacheSize = CacheManager.getInstance().getCacheSize(this,1)
        // An empty cache is shown without a size flag
        if (TextUtils.equals(cacheSize, "0.0MB")) {
            cacheSize = null
        }
        binding.settingCacheView.setFlagStr(cacheSize)
        binding.settingVersionTv.text = "V8.8.5"
        // Login state is read only once here, so the logout and close-account rows are not hidden
        // again if the user logs out while this screen stays open.
        if (UserLocal.isLogin()) {
            binding.settingLogoutView.visibility = View.VISIBLE
            binding.settingLogoffView.visibility = View.VISIBLE
        }

        binding.settingCacheView.setOnClickListener {
            // Stops a clear-cache dialog from opening when the size is null, which includes the
            // "0.0MB" case mapped to null above.
            if (TextUtils.isEmpty(cacheSize)) {
                return@setOnClickListener
            }

            val dialog = ClearCacheDialog.newInstance(cacheSize)
            dialog.show(supportFragmentManager, object : ClearCacheDialog.OnSelectedListener {
                override fun confirm() {

                    // After clearing, the flag and field are reset together, so a second tap does
                    // nothing until the screen is recreated.
                    CacheManager.getInstance().clearCache(this@SettingActivity)
                    binding.settingCacheView.setFlagStr(null)
                    cacheSize = null
                }

            })
        }

        binding.settingHelpView.setOnClickListener {
            IntentUtils.webview("https://pages.example/p/q/590d824b")
        }

        binding.settingFeedbackView.setOnClickListener {

            // When this returns false, the dialog is not shown here; the REQUEST_CODE_FEEDBACK
            // branch of onActivityResult opens it after a successful result.
            if (!LoginUtils.isLoginWithResult(this, REQUEST_CODE_FEEDBACK)) {
                return@setOnClickListener
            }
            val dialog = FeedbackDialog.newInstance()
            dialog.show(supportFragmentManager)
        }

        binding.settingDeveloperView.setOnClickListener {
            ARouter.getInstance().build("/test/developer").navigation()
        }

        binding.settingLogoutView.setOnClickListener {
            // The tracking call is wrapped so that a failure while building or sending the event
            // is only logged and never blocks the logout below.
            try {
                StatisticUtils.trackAvro(JSONObject(), AvroBean("exit", "Hbc", "App", "用户退出APP", "用户退出APP"))
            } catch (e: Exception) {
                HLog.e("SettingActivity退出埋点错误", e)
            }
            LoginUtils.onLogout(this, object : LoginUtils.OnLogoutListener {
                override fun onLogout() {
                    finish()
                }
            })
        }

        binding.settingPolicyView.setOnClickListener {
            IntentUtils.webview("https://pages.example/p/q/fd241c8e")
        }
        binding.settingLogoffView.setOnClickListener {
            goLogoff()
        }

        binding.settingCompanyView.setOnClickListener {
            showCompanyPic();
        }
    }

    /**
     * Calls writeNativeFile for the image name, then opens it in the large-image viewer from
     * filesDir under that same name, so both must agree on the file location.
     */
    private fun showCompanyPic() {
        FileUtil.writeNativeFile(KEY_COMPANY_FILE);
        val mImageUrls = ArrayList<String>()
        mImageUrls.add(File(filesDir, KEY_COMPANY_FILE).absolutePath);
        LargerImageUtils.showLargerImages(this, mImageUrls, 0, true, false);
    }

    /**
     * The returned subscription is not kept, hence the suppressed CheckResult warning, so the
     * request is not tied to this screen's lifetime.
     */
    @SuppressLint("CheckResult")
    fun goLogoff(){
        val orderService = NetManager.of(IOrderService::class.java)
        val userId = UserLocal.getUserId()
        orderService.isUnFinish(userId).compose(Transformer.setDefault(this)).subscribe(Consumer<String> {
            // Any exception thrown while handling the response is only printed, so the user sees
            // no message in that case.
            try {
                // "0" means there is no unfinished order, so the account may be closed
                if ("0" == it){
                var dialog = LogoutDialog.newInstance()
                dialog.show(
                    supportFragmentManager,
                    object : LogoutDialog.OnSelectListener {
                        override fun onSelect() {
                            LoginUtils.onLogOff(this@SettingActivity,object :LoginUtils.OnLogoutListener{
                                override fun onLogout() {
                                    ToastUtils.showToast("帐号已注销")
                                    finish()
                                }
                            })
                        }
                    })
                }else{
                    ToastUtils.showToast("注销失败，您当前有正在进行或未付款的订单")
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }

    /**
     * Results that are not RESULT_OK, such as a cancelled login, are dropped, and no dialog opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_FEEDBACK -> {
                val dialog = FeedbackDialog.newInstance()
                dialog.show(supportFragmentManager)
            }
        }
    }


}
