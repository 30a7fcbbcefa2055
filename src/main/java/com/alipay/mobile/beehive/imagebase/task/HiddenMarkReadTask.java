/*
 * Reads a hidden watermark back from a bitmap through Security Guard's mark component and reports
 * it to an IReadMarkListener. Callers build the task with a context, bitmap and listener, call
 * setConfig, and then run. run checks that the bitmap is usable and the config is non-empty, calls
 * decrypt with them in a string-keyed map, and hands the recovered "id" bytes and a Float
 * threshold to the listener. Error codes match the add task: -100 bad input, -102 empty result,
 * -101 unexpected exception, otherwise the SecException's code.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.misc.ISecurityMarkComponent;
import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

import java.util.HashMap;

/**
 * 完成从图像读取水印的整个过程
 *
 */

// 本地任务类
public class HiddenMarkReadTask extends OperTask
{
    // TAG
    private final static String TAG = "HiddenMarkReadTask";

    // Bitmap 图像对象
    private Bitmap mSrcBitmap;

    // 算法配置
    private byte[] mConfig;

    // 回调接口
    private IReadMarkListener mOperListener;    

    // 构造函数
    public HiddenMarkReadTask(Context context, Bitmap mSrcBitmap, IReadMarkListener mOperListener)
    {
        super(context);
        // 赋值
        this.mSrcBitmap = mSrcBitmap;
        // Only the config is set later, through setConfig; without it checkParam reports "config
        // invalid!" with -100.
        this.mOperListener = mOperListener;
    }

    // 设置config
    public void setConfig(byte[] mConfig)
    {
        this.mConfig = mConfig;
    }

    // 执行任务
    public void run()
    {
        // 1.检查参数
        if (!checkParam()) { // 参数检查失败
            // The listener has already been told why inside checkParam, so nothing more is sent
            // here.
            return;
        }

        // 2.调用算法进行解水印
        try {
            // 时间
            long start = System.currentTimeMillis();

            // 解密入口类
			ISecurityMarkComponent encComp = (ISecurityMarkComponent) SecurityGuardManager.getInstance(mContext).getInterface(ISecurityMarkComponent.class);

            // 输入参数
			HashMap<String, Object> input = new HashMap<String, Object>();
			input.put("Bitmap", mSrcBitmap);
			// No token is passed; the mark's id is the output of this call, under the "id" key
			// that the add task writes.
			input.put("config", mConfig);

            // 执行运算
			HashMap<String, Object> output = encComp.decrypt(input);
            // A null map gets no payload, while a map lacking "id" is reported below with the map
            // attached.
            if (output == null) {
                if (mOperListener != null) 
                    mOperListener.onFailed(-102, "result from decrypt is null!", null);
                return;
            }

            // 提取结果
			byte[] result = (byte[]) output.get("id");
			// Kept as a boxed Float, so a missing threshold is passed to onSuccess as null instead
			// of throwing, and the log shows "null".
			Float threshold = (Float) output.get("threshold");

            long end = System.currentTimeMillis();
            long cost = end - start;
            LogUtils.d(TAG, "run, decrypt finished, threshold=" + threshold + ", used " + cost + " ms");

            // 检查
            if (result != null) {
                // 解水印成功
                if (mOperListener != null) 
                    mOperListener.onSuccess(result, threshold, null);
            } else {
                // 解水印失败
                if (mOperListener != null) 
                    mOperListener.onFailed(-102, "result returned is null!", output);
            }
        } catch (SecException e) {
            // 打印日志
            LogUtils.e(TAG, e);

            // 解水印过程异常
            if (mOperListener != null) 
                mOperListener.onFailed(e.getErrorCode(), e.getMessage(), e);

            // 返回
            return;
        } catch (Exception e1) {
            // 打印日志
            LogUtils.e(TAG, e1);

            // 解水印过程异常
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
        // Only null checks are made, so an empty config or a recycled bitmap passes here yet still
        // fails in run with -100.
        return mSrcBitmap != null
                && mConfig != null;
    }
}
