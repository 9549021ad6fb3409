/*
 * Tests HomeActivity against the stub server with a freshly signed-in user in every test. Helpers
 * launch the screen and wait for the first user page. They read the adapters' lists and fetch the
 * same lists straight from the server as expected values. They add other users and drive
 * scrolling, the level spinner dialog and menu items. Covered: paging and pull-to-refresh,
 * single-user mode, the top-rich and games strips, offline fallback, buying levels, search
 * filters, menu actions, back handling and the update result.
 */
package com.game.of.riches.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.adapter.AdapterGames;
import com.game.of.riches.adapter.AdapterTopRich;
import com.game.of.riches.adapter.AdapterUsers;
import com.game.of.riches.model.games.Datum;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.model.users.ModelUsers;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.DialogActivity;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The same application context the app reads preferences from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fresh each test, since signIn registers a unique email.
     */
    private Profile me;

    @Before
    public void setUp() {
        TestSupport.startServer();
        me = TestSupport.signIn(context, "Home User", "10");
    }

    /**
     * Every test starts from a screen whose first user page has arrived.
     */
    private HomeActivity launch(Intent intent) {
        HomeActivity home = TestSupport.launch(HomeActivity.class, intent);
        TestSupport.waitUntil(() -> users(home) != null);
        return home;
    }

    private HomeActivity launch() {
        return launch(new Intent(context, HomeActivity.class));
    }

    /**
     * Null until the users adapter is set, which launch's wait relies on.
     */
    private static List<Data> users(Activity home) {
        AdapterUsers adapter = (AdapterUsers) ((RecyclerView) home.findViewById(R.id.list)).getAdapter();
        return adapter == null ? null : adapter.users;
    }

    private static List<String> ids(List<Data> users) {
        List<String> ids = new ArrayList<>();
        for (Data user : users) ids.add(user.getId());
        return ids;
    }

    /**
     * Query is appended to "profiles", e.g. "?levelsMore=25", and parsed with the app's own list
     * model.
     */
    private static ModelUsers server(String query) {
        return new Gson().fromJson(TestSupport.get("profiles" + query, null), ModelUsers.class);
    }

    /**
     * Registers a user without a name. `more` holds key/value pairs sent to profile/update with
     * that user's token, e.g. "gender", "2". Returns the new id.
     */
    private static String register(String... more) {
        Profile other = new Gson().fromJson(TestSupport.post("register", null, "email", TestSupport.uniqueEmail(),
                "password", "secret1", "level", "25"), Profile.class);
        if (more.length > 0) TestSupport.post("profile/update", other.getData().getToken(), more);
        return other.getData().getId();
    }

    /** Scrolls to the end and dispatches the scroll change as a frame's draw would. */
    private static void scrollToBottom(Activity home) throws Exception {
        NestedScrollView scroll = home.findViewById(R.id.scroll);
        // Scrolling by the content's full height reaches the end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // No frame is drawn in the test, so scroll listeners on the ViewTreeObserver would never
        // hear the change. Calling its hidden dispatchOnScrollChanged by reflection runs them, and
        // idle runs what they post.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first, root included; returns the first view of the type or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pickLevel(Activity home, int position) {
        home.findViewById(R.id.SearchableSpinner).performClick();
        // The spinner opens a dialog; its ListView is clicked at the position with no item view
        // and id 0.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, position, 0);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void usersListPagesToTheLastPageThenStopsAndPullReloads() throws Exception {
        // With the signed-in user this gives at least 12 profiles, more than the 10 a single page
        // holds after refresh.
        for (int i = 0; i < 11; i++) register();
        HomeActivity home = launch();
        // The first page matches the server's default listing in order.
        assertEquals(ids(server("").getData()), ids(users(home)));
        // Launching alone does not set the rewarded preference.
        assertNull(PrefsUtil.getBuilder(context).getString(DataEnum.rewarded.name(), null));

        int total = server("").getPagination().getTotal();
        // Each scroll to the bottom must load more rows, or waitUntil times out; the loop ends
        // once every profile is shown.
        while (users(home).size() < total) {
            int shown = users(home).size();
            scrollToBottom(home);
            TestSupport.waitUntil(() -> users(home).size() > shown);
        }
        // Once all rows are loaded, scrolling again opens no new dialog, so no further page load
        // starts.
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        scrollToBottom(home);
        assertSame(lastLoading, ShadowDialog.getLatestDialog());
        assertEquals(total, users(home).size());

        SwipeRefreshLayout pull = home.findViewById(R.id.activity_main_swipe_refresh_layout);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener is
        // read and called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Refresh replaces the list with a first page of 10 instead of appending.
        TestSupport.waitUntil(() -> users(home).size() == 10);
    }

    @Test
    public void userIdExtraShowsJustThatUserAndBackFinishes() {
        // With user_id set, only that profile is listed and back finishes the activity.
        HomeActivity home = launch(new Intent(context, HomeActivity.class).putExtra("user_id", me.getData().getId()));

        assertEquals(List.of(me.getData().getId()), ids(users(home)));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void topRichStripShowsUsersBelowLevel25() {
        HomeActivity home = launch();
        RecyclerView top = home.findViewById(R.id.listTop);
        TestSupport.waitUntil(() -> top.getAdapter() != null);

        // The strip equals the server's "?levelsMore=25" answer, which is non-empty and whose
        // every level parses below 25.
        List<Data> shown = ((AdapterTopRich) top.getAdapter()).topRiches;
        assertEquals(ids(server("?levelsMore=25").getData()), ids(shown));
        assertFalse(shown.isEmpty());
        for (Data user : shown) assertTrue(Integer.parseInt(user.getLevel()) < 25);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvToprich).getVisibility());
    }

    /**
     * Waits for the games adapter, then returns its titles in display order.
     */
    private static List<String> games(Activity home) {
        RecyclerView list = home.findViewById(R.id.listGame);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (Datum game : ((AdapterGames) list.getAdapter()).games) titles.add(game.getTitle());
        return titles;
    }

    @Test
    public void gamesStripAddsBuiltInsAndOfflineShowsBuiltInsAlone() throws Exception {
        List<String> builtIn = new ArrayList<>();
        for (Datum game : HelpMe.getInstance(context).getGames()) builtIn.add(game.getTitle());

        List<String> online = games(launch());
        // Online, the three server games come first and the built-in games follow in HelpMe's
        // order.
        assertEquals(List.of("Guess the Number", "Dice Duel", "Reaction Test"), online.subList(0, 3));
        assertEquals(builtIn, online.subList(3, online.size()));

        int port;
        // Binding port 0 yields a free port; closing the socket leaves nothing listening there, so
        // requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The base_url preference points the app at the dead port for the next launch.
        PrefsUtil.getBuilder(context).put(DataEnum.base_url.name(), "http://127.0.0.1:" + port + "/api/").save();
        HomeActivity offline = TestSupport.launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        // Offline, only built-ins are listed and DialogActivity is started; nextStarted waits for
        // it.
        assertEquals(builtIn, games(offline));
        assertEquals(DialogActivity.class.getName(), TestSupport.nextStarted(offline).getComponent().getClassName());
    }

    @Test
    public void levelSpinnerShownLevelIsBoughtReservedLevelMailsUnpaidKeepsLevel() {
        HomeActivity home = launch();
        String token = me.getData().getToken();
        // Queues a Purchase for the billing client, so the next purchase flow completes. With no
        // level picked, the click buys the level the spinner shows, and the server's level becomes
        // "9".
        BillingClient.setNextPurchaseForTest(new Purchase("t"));
        home.findViewById(R.id.update_level).performClick();
        TestSupport.waitUntil(() -> "9".equals(new Gson().fromJson(TestSupport.get("profile", token), Profile.class).getData().getLevel()));

        // Position 9 starts a mail to the contact address instead of a purchase; the update click
        // after it only toasts that a level must be chosen.
        pickLevel(home, 9);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + home.getString(R.string.contact_us_email), mail.getDataString());
        home.findViewById(R.id.update_level).performClick();
        assertEquals(home.getString(R.string.validate_choose_level), ShadowToast.getTextOfLatestToast());

        // Position 1 with no purchase queued: the click opens no new dialog and the server keeps
        // level "9".
        pickLevel(home, 1);
        Dialog spinner = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.update_level).performClick();
        shadowOf(getMainLooper()).idle();
        assertSame(spinner, ShadowDialog.getLatestDialog());
        assertEquals("9", new Gson().fromJson(TestSupport.get("profile", token), Profile.class).getData().getLevel());
    }

    @Test
    public void searchFiltersByGenderAndCountryAndResetClears() {
        Toolbar toolbar = launch().findViewById(R.id.toolbar);
        // The search item stays hidden until isFreeSearch is "true", read at launch, hence the
        // second launch.
        assertFalse(toolbar.getMenu().findItem(R.id.main_all_search).isVisible());
        PrefsUtil.getBuilder(context).put(DataEnum.isFreeSearch.name(), "true").save();
        HomeActivity home = launch();
        toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.main_all_search).isVisible());

        shadowOf(home).clickMenuItem(R.id.main_all_search);
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.tv_female).performClick();
        search.findViewById(R.id.tv_country).performClick();
        // Picks the first country in the alert list; its text is read back and used as the country
        // code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String country = ((TextView) search.findViewById(R.id.tv_country)).getText().toString();
        // A woman and a man are added with that country before OK, so the filtered reply includes
        // them.
        String woman = register("gender", "2", "country_code", country);
        register("gender", "1", "country_code", country);
        search.findViewById(R.id.btnOk).performClick();
        // The expected list comes from the server with the same filters, the country URL-encoded.
        String query = "?gender=2&country_code=" + URLEncoder.encode(country, UTF_8);
        TestSupport.waitUntil(() -> ids(users(home)).equals(ids(server(query).getData())));
        assertTrue(ids(users(home)).contains(woman));
        // Gender "2" is reported as "female".
        for (Data user : users(home)) assertEquals("female", user.getGender());

        shadowOf(home).clickMenuItem(R.id.main_all_search);
        search = ShadowDialog.getLatestDialog();
        // tv_defualt resets the filters, so the list returns to the unfiltered server listing.
        search.findViewById(R.id.tv_defualt).performClick();
        search.findViewById(R.id.btnOk).performClick();
        TestSupport.waitUntil(() -> ids(users(home)).equals(ids(server("").getData())));
    }

    private static Intent menu(Activity home, int id) {
        // Clicks the menu item and returns the activity intent it started, or null.
        shadowOf(home).clickMenuItem(id);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenTheirScreensSwitchLanguageAndLogOut() {
        HomeActivity home = launch();

        assertEquals(UpdateProfileActivity.class.getName(), menu(home, R.id.main_settings_btn).getComponent().getClassName());
        assertEquals(Fav.class.getName(), menu(home, R.id.main_all_fav).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, menu(home, R.id.main_all_fb_page).getAction());
        assertEquals(Intent.ACTION_SENDTO, menu(home, R.id.main_all_contuct_us).getAction());
        assertEquals(Intent.ACTION_CHOOSER, menu(home, R.id.main_share_app).getAction());
        // My score reopens HomeActivity with the signed-in user's id as user_id.
        Intent score = menu(home, R.id.main_all_my_score);
        assertEquals(HomeActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(me.getData().getId(), score.getStringExtra("user_id"));

        // Change language switches "language" between "ar" and "en", starts a new HomeActivity and
        // finishes this one.
        assertEquals(HomeActivity.class.getName(), menu(home, R.id.main_change_lang).getComponent().getClassName());
        assertEquals("ar", PrefsUtil.getBuilder(context).getString("language", ""));
        assertTrue(home.isFinishing());
        menu(home, R.id.main_change_lang);
        assertEquals("en", PrefsUtil.getBuilder(context).getString("language", ""));

        // Logout opens StartActivity and leaves the stored token read as "".
        assertEquals(StartActivity.class.getName(), menu(home, R.id.main_logout_btn).getComponent().getClassName());
        assertEquals("", PrefsUtil.getBuilder(context).getString(DataEnum.AuthToken.name(), ""));
    }

    @Test
    public void backScrolledFarGoesToTopElseAsksToExit() {
        for (int i = 0; i < 10; i++) register();
        HomeActivity home = launch();
        NestedScrollView scroll = home.findViewById(R.id.scroll);

        // Ten more users make the content tall enough; the scroll is retried in the wait until
        // layout lets it pass 3000.
        TestSupport.waitUntil(() -> {
            scroll.scrollTo(0, 3500);
            return scroll.getScrollY() > 3000;
        });
        // Back when scrolled this far returns to the top; back at the top shows the exit
        // confirmation without finishing.
        home.onBackPressed();
        assertEquals(0, scroll.getScrollY());

        home.onBackPressed();
        assertEquals(home.getString(R.string.confirm_exit_app),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void noUpdateStartsNothingAndDeclinedUpdateRestartsSplash() {
        HomeActivity home = launch();
        // Against the stub server, launching starts no other activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Request code 100 with RESULT_CANCELED restarts SplashScreen; RESULT_OK starts nothing.
        home.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals(SplashScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onActivityResult(100, Activity.RESULT_OK, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
