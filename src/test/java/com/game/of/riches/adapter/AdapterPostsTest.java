/*
 * Drives posts from end to end. A post is added through the home screen's post dialog, found in
 * the listPost adapter, and then its row's like toggle, share and comment actions are checked. The
 * fields list and row are set by the test before view is used, and view reads only from that row,
 * so the helper works only once the post's position is known. Each like is checked in three
 * places: the per-post preference, the row's label and the count the server returns.
 */
package com.game.of.riches.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.activity.PostComments;
import com.game.of.riches.model.posts.ModelPosts;
import com.game.of.riches.model.posts.Post;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.LoadingDialog;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdapterPostsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RecyclerView list;
    private int row;

    /**
     * Clicking imgPosts is expected to show an AlertDialog, and the latest dialog is returned, so
     * any dialog opened after it would be returned instead.
     */
    private AlertDialog postDialog(HomeActivity home) {
        home.findViewById(R.id.imgPosts).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles the main looper for 100 ms of simulated time so pending row rebinds run first. The
     * chained itemView access throws a NullPointerException if the row is not laid out.
     */
    private View view(int id) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Parses the server's mposts response with Gson and returns the likes of the post with postId,
     * or -1 when it is absent, so a missing post never satisfies a wait for 0 or 1.
     */
    private int serverLikes(String postId) {
        for (Post p : new Gson().fromJson(TestSupport.get("mposts", null), ModelPosts.class).getData()) {
            if (p.getPost_id().equals(postId)) return p.getLikes();
        }
        return -1;
    }

    /**
     * Clicks the heart, then expects the preference "post" + postId to equal pref and the label to
     * read the like string plus the count, and finally polls until the server agrees. For example,
     * the first like expects pref "post" + id and count 1, and the second expects "" and count 0.
     */
    private void like(String postId, String pref, int likes) {
        view(R.id.imgHeart).performClick();
        assertEquals(pref, PrefsUtil.getBuilder(context).getString("post" + postId, ""));
        assertEquals(context.getString(R.string.like) + " " + likes, ((TextView) view(R.id.tvlike)).getText().toString());
        TestSupport.waitUntil(() -> serverLikes(postId) == likes);
    }

    @Test
    public void addedPostIsListedAndItsRowLikesSharesAndOpensComments() {
        TestSupport.startServer();
        Data me = TestSupport.signIn(context, "Poster", "25").getData();
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        // Pressing positive on the empty dialog must not bring up a LoadingDialog, which shows
        // that an empty post sends no request.
        postDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // The random UUID makes the text unique, so the new post can be told apart from existing
        // posts on the server and in the adapter.
        String text = "Post " + UUID.randomUUID();
        AlertDialog dialog = postDialog(home);
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the server lists the post before opening the posts tab, so the adapter it
        // builds includes the post.
        TestSupport.waitUntil(() -> TestSupport.get("mposts", null).contains(text));

        home.findViewById(R.id.tvPosts).performClick();
        list = home.findViewById(R.id.listPost);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        Post post = null;
        // Scans the adapter's posts field for the unique text, and the index found becomes row for
        // the view helper.
        for (Post p : ((AdapterPosts) list.getAdapter()).posts) if (p.getPost().equals(text)) post = p;
        row = ((AdapterPosts) list.getAdapter()).posts.indexOf(post);
        assertEquals(text, ((TextView) view(R.id.tvTitle)).getText().toString());

        String id = post.getPost_id();
        // Liking twice checks the toggle: the second click clears the preference and brings the
        // count back to 0 both locally and on the server.
        like(id, "post" + id, 1);
        like(id, "", 0);

        // Sharing must start a chooser that wraps an intent whose EXTRA_TEXT is the post text.
        view(R.id.tvShareStatus).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Opening comments must start PostComments carrying the post id, the signed-in user's id,
        // the post text as status and the poster's name.
        view(R.id.tvAddComment).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(PostComments.class.getName(), comments.getComponent().getClassName());
        assertEquals(id, comments.getStringExtra("postId"));
        assertEquals(me.getId(), comments.getStringExtra("userId"));
        assertEquals(text, comments.getStringExtra("status"));
        assertEquals("Poster", comments.getStringExtra("name"));
    }
}
