/*
 * Checks both push services. The messaging service turns a data message into a notification that
 * opens the activity named by click_action, and also sends a "msg" broadcast carrying the user id.
 * The instance ID service stores the current Firebase token in PrefsUtil under shFirebaseToken.
 * The second test then shows that a later profile update from UpdateProfileActivity sends that
 * stored token to the server as fcm.
 */
package com.game.of.riches.firebase;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.activity.PostComments;
import com.game.of.riches.activity.UpdateProfileActivity;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dataMessagePostsNotificationAndBroadcastsTheUser() {
        // The message fields are passed as extras of the intent that Robolectric hands to
        // startCommand, and click_action holds the full class name of the target activity.
        Intent message = new Intent().putExtra("click_action", PostComments.class.getName())
                .putExtra("body", "New comment").putExtra("userId", "7").putExtra("postId", "9");
        Robolectric.buildService(CustomFirebaseMessagingService.class, message).create().startCommand(0, 1);

        // The notification is looked up by tag "myapp" and id 7, and carries the app name as title
        // and the body as text.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("myapp", 7);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New comment", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must target the click_action class and carry the postId extra
        // through.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PostComments.class.getName(), target.getComponent().getClassName());
        assertEquals("9", target.getStringExtra("postId"));
        // The first broadcast must have action "msg" and carry the userId extra under the key
        // userIdCh.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("msg", broadcast.getAction());
        assertEquals("7", broadcast.getStringExtra("userIdCh"));
    }

    @Test
    public void refreshedTokenIsStoredAndSentOnProfileUpdate() {
        TestSupport.startServer();
        Data me = TestSupport.signIn(app, "Pushed", "25").getData();
        // Starting the token service must store the token that FirebaseInstanceId reports under
        // shFirebaseToken.
        Robolectric.buildService(CustomFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = PrefsUtil.getBuilder(app).getString(DataEnum.shFirebaseToken.name(), "");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);

        // Fills in the country and status and presses update. After the success toast, the server
        // profile's fcm value must equal the stored token.
        UpdateProfileActivity screen = TestSupport.launch(UpdateProfileActivity.class, new Intent(app, UpdateProfileActivity.class));
        ((TextView) screen.findViewById(R.id.tv_country)).setText("EG");
        ((TextView) screen.findViewById(R.id.status)).setText("Hi");
        screen.findViewById(R.id.setting_update_btn).performClick();
        TestSupport.waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.get("profile", me.getToken()).contains("\"fcm\":\"" + token + "\""));
    }
}
