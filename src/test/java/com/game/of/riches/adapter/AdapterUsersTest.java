/*
 * Exercises AdapterUsers rows on the home screen and in the Fav screen. It covers the heart toggle
 * and its bookkeeping in PrefsUtil, fan counts both locally and on the server, sharing a status
 * note, the fans explanation dialog, and contact links gated by level. setUp starts the server
 * before each test, and each test then signs in at a chosen level. home launches HomeActivity and,
 * when users are given, swaps in an adapter built from them so the rows are known. row polls until
 * a holder exists, and click clicks a child view of a row and then calls waitUntil before
 * returning.
 */
package com.game.of.riches.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.activity.Fav;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.game.of.riches.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdapterUsersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared preference builder, used to seed and read both the "fav" list and the per-user marks
     * stored under each user id.
     */
    private final PrefsUtil prefs = PrefsUtil.getBuilder(context);

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static Data user(String id, String level) {
        return new Gson().fromJson("{id:'" + id + "',user_id:'" + id + "',email:'" + id + "@example.com',full_name:'N',gender:'1',"
                + "country_code:'',avatar_link:'http://127.0.0.1:8089/x.png',level:'" + level + "',fans:'3',status_note:'',"
                + "facebook_acc:'',whatsapp_acc:'',telegram_acc:'',instagram_acc:''}", Data.class);
    }

    /**
     * The one-element array lets the lambda store the holder it found, since a lambda can only
     * capture effectively final locals.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    private static void click(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /**
     * Reads from the application's shadow, so it sees starts from any activity. Each call removes
     * the intent it returns, and it gives null when nothing was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * innerText of the latest dialog's decor view collects its text, so the checks below can use
     * contains.
     */
    private static String dialogText() {
        return shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText();
    }

    /**
     * Passes userId as the user_id extra and waits until the screen has set its own adapter. When
     * users are given, it then sets an AdapterUsers over a mutable copy of them.
     */
    private RecyclerView home(String userId, Data... users) {
        HomeActivity home = TestSupport.launch(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra("user_id", userId));
        RecyclerView list = home.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        if (users.length > 0) list.setAdapter(new AdapterUsers(new ArrayList<>(Arrays.asList(users)), home));
        return list;
    }

    private String fans(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvfans)).getText().toString();
    }

    /**
     * Ids of the users stored in the "fav" list, in stored order.
     */
    private List<String> favIds() {
        List<String> ids = new ArrayList<>();
        for (Data d : prefs.getList(Data.class, "fav")) ids.add(d.getId());
        return ids;
    }

    @Test
    public void rowLikesUnlikesSharesAndExplains() {
        TestSupport.signIn(context, "Me", "25");
        JsonObject other = new Gson().fromJson(TestSupport.post("register", null, "email", TestSupport.uniqueEmail(),
                "full_name", "Other", "password", "secret1", "level", "25"), JsonObject.class).getAsJsonObject("data");
        String id = other.get("id").getAsString();
        TestSupport.post("profile/update", other.get("token").getAsString(), "status_note", "Hello", "gender", "2");
        String server = "profiles?user_id=" + id;
        RecyclerView list = home(id);
        assertEquals(context.getString(R.string.female), ((TextView) row(list, 0).findViewById(R.id.tvGender)).getText().toString());

        // The first heart click stores the id under its own key, adds it to fav and raises fans to
        // 1 in the row and on the server. The second click reverses all three, back to "", an
        // empty list and 0.
        click(list, 0, R.id.imgHeart);
        assertEquals(id, prefs.getString(id, ""));
        assertEquals(Arrays.asList(id), favIds());
        waitUntil(() -> fans(list, 0).equals("1") && TestSupport.get(server, null).contains("\"fans\":\"1\""));
        click(list, 0, R.id.imgHeart);
        assertEquals("", prefs.getString(id, ""));
        assertTrue(favIds().isEmpty());
        waitUntil(() -> fans(list, 0).equals("0") && TestSupport.get(server, null).contains("\"fans\":\"0\""));

        // Sharing uses the status note as EXTRA_TEXT, and tapping the fans area opens a dialog
        // containing fan_desc_de.
        click(list, 0, R.id.tvShareStatus);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(list, 0, R.id.relFans);
        assertTrue(dialogText().contains(context.getString(R.string.fan_desc_de)));
    }

    @Test
    public void contactsOpenForOwnLevelOrHigherNumberElseUpgradeDialog() {
        TestSupport.signIn(context, "Me", "5");
        RecyclerView list = home("0", user("a", "5"), user("b", "4"), user("c", "6"));
        click(list, 0, R.id.imgEmail);
        assertEquals("mailto:a@example.com", next().getDataString());
        click(list, 2, R.id.imgEmail);
        assertEquals("mailto:c@example.com", next().getDataString());
        click(list, 1, R.id.imgEmail);
        assertNull(next());
        assertTrue(dialogText().contains("Upgrade to Princess"));
        click(list, 1, R.id.tvShareStatus);
        assertTrue(dialogText().contains("b@example.com has no status yet"));

        // The Fav screen is filled from the stored "fav" list and applies the same rule: b at
        // position 1 is gated, and a at position 0 opens mail.
        prefs.putList("fav", Arrays.asList(user("a", "5"), user("b", "4"))).save();
        RecyclerView favList = TestSupport.launch(Fav.class, new Intent(context, Fav.class)).findViewById(R.id.rec);
        click(favList, 1, R.id.imgEmail);
        assertNull(next());
        assertTrue(dialogText().contains("Upgrade to Princess"));
        click(favList, 0, R.id.imgEmail);
        assertEquals("mailto:a@example.com", next().getDataString());
    }

    @Test
    public void userWithNullCountsAndNoAvatarShowsZeros() {
        TestSupport.signIn(context, "Me", "25");
        Data bare = new Gson().fromJson("{id:'n',full_name:'N',gender:'1',country_code:'',avatar_link:'',level:'25',fans:null,hands:null,"
                + "status_note:'',facebook_acc:'',whatsapp_acc:'',telegram_acc:'',instagram_acc:''}", Data.class);
        RecyclerView list = home("0", bare);
        assertEquals("0", fans(list, 0));
        assertEquals("0", ((TextView) row(list, 0).findViewById(R.id.tvhnads)).getText().toString());
    }

    @Test
    public void likeBookkeepingKeepsOneFavEntryPerMarkedUser() {
        TestSupport.signIn(context, "Me", "25");
        prefs.putString("c", "c").save();
        RecyclerView list = home("0", user("a", "25"), user("b", "25"), user("c", "25"));
        click(list, 0, R.id.imgHeart);
        click(list, 1, R.id.imgHeart);
        click(list, 0, R.id.imgHeart);
        click(list, 2, R.id.imgHeart);

        assertEquals(Arrays.asList("b"), favIds());
        assertEquals("", prefs.getString("a", "") + prefs.getString("c", ""));
        assertEquals("b", prefs.getString("b", ""));
        assertEquals(Arrays.asList("3", "4", "3"), Arrays.asList(fans(list, 0), fans(list, 1), fans(list, 2)));
    }
}
