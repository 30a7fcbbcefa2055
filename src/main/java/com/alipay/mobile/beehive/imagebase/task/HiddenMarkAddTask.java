/*
 * Adds a hidden watermark to a bitmap through Security Guard's mark component and reports the
 * outcome to an IAddMarkListener. Callers build the task with a context, bitmap and listener, then
 * set the token and config, then call run. run first validates all three inputs, then passes them
 * to encrypt in a string-keyed map and reads the marked Bitmap and an Integer quality back from
 * the result. Failures are reported as -100 for bad input, -102 for an empty result, -101 for an
 * unexpected exception, or the SecException's own error code.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;
import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

import java.util.HashMap;

/**
 * 完成给图像加密水印的整个过程
 *
 */

// 本地任务类
public class HiddenMarkAddTask extends OperTask
{
    // TAG
    private final static String TAG = "HiddenMarkAddTask";

    // Bitmap 图像对象
    private Bitmap mSrcBitmap;

    // 回调接口
    private IAddMarkListener mOperListener;

    // Token 数据
    private byte[] mToken;

    // 算法配置
    private byte[] mConfig;

    // 构造函数
    public HiddenMarkAddTask(Context context, Bitmap mSrcBitmap, IAddMarkListener mOperListener)
    {
        // run reads the inherited mContext to reach SecurityGuardManager, so the base constructor
        // has to keep this context.
        super(context);
        // 赋值
        this.mSrcBitmap = mSrcBitmap;
        // The token and config are not taken here, so setToken and setConfig must be called before
        // run, or checkParam rejects the task with -100.
        this.mOperListener = mOperListener;
    }

    // 设置 token 值
    public void setToken(byte[] mToken)
    {
        this.mToken = mToken;
    }

    // 设置 config 值
    public void setConfig(byte[] mConfig)
    {
        this.mConfig = mConfig;
    }

    // 执行任务
    public void run()
    {
        // 1.检查参数
        if (!checkParam()) {
            // checkParam has already logged and notified the listener, so returning here avoids
            // sending a second callback.
            return;
        }

        // 2.调用算法进行加水印运算
        try {
            // 时间
            long start = System.currentTimeMillis();

            // 加密入口类
			ISecurityMarkComponent encComp = (ISecurityMarkComponent) SecurityGuardManager.getInstance(mContext).getInterface(ISecurityMarkComponent.class);

            // 输入参数
			HashMap<String, Object> input = new HashMap<String, Object>();
			input.put("Bitmap", mSrcBitmap);
			// The token goes under "id", the same key HiddenMarkReadTask reads back from decrypt's
			// output.
			input.put("id", mToken);
			input.put("config", mConfig);

            // 执行运算
			HashMap<String, Object> output = encComp.encrypt(input);
            // A null map is reported with no payload, while a map without a Bitmap is reported
            // below with the map attached so the caller can inspect it.
            if (output == null) {
                if (mOperListener != null)
                    mOperListener.onFailed(-102, "result from encrypt is null!", null);
                return;
            }

            // 提取结果
			Bitmap result = (Bitmap) output.get("Bitmap");
			// The cast unboxes to int, so a missing or non-Integer "quality" throws here and is
			// reported through the generic catch as -101.
			int quality = (Integer) output.get("quality");
            LogUtils.d(TAG, "run, encrypt finished, quality=" + quality + ", used " + (System.currentTimeMillis() - start) + " ms");

            // 检查
            if (result != null) {
                // 加水印成功
                if (mOperListener != null) 
                    mOperListener.onSuccess(result, quality, null);
            } else {
                // 加水印返回结果为空
                if (mOperListener != null) 
                    mOperListener.onFailed(-102, "Bitmap returned is null!", output);
            }
        } catch (SecException e) {
            // 打印日志
            LogUtils.e(TAG, e);

            // 加水印过程异常
            if (mOperListener != null)
                mOperListener.onFailed(e.getErrorCode(), e.getMessage(), e);

            // 返回
            return;
        } catch (Exception e1) {
            // 打印日志
            LogUtils.e(TAG, e1);

            // 加水印过程异常
            if (mOperListener != null)
                mOperListener.onFailed(-101, "exception occured!", e1);
            return;
        }
    }

    // 检查参数
    private boolean checkParam()
    {
        // 检查图像数据
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            LogUtils.e(TAG, "checkParam, mSrcBitmap invalid, mSrcBitmap=" + mSrcBitmap);
            if (mOperListener != null) 
                mOperListener.onFailed(-100, "bitmap invalid!", null);
            return false;
        }

        // 检查token数据
        if (mToken == null || mToken.length == 0) {
            // The message prints the array reference, not its bytes, so the token contents never
            // reach the log.
            LogUtils.e(TAG, "checkParam, mTokenString invalid, mToken=" + mToken);
            if (mOperListener != null) 
                mOperListener.onFailed(-100, "token string invalid!", null);
            return false;
        }

        // 检查config数据
        if (mConfig == null || mConfig.length == 0) {
            LogUtils.e(TAG, "checkParam, mConfig invalid, mConfig=" + mConfig);
            if (mOperListener != null) 
                mOperListener.onFailed(-100, "config invalid!", null);
            return false;
        }
        // 所有参数检查通过
        return true;
    }

    // 检查当前的对象是否合法
    public boolean isValid()
    {
        // This is looser than checkParam: an empty token or config, or a recycled bitmap, passes
        // here but still makes run fail with -100.
        return mSrcBitmap != null
                && mToken != null
                && mConfig != null;
    }
}
