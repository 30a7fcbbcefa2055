/*
 * Encrypts and decrypts strings through UtilWX, starting the SecurityGuard SDK first if needed.
 * Both encrypt and decrypt build a DataContext through getDataContext, which calls init. init
 * registers a load listener and calls SecurityGuardManager.getInstance on a background thread
 * named initSg. The isFirst and printStack flags are shared static state, and init is synchronized
 * so that two concurrent first calls do not both start a thread.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alipay.mobile.common.logging.api.LoggerFactory;

class SecurityGuardEncryptor {
    /**
     * Stays true until an init attempt reaches the end of its try block. It is reset to true on
     * any Throwable, so the next encrypt or decrypt call retries.
     */
    private static volatile boolean isFirst = true;
    /** 是否首次打印init堆栈*/
    private static volatile boolean printStack = true;
    private static final String TAG = "LBSEncrypt";

    public static synchronized void init(Context context) {
        if (!isFirst) {
            return;
        }

        try {
            SecurityGuardManager.getInitializer().registerInitFinishListener(new IInitializeComponent.IInitFinishListener() {
                @Override
                public void onSuccess() {
                    LoggerFactory.getTraceLogger().debug(TAG, "so load Success!!!");
                }

                @Override
                public void onError() {
                    LoggerFactory.getTraceLogger().debug(TAG, "so load faild!!!");
                }
            });
            if(printStack) {
                printStack = false;
                // Thrown and caught only to log the first caller's stack. printStack is cleared
                // before this point, so a failed and retried init still logs the stack just once.
                try {
                    throw new Throwable("take it easy, just check init securityGuard call stack");
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error(TAG, throwable);
                }
            }
            // getInstance runs off the calling thread, so init returns without waiting for the SDK
            // to load. The listener above reports whether the load succeeded.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        SecurityGuardManager.getInstance(context);
                    } catch (SecException e) {
                        LoggerFactory.getTraceLogger().warn(TAG, e);
                    }
                }
            };
            Thread initSgThread = new Thread(runnable);
            initSgThread.setName("initSg");
            initSgThread.start();
            isFirst = false;

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
            isFirst = true;
        }
    }

    public static String encrypt(ContextWrapper context, String strData){
        return new UtilWX(context).Put(strData, getDataContext(context));
    }

    public static String decrypt(ContextWrapper context, String strData){
        return new UtilWX(context).Get(strData, getDataContext(context));
    }

    private static DataContext getDataContext(ContextWrapper context) {
        init(context);
        DataContext dataContext = new DataContext();
        dataContext.extData = null;
        return dataContext;
    }
}
