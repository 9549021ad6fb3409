/*
 * Plays the memory game under Robolectric, reading the 16-card layout from the private cards list
 * through reflection. A mismatched pair is shown and then turned back to "?" once the main looper
 * idles a second. Matching each face A to H in turn then leaves every card face up and shows the
 * win message with the argument 9, which equals the pairs tapped: one mismatch plus eight matches.
 */
package gamesact.memorygm;

import android.widget.GridLayout;
import android.widget.TextView;

import com.game.of.riches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMemoryTest {
    private GridLayout grid;

    /**
     * Returns the text the card shows right after the click, its face while turned up.
     */
    private String tap(int i) {
        TextView card = (TextView) grid.getChildAt(i);
        card.performClick();
        return card.getText().toString();
    }

    @Test
    public void pairStaysOpenMismatchTurnsBackAndAllPairsWin() throws Exception {
        MainActivityMemory game = Robolectric.buildActivity(MainActivityMemory.class).setup().get();
        Field field = MainActivityMemory.class.getDeclaredField("cards");
        field.setAccessible(true);
        List<?> cards = (List<?>) field.get(game);
        grid = game.findViewById(R.id.game_board);
        // Picks a card that cannot match card 0: if card 0's twin is at index 1, index 2 is used,
        // otherwise index 1; this holds only while each face appears exactly twice.
        int other = cards.lastIndexOf(cards.get(0)) == 1 ? 2 : 1;

        assertEquals(cards.get(0) + "" + cards.get(other), tap(0) + tap(other));
        // Advancing the paused main looper by a second runs the delayed step that turns the
        // mismatched pair back, so the check below sees "??".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("??", ((TextView) grid.getChildAt(0)).getText() + "" + ((TextView) grid.getChildAt(other)).getText());

        for (char face : "ABCDEFGH".toCharArray()) {
            tap(cards.indexOf(face));
            tap(cards.lastIndexOf(face));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        for (int i = 0; i < 16; i++) assertEquals(cards.get(i).toString(), ((TextView) grid.getChildAt(i)).getText().toString());
        assertEquals(game.getString(R.string.game_memory_win, 9), ((TextView) game.findViewById(R.id.game_message)).getText().toString());
    }
}
