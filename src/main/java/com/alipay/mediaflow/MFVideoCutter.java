/*
 * Cuts a video to a start–end window and re-encodes it, producing the output file and a cover
 * bitmap. The constructor builds a MediaFlow engine from one of two JSON pipelines. In the
 * software one, an FFmpeg source feeds a decoder, YUV converter, encoder and muxer. In the
 * hardware one, a single MediaCodec transcoder takes the middle place. In both, audio packets go
 * straight from source to muxer. The listeners fill a shared CutResult and set mCutDone under
 * mCutObject, while cutVideo configures the nodes, starts the engine, blocks on that flag,
 * releases the engine and reports through ICutListener.
 */
package com.alipay.mediaflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alipay.mediaflow.framework.MFCommonEngine;
import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mediaflow.utils.LogProxy;
import com.alipay.mediaflow.utils.SysLoadLib;
import com.alipay.mediaflow.utils.YuvTools;

/**
 * desc   : 视频裁剪，按起止时间裁剪视频并重新编码，输出裁剪后的视频文件和封面。
 */

public class MFVideoCutter {

    private static final String TAG = "MFVideoCutter";

    /**
     * 软解，软编方案json
     */
    private static final String cutterJson = "{\"name\":\"VideoCutter\",\"nodes\":[{\"name\":\"UrlProvider\",\"type\":\"Provider\",\"core\":\"FFmpegUrlProvider\",\"outputs\":[{\"name\":\"vPktPipe1\",\"type\":\"VideoPacket\",\"content\":\"VideoPacket\",\"capacity\":10},{\"name\":\"aPktPipe1\",\"type\":\"AudioPacket\",\"content\":\"AudioPacket\",\"capacity\":100}]},{\"name\":\"VideoDecoder\",\"type\":\"Filter\",\"core\":\"FFmpegVideoDecoder\",\"inputs\":[{\"name\":\"vPktPipe1\"}],\"outputs\":[{\"name\":\"vFrmPipe1\",\"type\":\"VideoFrame\",\"content\":\"VideoFrame\",\"capacity\":3}]},{\"name\":\"FrameConverter\",\"type\":\"Filter\",\"core\":\"YuvConverter\",\"inputs\":[{\"name\":\"vFrmPipe1\"}],\"outputs\":[{\"name\":\"vFrmPipe2\",\"type\":\"VideoFrame\",\"content\":\"VideoFrame\",\"capacity\":3}]},{\"name\":\"VideoEncoder\",\"type\":\"Filter\",\"core\":\"FFmpegVideoEncoder\",\"inputs\":[{\"name\":\"vFrmPipe2\"}],\"outputs\":[{\"name\":\"vPktPipe2\",\"type\":\"VideoPacket\",\"content\":\"VideoPacket\",\"capacity\":10}]},{\"name\":\"FileMuxer\",\"type\":\"Consumer\",\"core\":\"FFmpegLiveConsumer\",\"inputs\":[{\"name\":\"vPktPipe2\"},{\"name\":\"aPktPipe1\"}]}]}";

    /**
     * 硬解，硬编方案json
     */
    private static final String cutterJsonHW = "{\"name\":\"VideoCutterHW\",\"nodes\":[{\"name\":\"UrlProvider\",\"type\":\"Provider\",\"core\":\"FFmpegUrlProvider\",\"outputs\":[{\"name\":\"vPktPipe1\",\"type\":\"VideoPacket\",\"content\":\"VideoPacket\",\"capacity\":10},{\"name\":\"aPktPipe1\",\"type\":\"AudioPacket\",\"content\":\"AudioPacket\",\"capacity\":100}]},{\"name\":\"VideoTranscoder\",\"type\":\"Filter\",\"core\":\"MediaCodecVideoTranscoder\",\"inputs\":[{\"name\":\"vPktPipe1\"}],\"outputs\":[{\"name\":\"vPktPipe2\",\"type\":\"VideoPacket\",\"content\":\"VideoPacket\",\"capacity\":10}]},{\"name\":\"FileMuxer\",\"type\":\"Consumer\",\"core\":\"FFmpegLiveConsumer\",\"inputs\":[{\"name\":\"vPktPipe2\"},{\"name\":\"aPktPipe1\"}]}]}";

