/*
 * Calls SocialChat's static helpers on a plain activity and checks the intents they start. An app
 * counts as installed once a PackageInfo with its package name is registered on the shadow package
 * manager, and next removes and returns the next started intent.
 */
package com.game.of.riches.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.game.of.riches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialChatTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity with no
     * installed packages.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chatIntentsCleanNumbersAndNames() {
        SocialChat.openWhatsAppChat(activity, "+20 100-123 4567");
        assertNull(next());
        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        install("com.whatsapp");
        SocialChat.openWhatsAppChat(activity, "+20 100-123 4567");
        Intent whatsApp = next();
        assertEquals("com.whatsapp.Conversation", whatsApp.getComponent().getClassName());
        assertEquals("201001234567@s.whatsapp.net", whatsApp.getStringExtra("jid"));

        // Messenger starts without any package installed here, and the name is lowercased with its
        // space removed.
        SocialChat.openMessenger(activity, "Some User");
        assertEquals("http://m.me/someuser", next().getDataString());

        install("org.telegram.messenger");
        // For Telegram the leading "@" is removed and the intent is pinned to the Telegram
        // package.
        SocialChat.openTelegram(activity, "@tg_user");
        Intent telegram = next();
        assertEquals("http://telegram.me/tg_user", telegram.getDataString());
        assertEquals("org.telegram.messenger", telegram.getPackage());
    }
}
