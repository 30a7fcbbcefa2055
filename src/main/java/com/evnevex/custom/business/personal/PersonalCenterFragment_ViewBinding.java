/*
 * Wires PersonalCenterFragment to its layout: eight views go into target fields, and seven
 * clickable rows get debounced listeners that call the matching no-argument handler on the
 * fragment. Only the two-argument constructor exists, so the caller must supply the inflated root
 * view as source. The withdraw row is both a field and a click target. unbind nulls every field,
 * then detaches each listener through the references this binding keeps, and throws if called a
 * second time.
 */
package com.evnevex.custom.business.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.personal.widget.PersonalItemView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  public PersonalCenterFragment target;

  /**
   * There is one reference per view that has a listener. Only withdrawView also has a target
   * field, so unbind can reach the other six rows only through these fields.
   */
  public View withdrawView;
  public View orderListView;
  public View couponView;
  public View shareAppView;
  public View recruitView;
  public View questionView;
  public View settingView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.personal_username_tv, "field 'userNameTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.personal_edit_tv, "field 'editTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.personal_avatar_iv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_center_withdraw_view, "field 'withdrawItem' and method 'onClickWithdraw'");
    // The view found above is cast to PersonalItemView for the field. If it is some other type,
    // this throws and names withdrawItem.
    target.withdrawItem = Utils.castView(view, R.id.personal_center_withdraw_view, "field 'withdrawItem'", PersonalItemView.class);
    withdrawView = view;
    // The handlers take no view argument, so each row gets its own listener rather than one shared
    // onClick that switches on id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWithdraw();
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.personal_header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.personal_login_layout, "field 'loginLayout'", LinearLayout.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.personal_login_tv, "field 'loginTv'", TextView.class);
    target.phoneOrderTv = Utils.findRequiredViewAsType(source, R.id.personal_phone_order_tv, "field 'phoneOrderTv'", TextView.class);
    // From here on the rows are click-only: each view is kept only in this binding so that its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.personal_center_order_view, "method 'onClickOrderList'");
    orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_coupon_view, "method 'onClickCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_share_view, "method 'onClickShareApp'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_recruit_view, "method 'onClickRecruit'");
    recruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecruit();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_question_view, "method 'onClickQuestion'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_setting_view, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this reference first is what makes a second unbind throw.
    this.target = null;

    target.userNameTv = null;
    target.editTv = null;
    target.avatarIv = null;
    target.withdrawItem = null;
    target.headerLayout = null;
    target.loginLayout = null;
    target.loginTv = null;
    target.phoneOrderTv = null;

    // Listeners are cleared after the target fields, using this binding's own references, because
    // six of the seven rows have no field on the fragment.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    recruitView.setOnClickListener(null);
    recruitView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
