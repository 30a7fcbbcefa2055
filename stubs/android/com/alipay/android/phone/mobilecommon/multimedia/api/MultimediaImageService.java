// Stand-in for mPaaS's multimedia image service (mPaaS, a host framework, is not served): loads a local
// image file scaled to the size asked for, off the main thread, and hands it to the request's displayer
// on the main thread (null when the file is no image).
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MultimediaImageService {
    public void loadImage(APImageLoadRequest request, String business) {
        ExecutorUtils.execute(ExecutorType.IO, () -> {
            Bitmap bitmap = BitmapFactory.decodeFile(request.path);
            Drawable drawable = null;
            if (bitmap != null) {
                if (request.width > 0 && request.height > 0) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.width, request.height);
                }
                drawable = new BitmapDrawable(LauncherApplicationAgent.getInstance().getApplicationContext().getResources(), bitmap);
            }
            Drawable result = drawable;
            ExecutorUtils.runOnMain(() -> {
                if (request.displayer != null) {
                    request.displayer.display(null, result, request.path);
                }
            });
        });
    }
}
