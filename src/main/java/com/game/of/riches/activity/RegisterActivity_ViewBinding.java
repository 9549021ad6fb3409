/*
 * Connects RegisterActivity's annotated fields to the views in the inflated layout and sends
 * clicks on the create button and the login link to the activity's handlers. Each lookup throws if
 * the id is missing or has the wrong type. Clicks pass through DebouncingOnClickListener, and
 * unbind clears both the fields and the listeners.
 */
package com.game.of.riches.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.game.of.riches.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Both click views are kept so unbind can detach their listeners.
     */
    private View viewRegCreateBtn;

    private View viewTvLogin;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.regPassword = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'regPassword'", EditText.class);
        target.tvDescreption = Utils.findRequiredViewAsType(source, R.id.tvDescreption, "field 'tvDescreption'",
                LinearLayout.class);
        target.registerEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'registerEmail'",
                EditText.class);
        target.chTempAccount = Utils.findRequiredViewAsType(source, R.id.ch_temp_account, "field 'chTempAccount'",
                CheckBox.class);
        // The same view supplies both the regCreateBtn field and the onViewClicked click target.
        view = Utils.findRequiredView(source, R.id.reg_create_btn, "field 'regCreateBtn' and method 'onViewClicked'");
        target.regCreateBtn = Utils.castView(view, R.id.reg_create_btn, "field 'regCreateBtn'", Button.class);
        viewRegCreateBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.relLevel = Utils.findRequiredViewAsType(source, R.id.relLevel, "field 'relLevel'", RelativeLayout.class);
        target.profile_fullname = Utils.findRequiredViewAsType(source, R.id.profile_fullname, "field 'profile_fullname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClickedtvLogin'");
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedtvLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Calling unbind a second time fails immediately, because target was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regPassword = null;
        target.tvDescreption = null;
        target.registerEmail = null;
        target.chTempAccount = null;
        target.regCreateBtn = null;
        target.relLevel = null;
        target.profile_fullname = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewRegCreateBtn.setOnClickListener(null);
        viewRegCreateBtn = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
    }
}
