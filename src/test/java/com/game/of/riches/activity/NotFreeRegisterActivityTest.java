/*
 * Exercises the paid registration screen, where a level picked from a searchable spinner must be
 * bought through BillingClient before an account is created. One test shows that without a queued
 * purchase nothing is registered, either locally or on the server. It then shows that a queued
 * purchase registers the account with that level and the purchase's transaction id. The other test
 * shows that picking the level just below Constant.reservedLevels opens a contact e-mail and
 * leaves no level chosen.
 */
package com.game.of.riches.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.LoadingDialog;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotFreeRegisterActivityTest {
    private NotFreeRegisterActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = TestSupport.launch(NotFreeRegisterActivity.class, null);
        // Drains any activity started during launch, so the later assertNull on
        // getNextStartedActivity only sees starts caused by a submit.
        shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the spinner's dialog and clicks a row of the ListView that is the second child of the
     * dialog's view. The position is 25 - level, so rows run downward from level 25: level 25 is
     * row 0 and level 24 is row 1.
     */
    private void chooseLevel(int level) {
        activity.findViewById(R.id.SearchableSpinner).performClick();
        ViewGroup box = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ListView) box.getChildAt(1)).performItemClick(null, 25 - level, 0);
    }

    private void submit(String email) {
        ((EditText) activity.findViewById(R.id.profile_fullname)).setText("Payer");
        ((EditText) activity.findViewById(R.id.register_email)).setText(email);
        ((EditText) activity.findViewById(R.id.reg_password)).setText("secret1");
        TestSupport.waitUntil(() -> true);
        activity.findViewById(R.id.reg_create_btn).performClick();
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void unpaidPurchaseOfShownLevelRegistersNothingAndPaidOneRegistersTheLevel() {
        String email = TestSupport.uniqueEmail();
        submit(email);

        // With no purchase queued, the submit shows no toast, no loading dialog and no new screen,
        // and stores no token. The server still answers a login for the address with a no-account
        // message.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PrefsUtil.getBuilder(activity).getString(DataEnum.AuthToken.name(), ""));
        assertTrue(TestSupport.post("login", null, "email", email, "password", "secret1").contains("No account"));

        chooseLevel(Constant.reservedLevels);
        // Queues a purchase with transaction id t for the next billing flow; the server profile
        // checked below must carry this same id.
        BillingClient.setNextPurchaseForTest(new Purchase("t"));
        submit(email);
        assertEquals(UpdateProfileActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        String server = TestSupport.get("profile", PrefsUtil.getBuilder(activity).getString(DataEnum.AuthToken.name(), ""));
        // The server must record both the chosen level and the purchase's transaction id.
        assertTrue(server.contains("\"level\":\"" + Constant.reservedLevels + "\"") && server.contains("\"transactionId\":\"t\""));
    }

    @Test
    public void reservedLevelOpensContactMailAndLeavesNoLevelChosen() {
        // Choosing this level starts a SENDTO intent to the contact address instead of selecting
        // the level.
        chooseLevel(Constant.reservedLevels - 1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.contact_us_email), mail.getDataString());

        // Submitting afterwards fails with the choose-level message, which shows the earlier pick
        // did not stay selected.
        submit(TestSupport.uniqueEmail());
        assertEquals(activity.getString(R.string.validate_choose_level), ShadowToast.getTextOfLatestToast());
    }
}
