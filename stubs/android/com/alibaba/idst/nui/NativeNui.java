// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui, not served). A plain stand-in for
// the cloud recogniser: it runs a dialog as the SDK's callers expect (opens the app's audio, pulls
// PCM through the callback, reports its level, keeps the recording as origin_0.wav in a new folder
// per dialog under debug_path when save_wav is set, and completes on stopDialog), but it transcribes nothing, so
// no partial or sentence results are ever reported.
package com.alibaba.idst.nui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Runs at most one dialog thread at a time: startDialog starts it, stopDialog clears the running
 * flag and waits up to two seconds for it to end, and release stops it and then drops the
 * callback. Unlike the real SDK, which uses them to configure recognition, this stub ignores the
 * params given to setParams and startDialog and the VadMode given to startDialog; setParams only
 * reports whether initialize has succeeded.
 */
public class NativeNui {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_BYTES = 640;
    /** Error code for a call made before initialize() succeeded. */
    private static final int ERROR_NOT_INITIALIZED = 240011;
    private static final int ERROR_INVALID_PARAMS = 240003;

    private INativeNuiCallback callback;
    private String debugPath;
    private boolean saveWav;
    private volatile boolean running;
    private Thread dialog;

    public synchronized int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        if (callback == null) {
            return ERROR_INVALID_PARAMS;
        }
        JSONObject json;
        try {
            json = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        } catch (RuntimeException e) {
            return ERROR_INVALID_PARAMS;
        }
        this.callback = callback;
        this.debugPath = json.getString("debug_path");
        this.saveWav = "true".equals(json.getString("save_wav"));
        return 0;
    }

    public synchronized int setParams(String params) {
        return callback == null ? ERROR_NOT_INITIALIZED : 0;
    }

    public synchronized int startDialog(Constants.VadMode mode, String params) {
        if (callback == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (running) {
            return 0;
        }
        running = true;
        final INativeNuiCallback cb = callback;
        dialog = new Thread(() -> runDialog(cb), "nui_dialog");
        dialog.start();
        return 0;
    }

    public int stopDialog() {
        Thread current;
        synchronized (this) {
            if (callback == null) {
                return ERROR_NOT_INITIALIZED;
            }
            running = false;
            current = dialog;
        }
        if (current != null && current != Thread.currentThread()) {
            try {
                current.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    public int release() {
        stopDialog();
        INativeNuiCallback cb;
        synchronized (this) {
            cb = callback;
            callback = null;
        }
        if (cb != null) {
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        return 0;
    }

    private void runDialog(INativeNuiCallback cb) {
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_STARTED, 0, 0, null, null);
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        byte[] frame = new byte[FRAME_BYTES];
        while (running) {
            int n = cb.onNuiNeedAudioData(frame, FRAME_BYTES);
            if (n <= 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            cb.onNuiAudioRMSChanged(levelDb(frame, n));
            if (saveWav) {
                pcm.write(frame, 0, n);
            }
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        if (saveWav && debugPath != null) {
            try {
                writeWav(new File(new File(debugPath, String.valueOf(System.currentTimeMillis())), "origin_0.wav"), pcm.toByteArray());
            } catch (IOException e) {
                cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_INVALID_PARAMS, 0, null, null);
                return;
            }
        }
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, 0, null, null);
    }

    /** Level of a 16-bit little-endian PCM frame in dB below full scale, -160 for silence. */
    private static float levelDb(byte[] frame, int len) {
        ByteBuffer buf = ByteBuffer.wrap(frame, 0, len - len % 2).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        int samples = 0;
        while (buf.remaining() >= 2) {
            short s = buf.getShort();
            sum += (double) s * s;
            samples++;
        }
        if (samples == 0 || sum == 0) {
            return -160f;
        }
        double rms = Math.sqrt(sum / samples);
        return (float) Math.max(-160.0, 20 * Math.log10(rms / 32768.0));
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
