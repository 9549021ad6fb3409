/*
 * Runs PostComments against the started backend. Posts and comments are created through
 * TestSupport's API calls, the screen is launched with the post's ids as extras, and its
 * RecyclerView is compared with the server. The first test covers the initial load, sending with
 * empty and filled input, and reloading when a "msg" broadcast arrives. The second points the app
 * at a socket that never answers, to show that a sent comment appears before the list has loaded.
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
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsCommentsSendsOneAndReloadsOnPush() {
        TestSupport.startServer();
        Data me = TestSupport.signIn(context, "Author", "25").getData();
        // Reads the new post's id from data.post_id in the JSON reply; it is reused for the
        // comment, the screen's extras and the server check.
        String postId = new JsonParser().parse(TestSupport.post("posts", me.getToken(), "userId", me.getId(), "post", "My status"))
                .getAsJsonObject().getAsJsonObject("data").get("post_id").getAsString();
        TestSupport.post("postcomment", me.getToken(), "postId", postId, "userIdComment", me.getId(), "comment", "first");
        PostComments screen = TestSupport.launch(PostComments.class, new Intent(context, PostComments.class)
                .putExtra("userId", me.getId()).putExtra("postId", postId).putExtra("status", "My status")
                .putExtra("name", "Author").putExtra("fToken", ""));
        RecyclerView list = screen.findViewById(R.id.rec);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("first", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        EditText input = screen.findViewById(R.id.edComment);
        // Sending with an empty field only sets the add_comment error on the input.
        screen.findViewById(R.id.tvSend).performClick();
        assertEquals(screen.getString(R.string.add_comment), input.getError().toString());
        input.setText("second");
        screen.findViewById(R.id.tvSend).performClick();
        // Waits for both the new row and the server copy, so the comment is shown on screen and
        // stored on the server.
        TestSupport.waitUntil(() -> list.getChildCount() == 2 && TestSupport.get("commentbypost/" + postId, null).contains("second"));
        assertEquals("second", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        // This comment is added through the API and not through the screen, so only a reload can
        // show it. The broadcast carrying the author's id as userIdCh triggers that reload.
        TestSupport.post("postcomment", me.getToken(), "postId", postId, "userIdComment", me.getId(), "comment", "third");
        context.sendBroadcast(new Intent("msg").putExtra("userIdCh", me.getId()));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void commentSentBeforeTheListArrivesIsShown() throws Exception {
        TestSupport.startServer();
        Data me = TestSupport.signIn(context, "Early", "25").getData();
        // Binds a loopback socket on a free port and never accepts from it, so connections wait in
        // its backlog without a reply and the comment list request stays pending. Closing it at
        // the end of the try block frees the port.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Only calls made after this point use the silent address; signIn above already went
            // to the real server.
            PrefsUtil.getBuilder(context).put(DataEnum.base_url.name(), "http://127.0.0.1:" + silent.getLocalPort() + "/api/").save();
            PostComments screen = TestSupport.launch(PostComments.class, new Intent(context, PostComments.class)
                    .putExtra("userId", me.getId()).putExtra("postId", "1").putExtra("name", "Early"));
            ((EditText) screen.findViewById(R.id.edComment)).setText("early");
            screen.findViewById(R.id.tvSend).performClick();
            // The adapter holds the sent comment even though the list request never answered, so
            // local additions do not wait for the load.
            assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rec)).getAdapter().getItemCount());
        }
    }
}
