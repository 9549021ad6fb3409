/*
 * Runs a 2048 game: a 4x4 int board holds tile values with 0 as empty, and a parallel grid of
 * TextViews shows it. Flings on the grid and the four arrow buttons all call play, which applies
 * the static move, adds the points to the score, adds a tile and redraws. move walks each row or
 * column through slideLine, with row and col mapping positions so index 0 is the edge being moved
 * towards. canMove tries all four directions on copies to detect game over.
 */
package gamesact;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.game.of.riches.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 2048 on a 4x4 board. Swipes or the arrow buttons move the tiles; each move that changes the
 * board adds a 2 (or now and then a 4) on a free cell.
 */
public class GameTowThousand extends AppCompatActivity {
    /**
     * LEFT to DOWN must stay the consecutive values 0 to 3, since canMove loops from LEFT to DOWN.
     */
    public static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;
    private static final int SIZE = 4;

    /**
     * board[row][col] is the tile value, 0 for empty; cells mirrors it with one TextView per
     * square.
     */
    private final int[][] board = new int[SIZE][SIZE];
    private final TextView[][] cells = new TextView[SIZE][SIZE];
    private final Random random = new Random();
    private int score = 0;
    private TextView scoreText;
    private TextView messageText;
    private GestureDetector gestureDetector;

    /**
     * Slides the line towards index 0 and merges equal neighbours once per move.
     * Returns the points won (the sum of the merged tiles).
     */
    public static int slideLine(int[] line) {
        // A merged tile is stored negated so it cannot merge again in the same move; the final
        // loop restores the sign and zero-fills the rest. For [2,2,4,0] the second 2 makes out[0]
        // = -4 (4 points), and the 4 does not match -4, so it goes to out[1], giving [4,4,0,0] and
        // not [8,0,0,0].
        int points = 0;
        int[] out = new int[line.length];
        int n = 0;
        for (int value : line) {
            if (value == 0) continue;
            if (n > 0 && out[n - 1] == value) {
                out[n - 1] = -value * 2;
                points += value * 2;
            } else {
                out[n++] = value;
            }
        }
        for (int i = 0; i < line.length; i++) {
            line[i] = Math.abs(out[i]);
        }
        return points;
    }

    /**
     * Moves the board in a direction (LEFT, RIGHT, UP, DOWN). Returns the points won, or -1 when
     * nothing moved.
     */
    public static int move(int[][] board, int direction) {
        // For each i the line is one row (LEFT, RIGHT) or column (UP, DOWN) read from the target
        // edge: for RIGHT and i = 1, j = 0 maps to board[1][3], so slideLine moves tiles towards
        // column 3.
        int size = board.length;
        boolean changed = false;
        int points = 0;
        for (int i = 0; i < size; i++) {
            int[] line = new int[size];
            for (int j = 0; j < size; j++) {
                line[j] = board[row(direction, i, j, size)][col(direction, i, j, size)];
            }
            // The copy from before sliding shows whether any cell changed; returning -1 then tells
            // a no-op apart from a move that scores 0.
            int[] before = line.clone();
            points += slideLine(line);
            for (int j = 0; j < size; j++) {
                if (line[j] != before[j]) changed = true;
                board[row(direction, i, j, size)][col(direction, i, j, size)] = line[j];
            }
        }
        return changed ? points : -1;
    }

    private static int row(int direction, int i, int j, int size) {
        if (direction == LEFT || direction == RIGHT) return i;
        return direction == UP ? j : size - 1 - j;
    }

    private static int col(int direction, int i, int j, int size) {
        if (direction == UP || direction == DOWN) return i;
        return direction == LEFT ? j : size - 1 - j;
    }

    /** True while some move still changes the board. */
    public static boolean canMove(int[][] board) {
        for (int d = LEFT; d <= DOWN; d++) {
            // move changes the board it is given, so each direction is tried on a fresh deep copy
            // and the real board stays as it is.
            int[][] copy = new int[board.length][];
            for (int i = 0; i < board.length; i++) copy[i] = board[i].clone();
            if (move(copy, d) >= 0) return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_2048);
        scoreText = findViewById(R.id.game_score);
        messageText = findViewById(R.id.game_message);
        GridLayout grid = findViewById(R.id.game_board);
        grid.setBackgroundColor(Color.rgb(187, 173, 160));
        // The screen width is split into SIZE + 1 parts to leave room for margins: 1080 px wide
        // gives 216 px cells.
        int cellSize = getResources().getDisplayMetrics().widthPixels / (SIZE + 1);
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                TextView cell = new TextView(this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(22);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = cellSize;
                lp.height = cellSize;
                lp.setMargins(4, 4, 4, 4);
                cell.setLayoutParams(lp);
                grid.addView(cell);
                cells[r][c] = cell;
            }
        }

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the touch listener receiving the rest of
                // the gesture, without which onFling would never fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The larger velocity picks the axis; positive x is right and positive y is down,
                // since screen y grows downwards.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    play(velocityX > 0 ? RIGHT : LEFT);
                } else {
                    play(velocityY > 0 ? DOWN : UP);
                }
                return true;
            }
        });
        grid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        setArrow(R.id.game_left, LEFT);
        setArrow(R.id.game_right, RIGHT);
        setArrow(R.id.game_up, UP);
        setArrow(R.id.game_down, DOWN);

        // The game starts with two random tiles.
        addTile();
        addTile();
        show();
    }

    private void setArrow(int id, final int direction) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(direction);
            }
        });
    }

    private void play(int direction) {
        int points = move(board, direction);
        // A swipe that moves nothing adds no tile and leaves the score unchanged.
        if (points < 0) return;
        score += points;
        addTile();
        show();
    }

    private void addTile() {
        List<int[]> free = new ArrayList<>();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] == 0) free.add(new int[]{r, c});
            }
        }
        // With no empty cell, no tile is placed.
        if (free.isEmpty()) return;
        int[] cell = free.get(random.nextInt(free.size()));
        // One draw in ten places a 4, the rest a 2.
        board[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
    }

    private void show() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                int value = board[r][c];
                cells[r][c].setText(value == 0 ? "" : String.valueOf(value));
                // Lighter for small tiles, deeper gold for big ones.
                int shade = value == 0 ? 0 : Math.min(11, Integer.numberOfTrailingZeros(value));
                // shade is log2 of the value capped at 11: an 8 gives shade 3 and rgb(238, 192,
                // 149), and the cap at 2048 keeps green at 96 and blue at 13, never negative.
                cells[r][c].setBackgroundColor(value == 0 ? Color.rgb(205, 193, 180) : Color.rgb(238, 228 - shade * 12, 200 - shade * 17));
            }
        }
        scoreText.setText(getString(R.string.game_score, score));
        // Game over shows only when no direction changes the board, checked on every redraw.
        messageText.setText(canMove(board) ? "" : getString(R.string.game_over));
    }
}
