/*
 * Checks where SplashScreen sends the user after setup. Without a stored token it opens the start
 * screen, and with one it opens the home screen. When launched with a click_action extra it opens
 * the activity of that class name and carries the extras over, falling back to the start screen
 * for an unknown name. It also checks the config values the splash screen writes into PrefsUtil.
 */
package com.game.of.riches.activity;

import android.content.Context;
import android.content.Intent;

import com.game.of.riches.TestSupport;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private Intent routeFrom(Intent launch) {
        // setup() takes the activity through create, start and resume, so any activity it starts
        // during launch is captured and returned.
        return TestSupport.nextStarted(Robolectric.buildActivity(SplashScreen.class, launch).setup().get());
    }

    @Test
    public void storesRemoteConfigAndOpensStartScreenWithoutToken() {
        Intent next = routeFrom(new Intent(context, SplashScreen.class));

        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        PrefsUtil prefs = PrefsUtil.getBuilder(context);
        // base_url must equal TestSupport.API, and both free flags are stored as the string
        // "true".
        assertEquals(TestSupport.API, prefs.getString(DataEnum.base_url.name(), ""));
        assertEquals("true", prefs.getString(DataEnum.isFreeUnabled.name(), ""));
        assertEquals("true", prefs.getString(DataEnum.isFreeSearch.name(), ""));
    }

    @Test
    public void opensHomeWithStoredToken() {
        // A stored AuthToken alone is enough to route to HomeActivity.
        PrefsUtil.getBuilder(context).put(DataEnum.AuthToken.name(), "token").save();

        assertEquals(HomeActivity.class.getName(), routeFrom(new Intent(context, SplashScreen.class)).getComponent().getClassName());
    }

    @Test
    public void notificationTapOpensItsActivityWithTheExtras() {
        Intent launch = new Intent(context, SplashScreen.class)
                .putExtra("click_action", PostComments.class.getName()).putExtra("postId", "7");

        Intent next = routeFrom(launch);

        assertEquals(PostComments.class.getName(), next.getComponent().getClassName());
        // Extras from the launch intent are copied onto the routed intent.
        assertEquals("7", next.getStringExtra("postId"));
    }

    @Test
    public void unknownNotificationTargetFallsBackToStartScreen() {
        // A class name that does not resolve falls back to the start screen, as if no target had
        // been given.
        Intent launch = new Intent(context, SplashScreen.class).putExtra("click_action", "no.such.Screen");

        assertEquals(StartActivity.class.getName(), routeFrom(launch).getComponent().getClassName());
    }
}
