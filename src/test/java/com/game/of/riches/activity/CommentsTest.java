/*
 * Covers the public chat room in one test, opened through HomeActivity's public room button. It
 * checks the input hint and the empty-send error. It checks that a sent comment shows at once and
 * reaches the server. It checks that a comment added on the server shows after a "msg" broadcast,
 * and the Arabic texts after the language preference changes.
 */
package com.game.of.riches.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void publicRoomListsSendsAndReloadsOnPush() {
        TestSupport.startServer();
        // signIn stores profile and token in preferences, so HomeActivity starts logged in. The
        // returned token and id are used to post a comment directly.
        Data me = TestSupport.signIn(context, "Talker", "25").getData();
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        home.findViewById(R.id.public_room).performClick();
        Intent room = shadowOf(home).getNextStartedActivity();
        // The public room is the conversation of user id "2".
        assertEquals("2", room.getStringExtra("userId"));
        Comments screen = TestSupport.launch(Comments.class, room);
        EditText input = screen.findViewById(R.id.edComment);
        assertEquals(screen.getString(R.string.write_msg), input.getHint().toString());
        RecyclerView list = screen.findViewById(R.id.rec);
        // The adapter appears only after the server's list reply is handled on the main looper.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        int before = list.getAdapter().getItemCount();

        screen.findViewById(R.id.imgSend).performClick();
        // An empty send sets an error on the input instead of sending.
        assertEquals(screen.getString(R.string.add_comment), input.getError().toString());
        // A random text lets the server check match only this run's message.
        String text = "hello " + UUID.randomUUID();
        input.setText(text);
        screen.findViewById(R.id.imgSend).performClick();
        // The count grows right after the click, before any reply; the server is then polled until
        // the text is stored there.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> TestSupport.get("comment/2", null).contains(text));

        // A comment posted outside the app is unknown to the screen until the broadcast with
        // userIdCh "2" makes it reload.
        TestSupport.post("comment", me.getToken(), "userId", "2", "userIdComment", me.getId(), "comment", "pushed");
        context.sendBroadcast(new Intent("msg").putExtra("userIdCh", "2"));
        // Before + 2 counts the sent message and the pushed one.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == before + 2);

        // The language preference takes effect on a fresh HomeActivity launch, so the room is
        // reopened through it.
        PrefsUtil.getBuilder(context).putString("language", "ar").save();
        HomeActivity arabicHome = TestSupport.launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        arabicHome.findViewById(R.id.public_room).performClick();
        Comments arabic = TestSupport.launch(Comments.class, shadowOf(arabicHome).getNextStartedActivity());
        assertEquals("اكتب رسالة", ((EditText) arabic.findViewById(R.id.edComment)).getHint().toString());
        assertEquals("إرسال", ((TextView) arabic.findViewById(R.id.tvSend)).getText().toString());
    }
}
