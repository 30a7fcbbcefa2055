// View binding for res/layout/service_evaluation_view.xml (what the ViewBinding generator would write).
package tk.syderia.zwebsocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.widget.HchatRatingBar;

/**
 * Holds the service_evaluation_view root and its eight views, from the close button and rating bar
 * through the two tag labels and the remarks input to the submit button, each found once in bind.
 */
public final class ServiceEvaluationViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeButton;
    /**
     * Typed as HchatRatingBar, so the layout's rating_bar must be that widget or a subclass, or
     * bind throws ClassCastException on assignment.
     */
    public final HchatRatingBar ratingBar;
    public final TextView descTv;
    public final TextView evaluationTagTv1;
    public final TextView evaluationTagTv2;
    public final EditText remarksInputEt;
    public final TextView remarksInputSizeTv;
    public final Button submitButton;

    /**
     * Private, so instances come only from bind, which has checked that every view is non-null.
     */
    private ServiceEvaluationViewBinding(LinearLayout rootView, ImageView closeButton, HchatRatingBar ratingBar, TextView descTv, TextView evaluationTagTv1, TextView evaluationTagTv2, EditText remarksInputEt, TextView remarksInputSizeTv, Button submitButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.ratingBar = ratingBar;
        this.descTv = descTv;
        this.evaluationTagTv1 = evaluationTagTv1;
        this.evaluationTagTv2 = evaluationTagTv2;
        this.remarksInputEt = remarksInputEt;
        this.remarksInputSizeTv = remarksInputSizeTv;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, so the root's XML layout parameters are not
     * applied.
     */
    public static ServiceEvaluationViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServiceEvaluationViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that the layout root, not the parent, reaches bind;
        // attaching is then done with addView.
        View root = inflater.inflate(R.layout.service_evaluation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the eight ids in layout order and stops at the first missing one with a
     * NullPointerException naming it; for example, a layout without desc_tv fails after
     * close_button and rating_bar are found.
     */
    public static ServiceEvaluationViewBinding bind(View rootView) {
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: close_button");
        }
        // findViewById casts to the declared type, so a view of another class under this id throws
        // ClassCastException here.
        HchatRatingBar ratingBar = rootView.findViewById(R.id.rating_bar);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: rating_bar");
        }
        TextView descTv = rootView.findViewById(R.id.desc_tv);
        if (descTv == null) {
            throw new NullPointerException("Missing required view with ID: desc_tv");
        }
        TextView evaluationTagTv1 = rootView.findViewById(R.id.evaluation_tag_tv1);
        if (evaluationTagTv1 == null) {
            throw new NullPointerException("Missing required view with ID: evaluation_tag_tv1");
        }
        TextView evaluationTagTv2 = rootView.findViewById(R.id.evaluation_tag_tv2);
        if (evaluationTagTv2 == null) {
            throw new NullPointerException("Missing required view with ID: evaluation_tag_tv2");
        }
        EditText remarksInputEt = rootView.findViewById(R.id.remarks_input_et);
        if (remarksInputEt == null) {
            throw new NullPointerException("Missing required view with ID: remarks_input_et");
        }
        TextView remarksInputSizeTv = rootView.findViewById(R.id.remarks_input_size_tv);
        if (remarksInputSizeTv == null) {
            throw new NullPointerException("Missing required view with ID: remarks_input_size_tv");
        }
        // Last lookup; the binding is built only when all eight views exist.
        Button submitButton = rootView.findViewById(R.id.submit_button);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: submit_button");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ServiceEvaluationViewBinding((LinearLayout) rootView, closeButton, ratingBar, descTv, evaluationTagTv1, evaluationTagTv2, remarksInputEt, remarksInputSizeTv, submitButton);
    }
}
