// Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes.photoview), which no registry
// serves: shows the image at the given scale type; pinch zoom is not offered.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(scaleType);
    }

    /** Lays the image out again, e.g. after its drawable changed. */
    public void update() {
        imageView.setScaleType(scaleType);
        imageView.requestLayout();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        imageView.setScaleType(scaleType);
    }
}
