/*
 * Builds a sliding puzzle by drawing the picture into one square bitmap and slicing it into
 * numbered tiles. The `order` array maps each board position to a tile number and is the only game
 * state. `tiles` and `cellViews` are fixed lookups, by tile number and by position. A tap passes
 * through `tap`, which checks that the tile is next to the blank, then `swapWithBlank`, then
 * `show`, which repaints every cell from `order`. `cellViews` must be filled before the first
 * `show` call.
 */
package gamesact.imagepuzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.of.riches.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Sliding puzzle of numColumns x numColumns tiles cut from the drawableId picture. The last tile
 * is the blank; a tap on a tile beside the blank slides it there.
 */
public class PuzzleActivity extends AppCompatActivity {
    /**
     * Side length taken from the "numColumns" extra, 3 by default; positions run row by row from 0
     * to columns*columns-1.
     */
    private int columns;
    /** order[position] = the tile shown at that position; tile columns*columns-1 is the blank. */
    private int[] order;
    /**
     * Indexed by tile number: tiles[k] is the piece from row k/columns, column k%columns, labelled
     * k+1. The blank tile's bitmap is never displayed.
     */
    private Bitmap[] tiles;
    /**
     * Indexed by board position, in the order the cells were added to the grid.
     */
    private final List<ImageView> cellViews = new ArrayList<>();
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        messageText = findViewById(R.id.game_message);
        columns = getIntent().getIntExtra("numColumns", 3);
        int count = columns * columns;

        // Ninety percent of the screen width split across the columns, with integer division in
        // this order, e.g. 1080 px and 3 columns: 1080*9/10 = 972, then 972/3 = 324.
        int tileSize = getResources().getDisplayMetrics().widthPixels * 9 / 10 / columns;
        tiles = cutTiles(getIntent().getIntExtra("drawableId", 0), tileSize);

        order = new int[count];
        // Starts from the solved identity permutation.
        for (int i = 0; i < count; i++) order[i] = i;
        Random random = new Random();
        // Shuffling only by legal random slides from the solved state keeps the board solvable. A
        // random walk can end back at the solution, so the walk repeats until it does not.
        while (isSolved()) {
            // 25 slides per cell, e.g. 225 for a 3x3 board.
            for (int i = 0; i < count * 25; i++) {
                List<Integer> next = neighbours(blankPosition());
                swapWithBlank(next.get(random.nextInt(next.size())));
            }
        }

        GridLayout grid = findViewById(R.id.game_board);
        grid.setColumnCount(columns);
        for (int i = 0; i < count; i++) {
            ImageView cell = new ImageView(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = tileSize;
            lp.height = tileSize;
            lp.setMargins(1, 1, 1, 1);
            cell.setLayoutParams(lp);
            final int position = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap(position);
                }
            });
            grid.addView(cell);
            cellViews.add(cell);
        }
        show();
    }

    /** Draws the picture at columns*tileSize square and cuts it into numbered tiles. */
    private Bitmap[] cutTiles(int drawableId, int tileSize) {
        // Full picture side, e.g. 324*3 = 972 px.
        int size = tileSize * columns;
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        // The drawable is stretched to the square whatever its own proportions.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(tileSize / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        paint.setColor(Color.WHITE);
        Bitmap[] result = new Bitmap[columns * columns];
        for (int i = 0; i < result.length; i++) {
            // The cropped region is copied as mutable so a Canvas can draw the number on it. Tile
            // i comes from column i%columns and row i/columns.
            Bitmap tile = Bitmap.createBitmap(picture, (i % columns) * tileSize, (i / columns) * tileSize, tileSize, tileSize).copy(Bitmap.Config.ARGB_8888, true);
            // Text is centred horizontally; the baseline sits tileSize/9 below the middle, e.g.
            // 162 + 36 = 198 for a 324 px tile, which roughly centres text tileSize/3 tall.
            new Canvas(tile).drawText(String.valueOf(i + 1), tileSize / 2f, tileSize / 2f + tileSize / 9f, paint);
            result[i] = tile;
        }
        return result;
    }

    private void tap(int position) {
        // Ignores taps after the puzzle is solved, and taps on any cell not adjacent to the blank,
        // including the blank itself, since neighbours never lists its own position.
        if (isSolved() || !neighbours(blankPosition()).contains(position)) return;
        swapWithBlank(position);
        show();
    }

    private int blankPosition() {
        for (int i = 0; i < order.length; i++) {
            // The blank is the highest tile number. Because `order` stays a permutation, -1 is not
            // returned in play.
            if (order[i] == order.length - 1) return i;
        }
        return -1;
    }

    private List<Integer> neighbours(int position) {
        List<Integer> result = new ArrayList<>();
        // Row-major split, e.g. columns 3, position 5 → row 1, col 2 → neighbours 2, 8, 4; edge
        // checks drop cells off the board.
        int row = position / columns, col = position % columns;
        if (row > 0) result.add(position - columns);
        if (row < columns - 1) result.add(position + columns);
        if (col > 0) result.add(position - 1);
        if (col < columns - 1) result.add(position + 1);
        return result;
    }

    private void swapWithBlank(int position) {
        int blank = blankPosition();
        // The blank's position is read before any write, so the moving tile and the blank trade
        // places.
        order[blank] = order[position];
        order[position] = order.length - 1;
    }

    private boolean isSolved() {
        for (int i = 0; i < order.length; i++) {
            if (order[i] != i) return false;
        }
        return true;
    }

    private void show() {
        for (int i = 0; i < order.length; i++) {
            ImageView cell = cellViews.get(i);
            boolean blank = order[i] == order.length - 1;
            // The blank position is drawn as an empty dark grey cell.
            cell.setImageBitmap(blank ? null : tiles[order[i]]);
            cell.setBackgroundColor(blank ? Color.DKGRAY : Color.TRANSPARENT);
        }
        // Clears the message when unsolved. Taps stop once the puzzle is solved, so the win text
        // stays.
        messageText.setText(isSolved() ? getString(R.string.game_puzzle_win) : "");
    }
}
