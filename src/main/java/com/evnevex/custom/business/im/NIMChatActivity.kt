/*
 * Runs one NIM chat session screen for a target that arrives either as a ready ChatBean or as a
 * logic id and type resolved through the view model's LiveData. setChatBean is the single entry
 * that fills the toolbar, flag and order views and adds a MessageFragment keyed by the session id
 * and type. When the fragment calls firstLoadComplete, the activity saves a one-time local tip,
 * sends any preset message, and loads the bottom menu and phone visibility. ImObserverHelper
 * reports login status, nicknames and team changes. The team observer is registered in onResume
 * and removed in onPause and onDestroy.
 */
package com.evnevex.custom.business.im

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garravex.aliyun.R
import com.garravex.mobile.action.ActionUtils
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.im.utils.ImUtils
import com.evnevex.custom.business.im.viewmodel.NIMChatActivityViewModel
import com.evnevex.custom.business.im.widget.RequisitionFormDialog
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.params.CreateDemandParams
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.bean.DemandCustomBean
import com.evnevex.custom.core.data.bean.ImCustomBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.PhoneInfo
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.im.ImHelper
import com.evnevex.im.ImMessageHelper
import com.evnevex.im.ImObserverHelper
import com.evnevex.im.custom.attachment.DLAppCommonAttachment
import com.netease.nim.uikit.business.session.fragment.MessageFragment
import com.netease.nim.uikit.support.permission.MPermission
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.evnevex.custom.databinding.NimChatBinding
import permission.PermissionUtils
import preference.SharedPreferenceManager

/**
 * Acts as the MessageFragment's callback target for permissions and send results, and as the
 * listener for user status and info events from ImObserverHelper.
 */
class NIMChatActivity: BaseActivity(), MessageFragment.OnFragmentInteractionListener , ImObserverHelper.OnUserStatusListener, ImObserverHelper.OnUserInfoListener, IStatistic{

    private var source: String? = null
    private var nationalFlag: String? = null
    var viewModel: NIMChatActivityViewModel? = null
    /**
     * Set only in addConversationFragment; stays null until a ChatBean is resolved, so
     * firstLoadComplete returns early before that.
     */
    private var sessionId: String? = null
    private var sessionType: SessionTypeEnum? = null
    private var imObserverHelper: ImObserverHelper? = null
    /**
     * Optional text that firstLoadComplete sends into the session once the fragment has loaded.
     */
    private var message: String? = null
    private lateinit var binding: NimChatBinding
    /**
     * Null until setChatBean runs; several methods dereference it with !!, so they must only be
     * reached after a bean was accepted.
     */
    internal var chatBean: ChatBean? = null
    var targetLogicId: String? = null
    var targetLogicType: Int = 0