    /**
     * Released and set to null at the end of cutVideo, so an instance runs one cut; a second
     * cutVideo call hits the null check there and returns without work.
     */
    private MFCommonEngine mEngine;
    private CutParam       mCutParam;
    private ICutListener   mCutListener;
    /**
     * Shared between the engine listeners and cutVideo: code starts at -1 and becomes 0 on EOF or
     * the error's what value, rotation likewise starts at -1.
     */
    private CutResult      mCutResult   = new CutResult();
    /**
     * Monitor that pairs the wait loop in cutVideo with the notifyAll in the EOF and error
     * handlers.
     */
    private Object         mCutObject   = new Object();
    private long           mAudioDuration;
    /**
     * Set from the video-info event's arg1 and used to clamp endPts; it stays 0 if that event
     * never arrives.
     */
    private long           mVideoDuration;
    private boolean        mUseHw;
    /**
     * Guarded by mCutObject; set to true on EOF or error and not cleared anywhere in this class.
     */
    private boolean        mCutDone;

    static {
        // Native libraries are loaded once per class load, before any engine can be built.
        SysLoadLib.loadLibraries();
    }

    public MFVideoCutter() {
        // The no-argument form asks for hardware, but the config check below can still fall back
        // to software.
        this(true);
    }

    public MFVideoCutter(boolean useHW) {
        boolean enableHWCutter = ConfigUtils.getBooleanValue("mediaflow_enable_hw_video_cutter", false);
        LogProxy.d(TAG, "MFVideoCutter Construct, useHw= " + useHW + ", enableHWCutter=" + enableHWCutter);
        // Hardware needs both the caller's request and the config flag, whose default is false, so
        // an absent config value always means the software pipeline.
        mUseHw = useHW && enableHWCutter;
        if (mUseHw) {
            // The node names set later in cutVideo must match this choice: VideoTranscoder exists
            // only in the hardware JSON, VideoDecoder, FrameConverter and VideoEncoder only in the
            // software one.
            mEngine = new MFCommonEngine(cutterJsonHW);
        } else {
            mEngine = new MFCommonEngine(cutterJson);
        }

        if (mEngine != null) {
            mEngine.setOnEventListener(new MFCommonEngine.IEventListener() {
                @Override
                public void onEvent(int what, int arg1, int arg2, String extra) {
                    LogProxy.i(TAG, "onNativeEvent, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", extra=" + extra);
                    switch (what) {
                        case 2: // NATIVE_MSG_EOF
                            LogProxy.i(TAG, "onNativeEvent NATIVE_MSG_EOF, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", extra=" + extra);
                            mCutResult.code = 0;
                            mCutResult.rotation = arg1;
                            long startPts = mCutParam.startPts;
                            // Clamps the end to the reported video length; e.g. start 1000, end
                            // 5000, video 3000 gives duration 2000, and if no video-info event
                            // came the clamp yields 0.
                            long endPts = mCutParam.endPts > mVideoDuration ? mVideoDuration : mCutParam.endPts;
                            mCutResult.duration = endPts - startPts;
                            // A start past the clamped end, e.g. start 4000 with end 3000, would
                            // give -1000, so the duration is floored at 0.
                            if (mCutResult.duration < 0) {
                                mCutResult.duration = 0;
                            }
                            // Setting the flag under the lock before notifyAll ensures a waiter
                            // that checks the flag afterwards cannot miss the wake-up.
                            synchronized (mCutObject) {
                                mCutDone = true;
                                mCutObject.notifyAll();
                            }
                            break;
                        case 5: // NATIVE_MSG_PROGRESS_UPDATE
                            LogProxy.i(TAG, "onNativeEvent NATIVE_MSG_PROGRESS_UPDATE, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", extra=" + extra);
                            if (mCutListener != null) {
                                long curPts = arg1;
                                startPts = mCutParam.startPts;
                                endPts = mCutParam.endPts > mVideoDuration ? mVideoDuration : mCutParam.endPts;
                                // Forces a duration of at least 1 so the division below never
                                // divides by zero when the window is empty after clamping.
                                endPts = endPts <= startPts ? startPts + 1 : endPts;
                                long duration = endPts - startPts;
                                // Example: start 1000, clamped end 3000, current 2000 gives (1000
                                // / 2000) * 100 = 50; values outside the window are capped to
                                // 0..100 next.
                                int progress = (int) ((curPts - startPts) / (float) duration * 100);
                                progress = progress > 100 ? 100 : progress;
                                progress = progress < 0 ? 0 : progress;
                                mCutListener.onProgress(progress, curPts, duration);
                            }
                            break;
                        case 102: // NATIVE_MSG_VIDEO_INFO
                            LogProxy.w(TAG, "onNativeEvent NATIVE_MSG_VIDEO_INFO, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", extra=" + extra);
                            mVideoDuration = arg1;
                            break;
                        case 103: // NATIVE_MSG_AUDIO_INFO
                            LogProxy.w(TAG, "onNativeEvent NATIVE_MSG_AUDIO_INFO, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", extra=" + extra);
                            mAudioDuration = arg1;
                            break;
                        default:
                            break;
                    }
                }
            });
            mEngine.setOnErrorListener(new MFCommonEngine.IErrorListener() {
                @Override
                public void onError(int what, int arg1, int arg2, String desc) {
                    LogProxy.e(TAG, "onNativeError, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", desc=" + desc);
                    // The native error code becomes the result code, which keeps onFinished from
                    // firing because that needs code 0.
                    mCutResult.code = what;
                    mCutResult.rotation = -1;
                    if (mCutListener != null) {
                        mCutListener.onError(what, arg1, arg2, desc);
                    }
                    synchronized (mCutObject) {
                        mCutDone = true;
                        mCutObject.notifyAll();
                    }
                }
            });

            mEngine.setOnDataListener(new MFCommonEngine.IDataListener() {
                @Override
                public void onVideoRawData(byte[] data, int width, int height) {
                    LogProxy.i(TAG, "onVideoRawData, data=" + data + ", width=" + width + ", height=" + height);
                    if (mCutResult != null) {
                        // Poster source for the software path; the hardware path overwrites it
                        // after start with the file's first frame.
                        mCutResult.poster = YuvTools.rgb2Bitmap(data, width, height);
                    }
                }
            });
        }
    }

    public void setCutListener(ICutListener cutListener) {
        mCutListener = cutListener;
    }

    public CutParam getCutParam() {
        return mCutParam;
    }

    /**
     * 同步裁剪，阻塞直到引擎回调结束或出错。
     */
    public final void cutVideo(final Context context,CutParam param) {
        // Silently returns, with no listener callback, when any input is missing or the engine was
        // already released.
        if (param == null || mEngine == null || context == null) {
            LogProxy.e(TAG, "cutVideo error ,param is null or engine invalid, param=" + param + ", engine=" + mEngine + ", context=" + context);
            return;
        }
        long start = System.currentTimeMillis();
        LogProxy.d(TAG, "cutVideo, param=" + param);
        // The caller's object is kept by reference, so the content-URI rewrite below also changes
        // the caller's src field.
        mCutParam = param;


        if(isContentUriPath(mCutParam.src)) {
            try {
                Uri uri = Uri.parse(mCutParam.src);
                // A content URI is opened read-only; detachFd hands the raw descriptor over,
                // turning e.g. fd 57 into "pipe:57" for the native source. On any failure src
                // stays the original URI.
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri,
                        "r");
                if (pfd != null) {
                    mCutParam.src = String.format("pipe:%d", pfd.detachFd());
                }
            } catch (Throwable e) {
                LogProxy.e(TAG, e);
            }

            LogProxy.d(TAG, "cutVideo, isContentUri, after convert, src=" + mCutParam.src);
        }


        // All node parameters must be set before start; the numeric keys are engine parameter IDs
        // passed through unchanged.
        mEngine.setParams("UrlProvider", 1006, mCutParam.src);
        mEngine.setParams("FileMuxer", 1006, mCutParam.dst);
        mEngine.setParams("UrlProvider", 1001, mCutParam.startPts, 0L);
        mEngine.setParams("UrlProvider", 1002, mCutParam.endPts, 0L);

        // Only the nodes present in the chosen pipeline are configured; posterIndex, latency and
        // crf reach the engine only on the software path.
        if (mUseHw) {
            mEngine.setParams("VideoTranscoder", 1008, mCutParam.dstWidth, 0L);
            mEngine.setParams("VideoTranscoder", 1009, mCutParam.dstHeight, 0L);
            mEngine.setParams("VideoTranscoder", 1010, mCutParam.bitrate, 0L);
        } else {
            mEngine.setParams("VideoDecoder", 1019, mCutParam.posterIndex, 0L);
            mEngine.setParams("FrameConverter", 1008, mCutParam.dstWidth, 0L);
            mEngine.setParams("FrameConverter", 1009, mCutParam.dstHeight, 0L);
            mEngine.setParams("FrameConverter", 1015, 0L, 0L);
            mEngine.setParams("VideoEncoder", 1008, mCutParam.dstWidth, 0L);
            mEngine.setParams("VideoEncoder", 1009, mCutParam.dstHeight, 0L);
            mEngine.setParams("VideoEncoder", 1016, 100L, 0L);
            mEngine.setParams("VideoEncoder", 1017, 10L, 0L);
            mEngine.setParams("VideoEncoder", 1010, mCutParam.bitrate, 0L);
            mEngine.setParams("VideoEncoder", 1013, mCutParam.latency, 0L);
            mEngine.setParams("VideoEncoder", 1014, mCutParam.crf, 0L);
        }

        mEngine.setParams("FileMuxer", 1018, Integer.valueOf(0));
        mEngine.setParams("FileMuxer", 1026, 0L, 0L);
        mEngine.start();
        if (mUseHw) {
            // Runs on the calling thread while the engine works, reading the source again, which
            // after a content-URI rewrite is the pipe string.
            mCutResult.poster = MFVideoInfo.getFirstFrame(mCutParam.src);
        }
        // This blocks the calling thread until the EOF event or the error listener calls
        // notifyAll. If the wait is interrupted, it logs, restores the interrupt flag and then
        // goes on to stop and release.
        synchronized (mCutObject) {
            try {
                while (!mCutDone) {
                    mCutObject.wait();
                }
            } catch (InterruptedException e) {
                LogProxy.e(TAG, e);
                Thread.currentThread().interrupt();
            }
        }
        // Reached after EOF, error, or an interrupted wait; the engine is stopped and released in
        // every one of these cases.
        mEngine.stop();
        mEngine.release();
        mEngine = null;

        // onFinished fires only for a successful cut with a listener set; failures were already
        // reported through onError.
        if (mCutListener != null && mCutResult != null && mCutResult.code == 0) {
            //对第一帧画面进行旋转，使其显示方向与预期一致
            if (mCutResult.poster != null && mCutResult.rotation != 0) {
                Matrix m = new Matrix();
                // Rotates by the rotation degrees from the EOF event so the cover shows in its
                // expected orientation.
                m.postRotate(mCutResult.rotation);
                Bitmap src = mCutResult.poster;
                int w = src.getWidth();
                int h = src.getHeight();
                // createBitmap with filtering true builds the rotated copy from the full source
                // rectangle.
                mCutResult.poster = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
                // The source is recycled only when a different bitmap came back, so the bitmap
                // kept in the result is never recycled.
                if (mCutResult.poster != src) {
                    if (!src.isRecycled()) {
                        src.recycle();
                    }
                }
            }
            mCutListener.onFinished(mCutResult);
        }
        LogProxy.e(TAG, "cutVideo success, cost " + (System.currentTimeMillis() - start) + " ms, mCutResult=" + mCutResult);
    }

    private boolean isContentUriPath(String path){
        // Null or empty paths return false, so only non-empty strings starting with the content
        // scheme are rewritten.
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }

    /**
     * Callbacks for one cut: onProgress and onError come from the engine listeners, onFinished
     * from cutVideo after the wait ends.
     */
    public interface ICutListener {
        void onFinished(CutResult cutResult);

        void onProgress(int progress, long curTime, long totalTime);

        void onError(int error, int arg1, int arg2, String desc);
    }

    /**
     * code 0 means success; otherwise it holds the engine error or -1 if neither EOF nor an error
     * ever set it.
     */
    public static class CutResult {
        public int    code     = -1;
        public int    rotation = -1;
        public Bitmap poster   = null;
        public long   duration = 0;

        @Override
        public String toString() {
            return "CutResult{" +
                    "code=" + code +
                    ", rotation=" + rotation +
                    ", poster=" + poster +
                    ", duration=" + duration +
                    '}';
        }
    }

    /**
     * Input to cutVideo; startPts and endPts bound the window in the same units as the engine's
     * progress and duration values.
     */
    public static class CutParam {
        public String src;
        public String dst;
        public long   startPts;
        public long   endPts;
        public int    dstWidth;
        public int    dstHeight;
        public int    bitrate;
        public int    debugLog;
        public int    useFFmpeg         = 0;
        public int    enableMediaCodec  = 0;
        public int    enableAudioCopy   = 1;
        public long   videoId;
        public int    latency           = 0; //默认0
        public int    crf               = 21; //默认21
        /**
         * Sent to the software decoder only; the hardware path always uses the first frame
         * instead.
         */
        public int    posterIndex       = 0;  //抽第几帧作为封面


        @Override
        public String toString() {
            return "CutParam{" +
                    "src='" + src + '\'' +
                    ", dst='" + dst + '\'' +
                    ", startPts=" + startPts +
                    ", endPts=" + endPts +
                    ", dstWidth=" + dstWidth +
                    ", dstHeight=" + dstHeight +
                    ", bitrate=" + bitrate +
                    ", debugLog=" + debugLog +
                    ", useFFmpeg=" + useFFmpeg +
                    ", enableMediaCodec=" + enableMediaCodec +
                    ", enableAudioCopy=" + enableAudioCopy +
                    ", videoId=" + videoId +
                    ", latency=" + latency +
                    ", crf=" + crf +
                    ", posterIndex=" + posterIndex +
                    '}';
        }

    }
}
