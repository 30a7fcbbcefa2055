// Stand-in for BlurView's BlurTarget (eightbitlab.com.blurview), which no registry serves: the
// container whose children a BlurView would sample.
package eightbitlab.com.blurview;

import android.content.Context;
import android.widget.FrameLayout;

public class BlurTarget extends FrameLayout {

    public BlurTarget(Context context) {
        super(context);
    }
}
