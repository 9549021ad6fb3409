/*
 * Drives the sliding-puzzle activity under Robolectric on a 3-column board built from the grid9
 * drawable. It finds the empty cell, clicks a horizontal neighbour and checks that the neighbour's
 * bitmap moved into the gap. It then overwrites the private order array with the identity, with
 * its last two entries swapped, and clicks cell 8, expecting the win message and an empty last
 * cell.
 */
package gamesact.imagepuzzle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.of.riches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    private GridLayout grid;

    /**
     * The blank cell is the one for which this returns null, which the search below relies on.
     */
    private Bitmap tile(int position) {
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(position)).getDrawable()).getBitmap();
    }

    @Test
    public void tileBesideBlankSlidesAndSolvedBoardWins() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("drawableId", R.drawable.grid9).putExtra("numColumns", 3);
        PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        grid = game.findViewById(R.id.game_board);
        TextView message = game.findViewById(R.id.game_message);
        int blank = 0;
        while (tile(blank) != null) blank++;
        // Takes the left neighbour unless the blank is in column 0: blank 3 gives 4, blank 5 gives
        // 4.
        int beside = blank % 3 > 0 ? blank - 1 : blank + 1;
        Bitmap moved = tile(beside);

        grid.getChildAt(beside).performClick();

        assertNull(tile(beside));
        assertSame(moved, tile(blank));

        // Writes the board state directly through reflection, so this test breaks if the field is
        // renamed or stops being an int[].
        Field field = PuzzleActivity.class.getDeclaredField("order");
        field.setAccessible(true);
        int[] order = (int[]) field.get(game);
        for (int i = 0; i < 9; i++) order[i] = i;
        order[7] = 8;
        order[8] = 7;
        grid.getChildAt(8).performClick();
        assertEquals(game.getString(R.string.game_puzzle_win), message.getText().toString());
        assertNull(tile(8));
    }
}
