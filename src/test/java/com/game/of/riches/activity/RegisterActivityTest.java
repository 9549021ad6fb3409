/*
 * Tests RegisterActivity's sign-up form against the started backend. It covers a valid submission,
 * field validation, a rejection from the server, and prefilling the form from a Credentials hint
 * returned as an activity result. A successful registration must cache the profile and token in
 * PrefsUtil and open UpdateProfileActivity flagged as coming from registration.
 */
package com.game.of.riches.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.LoadingDialog;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.android.gms.auth.api.credentials.Credential;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = TestSupport.launch(RegisterActivity.class, null);
        // Drops whatever the activity started at launch, so later checks only see the screen
        // opened by a submit.
        shadowOf(activity).getNextStartedActivity();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Sets all three fields and presses create without waiting for the result, so callers poll for
     * any outcome that depends on the server.
     */
    private void submit(String name, String email, String password) {
        field(R.id.profile_fullname).setText(name);
        field(R.id.register_email).setText(email);
        field(R.id.reg_password).setText(password);
        TestSupport.waitUntil(() -> true);
        activity.findViewById(R.id.reg_create_btn).performClick();
    }

    @Test
    public void registersStoresProfileAndTokenAndOpensProfileSetup() {
        String email = TestSupport.uniqueEmail();
        submit("Rich Person", email, "secret1");

        Intent next = TestSupport.nextStarted(activity);
        assertEquals(UpdateProfileActivity.class.getName(), next.getComponent().getClassName());
        // The flag is passed as the string "true", not as a boolean extra.
        assertEquals("true", next.getStringExtra("fromregister"));
        PrefsUtil prefs = PrefsUtil.getBuilder(activity);
        String token = prefs.getString(DataEnum.AuthToken.name(), "");
        assertEquals(email, prefs.getObject(DataEnum.shProfile.name(), Data.class).getEmail());
        String server = TestSupport.get("profile", token);
        // Also checks the server copy, so the name typed into the form must have reached the
        // request.
        assertTrue(server.contains(email) && server.contains("\"full_name\":\"Rich Person\""));
    }

    @Test
    public void invalidFieldsShowErrorsWithoutCallAndTakenEmailShowsServerMessage() {
        // An empty name, a malformed address and an empty password each get a field error. No
        // LoadingDialog appears, because validation stops the submit first.
        submit("", "not-an-email", "");
        assertNotNull(field(R.id.profile_fullname).getError());
        assertNotNull(field(R.id.register_email).getError());
        assertNotNull(field(R.id.reg_password).getError());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        String email = TestSupport.uniqueEmail();
        // Registers the address directly first, so the form's attempt is refused by the server
        // with its own message.
        TestSupport.post("register", null, "email", email, "password", "x", "full_name", "A");
        submit("B", email, "secret1");
        TestSupport.waitUntil(() -> "The email has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused registration the user stays on the form.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emailHintFillsEmailAndName() {
        Intent data = new Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("hint@example.com").setName("Hint Name").build());
        // Answers the most recent IntentSender request the activity made at launch with a
        // Credential carrying an id and a name, as the hint picker would.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, data);

        assertEquals("hint@example.com", field(R.id.register_email).getText().toString());
        assertEquals("Hint Name", field(R.id.profile_fullname).getText().toString());
    }
}
