/*
 * Shows a personal-center screen whose header depends on login state and whose rows open orders,
 * coupons, sharing, web pages, settings and withdrawal. onCreate registers with EventBus and
 * onDestroy unregisters. onCreateView inflates the binding. onActivityCreated then creates the
 * view model, fills the header, applies the withdraw switch and wires every row click, so it must
 * run after inflation. Login and logout events rerun updateHeaderData, so the header tracks the
 * stored user state. Nickname edits and share data go through PersonalCenterViewModel, which hands
 * back LiveData.
 */
package com.evnevex.custom.business.personal

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ShareDialog
import com.evnevex.custom.business.personal.widget.EditNickenameDialog
import com.evnevex.custom.composite.action.page.ActionOrderList
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.event.LogoutEvent
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.ShareAppBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.composite.utils.LoginUtils
import preference.SharedPreferenceManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import image.ImageLoader
import com.evnevex.custom.databinding.PersonalCenterBinding

class PersonalCenterFragment: BaseFragment() {

    /**
     * Assigned in onCreateView and read with !! everywhere else; it is never cleared here, so any
     * use before inflation throws.
     */
    private var viewbinding: PersonalCenterBinding?=null
    /**
     * Created in onActivityCreated; the click handlers that dereference it with !! can only fire
     * after that.
     */
    var personalCenterViewModel: PersonalCenterViewModel?=null


    private fun flushSwitch() {
        // A missing preference yields null, which keeps the row visible, the same as 1 or any
        // other nonzero value.
        val switchWithDraw =
            SharedPreferenceManager.getInstance().getInteger("switch_withdraw_enable")
        // hidden only when the switch is explicitly 0
        viewbinding!!.personalCenterWithdrawView.visibility = if (switchWithDraw != null && switchWithDraw == 0) View.GONE else View.VISIBLE
    }

    /**
     * The stored nickname is captured before the dialog opens and compared on confirm. The label
     * is set at once from the entered text, not from the request's outcome, and the LiveData
     * returned by updateNickName is not observed.
     */
    private fun onClickEditUserName() {
        val nickName = UserLocal.getNickname()
        // When the fragment has no activity, dialog is null and every following safe call is
        // skipped.
        val dialog = activity?.let { EditNickenameDialog(it) }
        // Falls back to an empty nickname when none is stored.
        dialog?.setNickName(nickName ?: "")
        dialog?.show()
        dialog?.setOnConfirmListener { nickname ->
            if (TextUtils.equals(nickName, nickname)) {
                return@setOnConfirmListener
            }
            personalCenterViewModel!!.updateNickName(nickname)
            viewbinding!!.personalUsernameTv.text = nickname
        }
    }

    private fun onClickShareApp() {
        // Each tap calls shareApp again, which creates a new LiveData and a new request. The
        // fragment itself is passed as the LoadingBehavior, and the observer is bound to the view
        // lifecycle.
        personalCenterViewModel!!.shareApp(this).observe(viewLifecycleOwner,object : Observer<ShareAppBean> {
            override fun onChanged(shareAppBean: ShareAppBean) {
                val param = ShareDialog.Params()
                param.title = shareAppBean.title
                param.content = shareAppBean.desc
                param.url = shareAppBean.url
                param.img = shareAppBean.icon
                val shareDialog = ShareDialog.newInstance(param)
                // Shown on childFragmentManager, so the dialog belongs to this fragment.
                shareDialog.show(childFragmentManager)
                SensorsUtils.shareEvent("CAPP个人中心分享悠途")
            }
        })
    }

    /**
     * Runs on first setup and after every login or logout event. Each branch therefore resets
     * everything the other branch sets: name text, edit text and its listener, avatar, and login
     * layout visibility.
     */
    private fun updateHeaderData() {
        // 顶部留出状态栏的高度
        viewbinding!!.personalHeaderLayout.setPadding(
            0,
            ImmersionBar.getStatusBarHeight(this),
            0,
            UIUtils.dip2px(30f)
        )
        if (UserLocal.isLogin()) {
            val userBean = UserLocal.getUserBean()
            // Assumes isLogin implies a stored user bean; a null bean throws here.
            viewbinding!!.personalUsernameTv.text = userBean!!.nickName
            viewbinding!!.personalEditTv.text = "编辑信息"
            viewbinding!!.personalEditTv.setOnClickListener { onClickEditUserName() }
            ImageLoader.loadImage(
                viewbinding!!.personalAvatarIv,
                userBean.avatar,
                R.drawable.personal_avatar_default
            )
            viewbinding!!.personalLoginLayout.visibility = View.GONE
        } else {
            viewbinding!!.personalUsernameTv.text = "欢迎使用悠途旅行"
            viewbinding!!.personalEditTv.text = "让体验世界更容易"
            // Clears the listener so a logged-out tap cannot open the nickname dialog.
            viewbinding!!.personalEditTv.setOnClickListener(null)
            viewbinding!!.personalAvatarIv.setImageResource(R.drawable.personal_avatar_default)
            viewbinding!!.personalLoginLayout.visibility = View.VISIBLE
            viewbinding!!.personalLoginHintLayout.setOnClickListener { LoginUtils.intentLogin(null) }
            viewbinding!!.personalLoginBtn.setOnClickListener {
                // Opens the login route with loginType 2 and the action bean from
                // ActionOrderList.getNewActionBean().
                ARouter.getInstance().build("/login/activity")
                    .withInt("loginType", 2)
                    .withSerializable("actionBean", ActionOrderList.getNewActionBean())
                    .navigation(activity)
            }
        }
    }

    /**
     * The row clicks are wired once here; header content is refreshed separately by the login and
     * logout handlers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        personalCenterViewModel = ViewModelProvider(this).get(PersonalCenterViewModel::class.java)
        updateHeaderData()
        flushSwitch()
        viewbinding!!.personalOrderListLl.setOnClickListener {
            ARouter.getInstance().build("/order/list").navigation()
        }
        viewbinding!!.personalCouponLl.setOnClickListener {
            ARouter.getInstance()
                .build("/order/coupon")
                .navigation()
        }
        viewbinding!!.personalShareLl.setOnClickListener {
            onClickShareApp()
        }
        viewbinding!!.personalAboutLl.setOnClickListener {
            IntentUtils.webview("https://pages.travel.example/p/q/k1935j0b")
        }
        viewbinding!!.personalHelpLl.setOnClickListener {
            IntentUtils.webview("https://pages.travel.example/p/q/k14uleji")
        }
        viewbinding!!.personalSettingLl.setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        viewbinding!!.personalCenterWithdrawView.setOnClickListener {
            ARouter.getInstance()
                .build("/withdraw/activity")
                .navigation()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life from
        // onCreateView on.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewbinding = PersonalCenterBinding.inflate(inflater, container, false)
        return viewbinding!!.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because updateHeaderData changes views; the event object itself
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent?) {
        updateHeaderData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent?) {
        updateHeaderData()
    }

    companion object {

        @JvmStatic
        fun newInstance() = PersonalCenterFragment()
    }
}
