/*
 * Seeds the preferences with two registered users as favourites, then opens Fav from the home
 * menu. The heart on the first row removes user A from the list, from both preference entries and,
 * on the server, through A's fans count. The email icon on the remaining row then starts a mailto
 * intent for user B.
 */
package com.game.of.riches.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.game.of.riches.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates a user on the server without storing anything in preferences, and parses the reply's
     * "data" object as a user-list Data.
     */
    private static Data register(String name) {
        JsonObject answer = new Gson().fromJson(TestSupport.post("register", null, "email", TestSupport.uniqueEmail(),
                "full_name", name, "password", "secret1", "level", "25"), JsonObject.class);
        return new Gson().fromJson(answer.get("data"), Data.class);
    }

    /**
     * Rows exist only after layout, so the looper runs until the holder for this position is
     * found.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0];
    }

    @Test
    public void favMenuListsLikedUsersAndHeartRemovesOne() {
        TestSupport.startServer();
        TestSupport.signIn(app, "Me", "25");
        Data a = register("A"), b = register("B");
        PrefsUtil prefs = PrefsUtil.getBuilder(app);
        // Each favourite is stored twice: under a key equal to its id with the id as value, and in
        // the "fav" list. Removal is checked against both.
        prefs.putString(a.getId(), a.getId()).putString(b.getId(), b.getId()).putList("fav", Arrays.asList(a, b)).save();
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        shadowOf(home).clickMenuItem(R.id.main_all_fav);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Fav.class.getName(), open.getComponent().getClassName());
        RecyclerView list = TestSupport.launch(Fav.class, open).findViewById(R.id.rec);
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).itemView.findViewById(R.id.imgHeart).performClick();
        // Removal is waited for rather than asserted right after the click.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // With A gone, B moves to position 0.
        assertEquals("B", ((TextView) row(list, 0).itemView.findViewById(R.id.tvFullName)).getText().toString());
        List<Data> fav = prefs.getList(Data.class, "fav");
        assertEquals(1, fav.size());
        assertEquals(b.getId(), fav.get(0).getId());
        // A's per-id entry is emptied.
        assertEquals("", prefs.getString(a.getId(), ""));
        // The heart's removal reaches the server, where A's fans field becomes "-1"; the request
        // is asynchronous, hence the wait.
        waitUntil(() -> TestSupport.get("profiles?user_id=" + a.getId(), null).contains("\"fans\":\"-1\""));

        row(list, 0).itemView.findViewById(R.id.imgEmail).performClick();
        // The email start is recorded on the application's shadow, not the Fav activity's.
        assertEquals("mailto:" + b.getEmail(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
