/*
 * Binder that fills LoadingFragment's seven view fields from a root view and nulls them all on
 * unbind. It attaches no listeners, so unbind only clears fields. Each lookup is required, so a
 * missing id or a wrong view type makes binding fail.
 */
package com.evnevex.custom.composite.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class LoadingFragment_ViewBinding implements Unbinder {
    public LoadingFragment target;

    @UiThread
    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
        this.target = target;

        // Field names do not follow the layout ids (imageView38, textView35, textView36, button6),
        // so renaming a layout id means changing the R.id reference here, not the field name.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.loading_dialog_root, "field 'rootLayout'", ConstraintLayout.class);
        target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView38, "field 'imageView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView35, "field 'tvTitle'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.textView36, "field 'tvCode'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button6, "field 'button'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled before the fields are cleared. A repeated
        // unbind throws IllegalStateException.
        LoadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.progressBar2 = null;
        target.group = null;
        target.imageView = null;
        target.tvTitle = null;
        target.tvCode = null;
        target.button = null;
    }
}
