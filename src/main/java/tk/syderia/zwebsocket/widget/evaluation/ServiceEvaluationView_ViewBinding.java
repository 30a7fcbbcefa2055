/*
 * Connects three child views of a ServiceEvaluationView to its handlers: the close view to
 * onClose, and the views with ids imageView4 and imageView5 to onSubmitYes and onSubmitNo. None of
 * the handlers receives the clicked view. The views are held in fields so unbind can strip their
 * listeners and drop the references. After unbind, target is null and a second call throws.
 */
package tk.syderia.zwebsocket.widget.evaluation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;

public class ServiceEvaluationView_ViewBinding implements Unbinder {
  public ServiceEvaluationView target;

  /**
   * Held so unbind can remove its listener.
   */
  public View closeView;

  public View submitYesView;

  public View submitNoView;

  @UiThread
  public ServiceEvaluationView_ViewBinding(ServiceEvaluationView target) {
    this(target, target);
  }

  @UiThread
  public ServiceEvaluationView_ViewBinding(final ServiceEvaluationView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.evaluation_close, "method 'onClose'");
    closeView = view;
    // Debounced, so fast repeated taps on close give one onClose call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    // The yes handler is found by the id imageView4, so renaming that id in the layout makes this
    // lookup throw at bind time.
    view = Utils.findRequiredView(source, R.id.imageView4, "method 'onSubmitYes'");
    submitYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitYes();
      }
    });
    // The same holds for imageView5 and the no handler.
    view = Utils.findRequiredView(source, R.id.imageView5, "method 'onSubmitNo'");
    submitNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each anonymous listener captured target directly, so without this step, taps after unbind
    // would still call its handlers.
    closeView.setOnClickListener(null);
    closeView = null;
    submitYesView.setOnClickListener(null);
    submitYesView = null;
    submitNoView.setOnClickListener(null);
    submitNoView = null;
  }
}
