/*
 * Covers the social accounts dialog, which is opened from the home menu and also right after
 * registration. Its fields are filled from the cached profile. Pressing OK rewrites the input,
 * sends it to the server and updates the cache, while an invalid phone number keeps the dialog
 * open with an error. setUp starts the server before each test, and field looks up an EditText in
 * a dialog by id.
 */
package com.game.of.riches.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.game.of.riches.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogInfoAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static EditText field(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void socialMenuDialogSavesAccountsToServerAndCache() {
        Data me = TestSupport.signIn(app, "Me", "25").getData();
        // Telegram and WhatsApp values are put only into the cached shProfile before launch, so
        // the prefilled fields show that the dialog reads from the cache.
        me.setTelegram_acc("tg_old");
        me.setWhatsapp_acc("12015550123");
        PrefsUtil.getBuilder(app).put(DataEnum.shProfile.name(), me).save();
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));

        shadowOf(home).clickMenuItem(R.id.main_all_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("tg_old", field(dialog, R.id.edt_telegram).getText().toString());
        // The field shows 2015550123, while the cache and the server keep 12015550123, so the
        // field drops the leading 1 and saving puts it back.
        assertEquals("2015550123", field(dialog, R.id.edtWhatsNumber).getText().toString());
        // A full Facebook profile URL is cut down to its last path part, "some.user", before it is
        // stored.
        field(dialog, R.id.edt_fb).setText("https://facebook.com/some.user");
        dialog.findViewById(R.id.btnOk).performClick();

        // Waits for the success toast before reading the cache and the server, because the update
        // completes asynchronously.
        waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        Data cached = PrefsUtil.getBuilder(app).getObject(DataEnum.shProfile.name(), Data.class);
        assertEquals("some.user", cached.getFacebook_acc());
        assertEquals("12015550123", cached.getWhatsapp_acc());
        String server = TestSupport.get("profile", me.getToken());
        // The server profile must hold all three accounts, including the untouched Telegram one,
        // so saving sends every field rather than only the edited one.
        assertTrue(server, server.contains("\"facebook_acc\":\"some.user\"") && server.contains("\"telegram_acc\":\"tg_old\"")
                && server.contains("\"whatsapp_acc\":\"12015550123\""));
    }

    @Test
    public void afterRegistrationDialogOpensAndRefusesAnInvalidNumber() {
        TestSupport.signIn(app, "Me", "25");
        TestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("fromregister", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.edtWhatsNumber).setText("12");
        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals(app.getString(R.string.invalid_phone), field(dialog, R.id.edtWhatsNumber).getError().toString());
        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
