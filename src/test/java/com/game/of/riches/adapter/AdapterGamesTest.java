/*
 * Checks under Robolectric that tapping each kind of row in the home screen's game list starts the
 * matching screen with the right extras. The one test signs in and launches HomeActivity. It waits
 * for the listGame adapter and reads its item count n, because the rows near the end are addressed
 * as offsets from n. tap then clicks one row at a time and checks the screen it starts: web games
 * open WebView with url and from extras, the native games open their own activities, and the last
 * three rows open the picture puzzle at three grid sizes.
 */
package com.game.of.riches.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.activity.WebView;
import com.game.of.riches.utlitites.HelpMe;

import gamesact.GameTowThousand;
import gamesact.imagepuzzle.PuzzleActivity;
import gamesact.memorygm.MainActivityMemory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdapterGamesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private RecyclerView list;

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * laid out, then idles the main looper so layout runs before the click. getNextStartedActivity
     * removes the intent it returns, so each tap sees only the start caused by its own click. The
     * intent is returned so callers can check its extras.
     */
    private Intent tap(int position, Class<?> expected) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachKindOfGameEntryStartsItsGame() {
        TestSupport.startServer();
        TestSupport.signIn(context, "Player", "25");
        home = TestSupport.launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        list = home.findViewById(R.id.listGame);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        int n = list.getAdapter().getItemCount();

        // Row 0 is expected to be a web game whose url extra points at the test server's guess
        // page and whose from extra is "html5".
        Intent web = tap(0, WebView.class);
        assertEquals("http://127.0.0.1:8089/games/guess.html", web.getStringExtra("url"));
        assertEquals("html5", web.getStringExtra("from"));
        // Launching WebView with that same intent checks that the screen loads the url extra into
        // its webview.
        WebView screen = TestSupport.launch(WebView.class, web);
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        // Row n - 7 must open the link of the first game HelpMe holds, which ties that row to the
        // stored game list.
        assertEquals(HelpMe.getInstance(context).getGames().get(0).getLink(), tap(n - 7, WebView.class).getStringExtra("url"));

        tap(n - 5, GameTowThousand.class);
        tap(n - 4, MainActivityMemory.class);
        // Rows n - 3 to n - 1 map to grid9, grid15 and grid25 with 3, 4 and 5 columns; for
        // example, i = 1 taps n - 2 and expects grid15 and numColumns 4.
        int[] pictures = {R.drawable.grid9, R.drawable.grid15, R.drawable.grid25};
        for (int i = 0; i < 3; i++) {
            Intent puzzle = tap(n - 3 + i, PuzzleActivity.class);
            assertEquals(pictures[i], puzzle.getIntExtra("drawableId", 0));
            assertEquals(3 + i, puzzle.getIntExtra("numColumns", 0));
        }
    }
}
