/*
 * Binds NotFreeRegisterActivity's annotated fields to views in the given source view and wires the
 * create and login clicks to the activity's methods. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.game.of.riches.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.game.of.riches.R;

public class NotFreeRegisterActivity_ViewBinding implements Unbinder {
  private NotFreeRegisterActivity target;

  private View regCreateBtnView;

  private View tvLoginView;

  @UiThread
  public NotFreeRegisterActivity_ViewBinding(final NotFreeRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source view or the view is not of the requested type, so
    // layout changes must keep these ids.
    target.regPassword = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'regPassword'", EditText.class);
    target.tvDescreption = Utils.findRequiredViewAsType(source, R.id.tvDescreption, "field 'tvDescreption'", LinearLayout.class);
    target.registerEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'registerEmail'", EditText.class);
    target.chTempAccount = Utils.findRequiredViewAsType(source, R.id.ch_temp_account, "field 'chTempAccount'", CheckBox.class);
    // One lookup serves both the regCreateBtn field and the click handler; the view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.reg_create_btn, "field 'regCreateBtn' and method 'onViewClicked'");
    target.regCreateBtn = Utils.castView(view, R.id.reg_create_btn, "field 'regCreateBtn'", Button.class);
    regCreateBtnView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so one tap triggers one validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.profile_fullname = Utils.findRequiredViewAsType(source, R.id.profile_fullname, "field 'profile_fullname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClickedtvLogin'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedtvLogin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NotFreeRegisterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regPassword = null;
    target.tvDescreption = null;
    target.registerEmail = null;
    target.chTempAccount = null;
    target.regCreateBtn = null;
    target.profile_fullname = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    regCreateBtnView.setOnClickListener(null);
    regCreateBtnView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