    private var messageFragment: MessageFragment? = null
    /**
     * These keys must match the literal strings written by the companion start methods, or the
     * extras will read as null or default.
     */
    private val PARAMS_LOGIC_ID = "params_logic_id"
    private val PARAMS_LOGIC_TYPE = "params_logic_type"
    private val PARAMS_SOURCE = "params_source"
    private val PARAMS_MESSAGE = "params_message"
    private val PARAMS_CHATBEAN = "params_chatBean"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NimChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .init()
        // The view model must exist before initView, because initView calls it through ?. and
        // would otherwise skip the target lookup without any error.
        viewModel = ViewModelProvider(this).get(NIMChatActivityViewModel::class.java)
        initView()
        setImObservers()
        requestBasicPermission()
        SensorsUtils.onPageEvent("im聊天页", "im聊天页", null, null)
    }

    /**
     * Chooses the session from the bean: chatType 2 uses groupId as a Team session, and any other
     * value uses imId as P2P. For example, chatType 1 with imId "a1" opens P2P session "a1". The
     * caller must have set chatBean. Each call adds a new fragment to imContainerFl.
     */
    private fun addConversationFragment() {
        if (chatBean!!.chatType == 2) {
            sessionId = chatBean!!.groupId
            sessionType = SessionTypeEnum.Team
        } else {
            sessionId = chatBean!!.imId
            sessionType = SessionTypeEnum.P2P
        }
        // Only shows a toast; execution continues and the fragment is still created with this id.
        if (TextUtils.isEmpty(sessionId)){
            ToastUtils.showToast("缺少目标对象ID")
        }

        source = intent.getStringExtra(PARAMS_SOURCE)



        val bundle = Bundle()
        // MessageFragment reads "account" and "type" to open the session; the 8dp extra height is
        // converted to pixels first.
        bundle.putString("account", sessionId)
        bundle.putSerializable("type", sessionType)
        bundle.putInt("key_place_view_height", UIUtils.dip2px(8f))
        messageFragment = MessageFragment()
        messageFragment?.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.imContainerFl, messageFragment!!)
        transaction.commit()
        // Custom messages from the helper are not rendered here; tapping one only shows a toast.
        ImHelper.setHbcCustomMsgClickListener { message ->
            ToastUtils.showToast("暂不支持当前消息类型，请下载皇包车 App 查看")
        }
        // Only a non-empty actionJson is passed to ActionUtils; the other callback arguments are
        // ignored.
        ImHelper.setHbcActionClickListener { message, actionViewName, actionJson, type ->
            if (!TextUtils.isEmpty(actionJson)) {
                ActionUtils.doActionOfJson(this@NIMChatActivity, actionJson)
            }
        }
    }

    /**
     * Connects only when the client is neither logged in nor already connecting, so the call from
     * each onResume does not start a second connection.
     */
    private fun connectNim() {
        val status = NIMClient.getStatus()
        if (status != StatusCode.LOGINED && status != StatusCode.CONNECTING) {
            ImUtils.getInstance()!!.connect()
        }
    }

    private fun hideInputMethod(v: View) {
        try {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE; any failure is printed
            // and swallowed.
            val imm = this.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        setLoadingBackground(0x33FFFFFF)
        setSupportActionBar(binding.chatToolbar)
        binding.chatToolbar.setNavigationOnClickListener { v ->
            hideInputMethod(v)
            finish()
        }
        // The phone view starts hidden; setCustomPhone reveals it later, after the order check.
        var callMenu = findViewById<View>(R.id.custom_phone)
        callMenu.visibility = View.GONE

        var customMenu = findViewById<View>(R.id.custom_phone)
        // Dials the area code concatenated with the mobile number, e.g. "44" and "7700" dial
        // "447700"; nothing happens if either part is empty.
        customMenu.setOnClickListener {
            if (chatBean != null) {
                if (!TextUtils.isEmpty(chatBean?.areaCode) && !TextUtils.isEmpty(chatBean?.mobile)) {
                    PhoneInfo.CallDial(this@NIMChatActivity, chatBean!!.areaCode+ chatBean?.mobile)
                }
            }
        }

        // 接收传递进来的信息
        var intent = intent
        targetLogicId = intent.getStringExtra(PARAMS_LOGIC_ID)
        // Defaults to 2 when the extra is absent.
        targetLogicType = intent.getIntExtra(PARAMS_LOGIC_TYPE, 2)
        chatBean = intent.getSerializableExtra(PARAMS_CHATBEAN) as ChatBean?
        message = intent.getStringExtra(PARAMS_MESSAGE)
        // A bean passed in the intent is applied synchronously. Without one, a logic id is
        // required, and the bean is fetched asynchronously through LiveData tied to this
        // activity's lifecycle.
        if (chatBean != null) {
            setChatBean(chatBean)
            return
        } else {
            if (TextUtils.isEmpty(targetLogicId)) {
                ToastUtils.showToast("缺少targetId")
                return
            }
            viewModel?.getTargetInfo(targetLogicId, targetLogicType, 0)
                ?.observe(this, Observer<ChatBean> { bean ->
                    setChatBean(bean)
                })
        }
    }

    /**
     * The granted callback does nothing; a denial only shows a toast, and the screen keeps working
     * with reduced IM features.
     */
    private fun requestBasicPermission() {
        PermissionUtils.requestPermission(this,
            {_,_->},
            {_,_-> ToastUtils.showToast("授权失败，可能导致您无法使用IM部分功能")},
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Builds demand parameters from the bean's provider and studio fields plus the current user
     * id. Runs only when demandNo is non-null. Each attachment the view model emits is sent as a
     * custom message into the current session, so chatBean and sessionId must already be set.
     */
    internal fun sendDLappCommonCardMsg(demandId: String?, demandNo: String?) {
        var params = CreateDemandParams().apply {
            this.demandNo = demandNo
            this.providerId = chatBean!!.providerId
            this.providerName = chatBean!!.providerName
            this.providerNo = chatBean!!.providerNo
            this.studioId =chatBean!!.studioId
            this.studioName = chatBean!!.studioName
            this.studioNo = chatBean!!.studioNo
            this.userId = UserLocal.getUserId()
        }
        demandNo?.let {
            viewModel?.getCardInfo(this, params , demandNo, demandId)
                ?.observe(this, Observer<DLAppCommonAttachment> { dlAppCommonAttachment ->
                    ImMessageHelper.sendCustomMsg(sessionId, dlAppCommonAttachment, messageFragment, sessionType)
                })
        }
    }

    /**
     * 设置底部菜单
     */
    private fun setBottomMenu() {
        // Needs both the fragment and a non-empty studioId; otherwise the custom action layout is
        // left as it is.
        if (messageFragment != null && chatBean != null && !TextUtils.isEmpty(chatBean?.studioId)) {
            viewModel?.getImCustomBean(chatBean!!.studioId)?.observe(this, Observer<ImCustomBean> { bean ->
                setImCustomBean(bean)
            })
        }
    }

    /**
     * 设置订单数据
     */
    private fun setChatBean(newChatBean: ChatBean?) {
        // A null bean, as from a failed lookup, only shows a toast and leaves the screen without a
        // conversation.
        if (newChatBean == null) {
            ToastUtils.showToast("缺少用户信息")
            return
        }
        // Order matters here: the field is assigned before addConversationFragment, which reads it
        // with !!.
        chatBean = newChatBean
        setOrderData(newChatBean)
        addConversationFragment()
        binding.chatOrderView.setData(chatBean)
    }

    /**
     * 根据当前订单状态来显示或隐藏官方电话
     */
    private fun setCustomPhone() {
        // Shows the phone entry only when the view model reports true for completedOrder on this
        // studio, and hides it on false.
        if (findViewById<View>(R.id.custom_phone) == null) return
        if (chatBean != null && !TextUtils.isEmpty(chatBean?.studioId)) {
            viewModel?.completedOrder(chatBean!!.studioId)?.observe(this, Observer<Boolean> {hasComplete ->
                findViewById<View>(R.id.custom_phone).visibility = if (hasComplete) View.VISIBLE else View.GONE
            })
        }
    }

    /**
     * 设置自定义布局
     */
    private fun setImCustomBean(imCustomBean: ImCustomBean?) {
        // Inflates the action bar only when at least one of the two flags is set, and shows each
        // button only for its own flag. With neither flag set, any earlier custom layout is
        // removed from the fragment.
        if (imCustomBean != null && (imCustomBean.isHaveRequisitionForm || imCustomBean.isHaveTripPlan)) {
            var view = LayoutInflater.from(this).inflate(R.layout.layout_custom_message, null)
            var orderBtn = view.findViewById<View>(R.id.ll_bottom_order_menu)
            if (imCustomBean.isHaveRequisitionForm) {
                orderBtn.visibility = View.VISIBLE
                orderBtn.setOnClickListener(View.OnClickListener {
                    StatisticUtils.onAppClick("im聊天页","im聊天页","需求单")
                    var demands = imCustomBean.demands
                    // With null demands, the click is logged but no dialog opens.
                    if (demands != null) {
                        var requeion = RequisitionFormDialog.newInstance(demands)
                        requeion.show(supportFragmentManager, object: RequisitionFormDialog.OnClickItemListener{
                            override fun onClickDetail(bean: DemandCustomBean?) {
                                bean?.demandNo?.let {
                                    IntentUtils.customDetail(it)
                                }
                                StatisticUtils.onAppClick("im聊天页","我的需求单","查看详情")
                            }
                            override fun onClickSendDemand(bean: DemandCustomBean?) {
                                sendDLappCommonCardMsg(bean?.demandId, bean?.demandNo)
                                StatisticUtils.onAppClick("im聊天页","我的需求单","发送需求单")
                            }
                        })
                    }
                })
            }
            var planBtn = view.findViewById<View>(R.id.ll_bottom_plan_menu)
            if (imCustomBean.isHaveTripPlan) {
                planBtn.visibility = View.VISIBLE
                planBtn.setOnClickListener(View.OnClickListener {
                    StatisticUtils.onAppClick("im聊天页","im聊天页","出行方案")
                    IntentUtils.webview(imCustomBean.demandUrl)
                })
            }
            messageFragment?.addCustomActionLayout(view)
        } else {
            messageFragment?.removeCustomActionLayout()
        }
    }


    /**
     * 设置在线状态咋、群变更监听
     */
    private fun setImObservers() {
        imObserverHelper = ImObserverHelper()
        imObserverHelper?.setOnUserInfoListener(this)
        imObserverHelper?.setOnUserStatusListener(this)
        imObserverHelper?.registerUserStatusObservers(true)

        // Refetches target info only when the team's member count differs from the bean's
        // memberVoList size and a logic id is known, at most once per 2000 ms. For example, after
        // a refetch at t=10000, an event at 11500 is skipped and one at 12100 proceeds. The result
        // updates only the order view, so chatBean keeps its original member list for later
        // comparisons.
        imObserverHelper?.setOnTeamUpdateListener { memberList ->
            if (chatBean != null && chatBean!!.memberVoList != null && memberList != null) {
                var oldMemberSize = chatBean!!.memberVoList!!.size
                var currMemberSize = memberList.size
                if (oldMemberSize != currMemberSize && !TextUtils.isEmpty(targetLogicId)) {
                    if (System.currentTimeMillis() - lastTeamUpdateTime > 2000) {
                        lastTeamUpdateTime = System.currentTimeMillis()
                        viewModel?.getTargetInfo(targetLogicId, targetLogicType, 0)?.observe(this, Observer<ChatBean> { bean ->
                            binding.chatOrderView.setData(bean)
                        })
                    }
                }
            }
        }
    }


    /**
     * Epoch milliseconds of the last team-triggered refetch; starting at 0 lets the first
     * qualifying event pass the throttle.
     */
    internal var lastTeamUpdateTime: Long = 0

    /**
     * Both updates are posted to run later on the UI thread. The flag value is stored in a field
     * first and read when the posted action runs.
     */
    private fun setOrderData(bean: ChatBean) {
        binding.chatToolbar.post {
            binding.chatToolbar.title = bean.name
        }
        nationalFlag = bean.nationalFlag
        binding.nationalFlagView.post {
            binding.nationalFlagView.setData(nationalFlag, bean.timezone)
        }
    }

    override fun getPageName(): String? {
        return "消息"
    }

    override fun getPageTitle(): String? {
        return "聊天详情"
    }

    override fun getPageNameRefer(): String? {
        return null
    }

    override fun getPageTitleRefer(): String? {
        // The referring page title reported to statistics is the source extra read in
        // addConversationFragment.
        return source
    }

    /**
     * Called by MessageFragment after its first load. A preference flag keyed as
     * "nim_sessionid=<id>" makes the tip message saved only once per session id on this device.
     * The tip is stored locally as successful and does not add to the unread count.
     */
    override fun firstLoadComplete() {
        if (TextUtils.isEmpty(sessionId)) return
        // 首次进入该会话时，保存一条提示
        if (!SharedPreferenceManager.getInstance().getBoolean("nim_sessionid=$sessionId")) {
            SharedPreferenceManager.getInstance().putBoolean("nim_sessionid=$sessionId", true)
            val tipMessage = MessageBuilder.createTipMessage(
                sessionId, sessionType
            )
            tipMessage.status = MsgStatusEnum.success
            tipMessage.content =
                "请您使用皇包车旅行APP和当地司导沟通，皇包车旅行只认可APP内的聊天记录"
            val config = CustomMessageConfig()
            config.enableUnreadCount = false
            tipMessage.config = config
            NIMClient.getService(MsgService::class.java).saveMessageToLocal(tipMessage, true)
        }


        // Unlike the tip, the preset message is not guarded by a flag, so it is sent on every call
        // while message is non-empty.
        if (!TextUtils.isEmpty(message)) {
            ImMessageHelper.sendTextMsg(sessionId, message, messageFragment, sessionType)
        }
        setBottomMenu()
        setCustomPhone()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so results of activities started by the fragment, such as pickers, reach it.
        messageFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (messageFragment != null) {
            // The fragment gets the back press first; a true result consumes it, for example to
            // close an open panel.
            if (messageFragment!!.onBackPressed()) return
        }
        super.onBackPressed()
    }

    override fun getLoadingLayout(): Int {
        return R.id.nim_chat_loading
    }


    /**
     * Removes both observer registrations before super. The flag view is stopped, and focus is
     * cleared and the keyboard hidden for the focused view.
     */
    override fun onDestroy() {
        if (imObserverHelper != null) {
            imObserverHelper?.registerUserStatusObservers(false)
            imObserverHelper?.registerTeamUpdateObserver(false)
        }
        binding.nationalFlagView.setStop(true)
        val focusedView = currentFocus
        if (focusedView != null) {
            focusedView.clearFocus()
            hideInputMethod(focusedView)
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are also forwarded to MPermission so the NIM UI kit's permission handling
        // receives them.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * wontAutoLogin is checked before the specific codes, so statuses it covers always show the
     * kick-out text. UNLOGIN also triggers a reconnect, LOGINING reuses the unlogin text, and any
     * other status hides the banner.
     */
    override fun onPostUserStatus(code: StatusCode) {
        if (code.wontAutoLogin()) {
            binding.imEmptyview.visibility = View.VISIBLE
            binding.imEmptyview.setText(R.string.nim_status_kickout)
        } else if (code == StatusCode.NET_BROKEN) {
            binding.imEmptyview.visibility = View.VISIBLE
            binding.imEmptyview.setText(R.string.nim_status_net_broken)
        } else if (code == StatusCode.UNLOGIN) {
            ImUtils.getInstance()!!.connect()
            binding.imEmptyview.visibility = View.VISIBLE
            binding.imEmptyview.setText(R.string.nim_status_unlogin)
        } else if (code == StatusCode.CONNECTING) {
            binding.imEmptyview.visibility = View.VISIBLE
            binding.imEmptyview.setText(R.string.nim_status_connecting)
        } else if (code == StatusCode.LOGINING) {
            binding.imEmptyview.visibility = View.VISIBLE
            binding.imEmptyview.setText(R.string.nim_status_unlogin)
        } else {
            binding.imEmptyview.visibility = View.GONE
        }
    }

    override fun onPostUserNick(s: String) {
        setTitle(s)
    }

    /**
     * Paired with onPause, so team updates arrive only while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        connectNim()
        if (imObserverHelper != null) {
            imObserverHelper?.registerTeamUpdateObserver(true)
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent's extras are not read; an already open chat only expands its input panel.
        messageFragment?.onInputPanelExpand()
    }

    /**
     * Both permission checks return true unconditionally, so the fragment allows sending to groups
     * and single chats.
     */
    override fun isAllowSendGroupMessage(): Boolean {
        return true
    }

    override fun isAllowMessage(): Boolean {
        return true
    }

    override fun onSendMessageSuccess() {
       HLog.i("nim send message success!")
    }

    override fun checkSensitiveWords(content: String?): String? {
        return null
    }

    /**
     * Code 802 returns silently, code 7101 produces no toast, and every other code shows the
     * generic send failure toast.
     */
    override fun onSendMessageFailed(code: Int, msg: String) {
        if (code == 802) {
            return
        }
        if (code != 7101) {
            ToastUtils.showToast(R.string.message_send_fail)
        }
    }

    override fun onPause() {
        super.onPause()
        if (imObserverHelper != null) {
            imObserverHelper?.registerTeamUpdateObserver(false)
        }
    }

    companion object {

        @JvmOverloads
        fun start(context: Context?, targetLogicId: String?, targetLogicType: Int, source: String?, message: String? = null) {
            if (context == null || !UserLocal.isLogin() || !ImUtils.getInstance()!!.isLogined()) return
            val intent = Intent()
            intent.putExtra("params_logic_id", targetLogicId)
            intent.putExtra("params_logic_type", targetLogicType)
            intent.putExtra("params_source", source)
            intent.putExtra("params_message", message)
            intent.setClass(context, NIMChatActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Also does nothing when chatBean is null. The bean is stored as a Serializable extra,
         * matching getSerializableExtra in initView.
         */
        fun start(context: Context?, chatBean: ChatBean?, message: String?) {
            if (context == null || !UserLocal.isLogin() || !ImUtils.getInstance()!!.isLogined() || chatBean == null) return
            val intent = Intent()
            intent.putExtra("params_chatBean", chatBean)
            intent.putExtra("params_message", message)
            intent.setClass(context, NIMChatActivity::class.java)
            context.startActivity(intent)
        }
    }
}
