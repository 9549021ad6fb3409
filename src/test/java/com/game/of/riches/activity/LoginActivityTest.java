/*
 * Drives LoginActivity through its login form and forgot-password dialog against the backend that
 * TestSupport starts. It then checks the screen that opens, the profile and token cached in
 * PrefsUtil, and the toasts that carry the server's messages. Before each launch, setUp registers
 * a fresh account with password secret1, so both tests log in as an account that already exists on
 * the server.
 */
package com.game.of.riches.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.LoadingDialog;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    /**
     * Generated once per test instance and used both for the registration in setUp and for every
     * login and reset request in that test.
     */
    private final String email = TestSupport.uniqueEmail();

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.post("register", null, "email", email, "password", "secret1", "full_name", "Login User");
        activity = TestSupport.launch(LoginActivity.class, null);
    }

    /**
     * The email is always the registered one, so only the password decides whether the login
     * succeeds; the caller checks the outcome.
     */
    private void login(String password) {
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    /**
     * Opens the forgot-password dialog and types into the first child of its custom view
     * container, where the dialog's input sits. It then presses the positive button and waits for
     * the dialog to close, so callers see the state after submission.
     */
    private void forgot(String typed) {
        activity.findViewById(R.id.login_forgot).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void loginStoresProfileAndTokenAndOpensHome() {
        login("secret1");

        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        PrefsUtil prefs = PrefsUtil.getBuilder(activity);
        assertEquals(email, prefs.getObject(DataEnum.shProfile.name(), Data.class).getEmail());
        // Calling the profile endpoint with the stored token shows that the cached token is
        // accepted by the server, not merely present.
        assertTrue(TestSupport.get("profile", prefs.getString(DataEnum.AuthToken.name(), "")).contains(email));
    }

    @Test
    public void wrongPasswordAndForgotPasswordShowServerMessages() {
        login("wrong");
        // The toast text comes from the server's reply, so the test polls for it instead of
        // checking right after the click.
        TestSupport.waitUntil(() -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));

        forgot("");
        // An empty address closes the dialog without bringing up a LoadingDialog, so it is
        // rejected before any request starts.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        forgot(email);
        TestSupport.waitUntil(() -> ("Password reset instructions were sent to " + email).equals(ShadowToast.getTextOfLatestToast()));
    }
}
