/*
 * Logs a user in by email and password and offers a password-reset request. The login button runs
 * the Saripaar validator over the annotated fields. On success the credentials are sent as
 * LoginApiCall, and handleResponse stores the returned profile and token, then opens HomeActivity.
 * The forgot link opens a dialog that is given this activity, and requestPasswordReset sends
 * call_forget_pwd, whose answer is shown as a toast.
 */
package com.game.of.riches.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.game.of.riches.R;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.forgetpwd.ModelForgetPassword;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity implements HandleRetrofitResp, Validator.ValidationListener {

    /**
     * Saripaar reads these annotations: the email field must hold an email address and the
     * password must not be empty.
     */
    @Email
    EditText loginEmail;
    @NotEmpty
    EditText loginPassword;
    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.login_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loginEmail = findViewById(R.id.login_email);
        loginPassword = findViewById(R.id.login_password);
        // validate() reads the fields, so they are found first; this activity is the listener, so
        // each validation ends in onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validator.validate();
            }
        });
        findViewById(R.id.login_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInfoApp.showForgotPasswordDialog(LoginActivity.this);
            }
        });
    }

    /**
     * Posts the email with the spinner shown; handleResponse toasts the server's message as
     * success or error by its status flag.
     */
    public void requestPasswordReset(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        HandelCalls.getInstance(this).call(DataEnum.call_forget_pwd.name(), params, true, this);
    }

    @Override
    public void onValidationSucceeded() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", loginEmail.getText().toString());
        params.put("password", loginPassword.getText().toString());
        HandelCalls.getInstance(this).call(DataEnum.LoginApiCall.name(), params, true, this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule shows its message: EditText views get it inline as an error, any other
        // view as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void handleResponse(String name, Object object) {
        if (name.equals(DataEnum.call_forget_pwd.name())) {
            ModelForgetPassword forgetPassword = (ModelForgetPassword) object;
            TastyToast.makeText(this, forgetPassword.getStatus().getMessage(), TastyToast.LENGTH_LONG, forgetPassword.getStatus().getStatus() ? TastyToast.SUCCESS : TastyToast.ERROR);
        } else if (name.equals(DataEnum.LoginApiCall.name())) {
            Profile profile = (Profile) object;
            // The reply's status flag decides; on false only the server message is shown and the
            // user stays on this screen.
            if (profile.getStatus().getStatus()) {
                // The typed email is written into the profile before it is stored, so the cached
                // shProfile carries it.
                profile.getData().setEmail(loginEmail.getText().toString());
                PrefsUtil.getBuilder(this).put(DataEnum.shProfile.name(), profile.getData()).apply();
                // RestRetrofit reads AuthToken on every request and sends it as the Authorization
                // header.
                PrefsUtil.getBuilder(this).put(DataEnum.AuthToken.name(), profile.getData().getToken()).apply();
                startActivity(new Intent(this, HomeActivity.class));
                // finish() removes the login screen so Back from HomeActivity does not return
                // here.
                finish();
            } else {
                TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }
}
