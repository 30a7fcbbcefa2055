/*
 * Wraps two logging back ends: Logger's pretty console output for json and xml, and TLogService
 * for d, i and e, which the APM setup in initEMAS can upload. Format settings live in the private
 * fields, and each setter that changes one rebuilds the Logger adapter through init().
 */
package com.cyverix.devkit.utils

import com.alibaba.ha.adapter.service.tlog.TLogLevel
import com.alibaba.ha.adapter.service.tlog.TLogService
import com.aliyun.emas.apm.Apm
import com.aliyun.emas.apm.ApmOptions
import com.aliyun.emas.apm.remote.log.ApmRemoteLogComponent
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import android.app.Application
import com.cyverix.devkit.HApp
import kotlin.jvm.JvmStatic

object HLog{

    /**
     * These initializers must stay above the init block, because Kotlin runs initializers and init
     * blocks in source order, and init() would otherwise read default values.
     */
    private var IS_SHOW_THREAD = false
    private var LOG_MODULE = "HBC"//模块名
    private var LOG_TAG = "APP"//公共标签
    private var ISDEBUG = true
    private var METHOD_COUNT = 3
    private var METHOD_OFFSET = 2

    init {
        init()
    }

    private fun init() {
        // Clearing first keeps repeated init() calls from the setters from stacking adapters and
        // printing each line twice.
        Logger.clearLogAdapters()
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(IS_SHOW_THREAD)  // 隐藏线程信息 默认:显示
            .methodCount(METHOD_COUNT) //日志显示层级
            .methodOffset(METHOD_OFFSET)  //隐藏内部方法调用到偏移量
            .tag(LOG_TAG)   //每个日志的全局标记 默认:PRETTY_LOGGER
            .build()

        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }

    // 初始化 阿里云基础服务
    fun initEMAS(
        appKey:String ,
        appSecret:String ,
        apRasSecret:String
    ) {
        // ISDEBUG is read here, so setIsDebug changes the SDK's debug mode only if it is called
        // before initEMAS.
        val options = ApmOptions.Builder()
            .setApplication(HApp.appContext as Application)
            .setAppKey(appKey)
            .setAppSecret(appSecret)
            .setAppRsaSecret(apRasSecret)
            .addComponent(ApmRemoteLogComponent::class.java)
            .openDebug(ISDEBUG)
            .build()
        Apm.preStart(options)
        // 日志
        TLogService.updateLogLevel(TLogLevel.INFO);
        Apm.start()
    }
    // 初始化 绑定用户信息
    fun configUser(uid:String?,uname:String?){
        Apm.setUserId(uid)
        Apm.setUserNick(uname)
    }

    fun d(msg:String?) {
        TLogService.logd(LOG_MODULE,LOG_TAG,msg)
    }

    @JvmStatic
    fun i(msg:String?) {
        TLogService.logi(LOG_MODULE,LOG_TAG,msg)
    }

    @JvmStatic
    fun e(msg:String?) {
        TLogService.loge(LOG_MODULE,LOG_TAG,msg)
    }
    @JvmStatic
    fun e(msg:String?, throwable: Throwable?) {
        TLogService.loge(LOG_TAG, msg, throwable)
    }

    fun json(msg:String?) {
        // Pretty JSON and XML output goes only to Logger, never to TLogService, and only while
        // ISDEBUG is true.
        if(ISDEBUG){
            Logger.json(msg)
        }
    }

    fun xml(msg:String?) {
        if(ISDEBUG){
            Logger.xml(msg)
        }
    }

    fun setIsDebug(isDebug:Boolean) {
        // No init() here, because the flag is read at call time by json, xml and initEMAS.
        ISDEBUG = isDebug
    }

    fun setLogTag( logTag:String) {
        LOG_TAG = logTag
        init()
    }

    fun setIsShowThread( isShowThread:Boolean) {
        IS_SHOW_THREAD = isShowThread
        init()
    }

    fun setMethodCount( methodCount:Int) {
        METHOD_COUNT = methodCount
        init()
    }

    fun setMethodOffset( methodOffset :Int) {
        METHOD_OFFSET = methodOffset
        init()
    }

}
