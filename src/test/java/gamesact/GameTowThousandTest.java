/*
 * Tests the tile-sliding game in two ways. One test plays a left move through the activity on a
 * prepared board and reads the grid and the score. The other calls the static slideLine, move and
 * canMove helpers directly, using boards traced by hand.
 */
package gamesact;

import android.widget.GridLayout;
import android.widget.TextView;

import com.game.of.riches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static gamesact.GameTowThousand.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GameTowThousandTest {

    @Test
    public void arrowMergesEqualTilesAndAddsANewOne() throws Exception {
        GameTowThousand game = Robolectric.buildActivity(GameTowThousand.class).setup().get();
        // The board is private, so reflection is used to reach it and clear the starting tiles,
        // leaving only the two tiles the test sets.
        Field field = GameTowThousand.class.getDeclaredField("board");
        field.setAccessible(true);
        int[][] board = (int[][]) field.get(game);
        for (int[] row : board) java.util.Arrays.fill(row, 0);
        board[0][2] = 2;
        board[0][3] = 2;

        // Moving left merges the two 2s into a 4 at cell 0, and one new tile is added, so two
        // tiles show and the score is 4.
        game.findViewById(R.id.game_left).performClick();

        GridLayout grid = game.findViewById(R.id.game_board);
        int tiles = 0;
        // The 16 grid children are read in order, and any cell with text counts as a tile.
        for (int i = 0; i < 16; i++) {
            if (((TextView) grid.getChildAt(i)).length() > 0) tiles++;
        }
        assertEquals("4", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals(2, tiles);
        assertEquals(game.getString(R.string.game_score, 4), ((TextView) game.findViewById(R.id.game_score)).getText().toString());
    }

    @Test
    public void moveRules() {
        // slideLine returns the merge score, and a tile merges at most once per move. [2,2,2,2]
        // gives [4,4,0,0] and 8. [2,2,4,0] gives [4,4,0,0] and 4, because the new 4 does not merge
        // with the existing 4.
        int[] line = {2, 2, 2, 2};
        assertEquals(8, slideLine(line));
        assertArrayEquals(new int[]{4, 4, 0, 0}, line);
        line = new int[]{2, 2, 4, 0};
        assertEquals(4, slideLine(line));
        assertArrayEquals(new int[]{4, 4, 0, 0}, line);

        int[][] board = {{2, 0, 0, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {2, 0, 0, 0}};
        // RIGHT merges row 0 into a 4 and slides row 3's 2 to the end, scoring 4. UP then moves
        // that 2 under the 4 without merging and returns 0. A second UP moves nothing and returns
        // -1, so -1 means no tile moved.
        assertEquals(4, move(board, RIGHT));
        assertArrayEquals(new int[][]{{0, 0, 0, 4}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 2}}, board);
        assertEquals(0, move(board, UP));
        assertArrayEquals(new int[]{0, 0, 0, 0}, board[3]);
        assertEquals(-1, move(board, UP));

        int[][] full = {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}};
        // The checkerboard has no equal neighbours and no empty cell, so no move is possible.
        // Setting the corner to 4 makes it equal to both its left and upper neighbours.
        assertFalse(canMove(full));
        full[3][3] = 4;
        assertTrue(canMove(full));
    }
}
