// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): the picker's threads,
// services, folder listing and size text.
package com.mpaas.mriver.jsapi.filepicker;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilePickerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Object findServiceByInterface(String name) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(name);
    }

    public static void runOnBackgroundThread(Runnable runnable, TaskScheduleService.ScheduleType type) {
        ExecutorUtils.execute(ExecutorType.IO, runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ExecutorUtils.runOnMain(runnable);
    }

    public static void runOnMainThread(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** The folder's visible entries, folders first, each group by name; null when it cannot be read. */
    public static List<FileModel> getFileListByDirPath(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<FileModel> models = new ArrayList<>();
        for (File file : files) {
            if (!file.isHidden()) {
                models.add(new FileModel(file));
            }
        }
        Collections.sort(models, (a, b) -> a.isDirectory != b.isDirectory
                ? (a.isDirectory ? -1 : 1)
                : a.name.compareToIgnoreCase(b.name));
        return models;
    }

    /** "512 B", "1.5 KB", "2.0 MB", "1.1 GB". */
    public static String getReadableFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }
}
