/*
 * Runs a memory game on a grid of text cards: two copies of each face in `FACES`, shuffled once.
 * `flip` records picks in `first` and `second`. A match leaves both cards open; a mismatch keeps
 * `second` set, which blocks further flips until a delayed callback closes both. `show` repaints
 * every card from `open` and updates the move and win texts. `onDestroy` drops any pending close
 * callback.
 */
package gamesact.memorygm;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.game.of.riches.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Memory: 16 face-down cards in 8 pairs. Two cards are turned per move; a pair stays open, two
 * different cards turn back after a short delay.
 */
public class MainActivityMemory extends AppCompatActivity {
    private static final String FACES = "ABCDEFGH";
    private static final int COLUMNS = 4;

    private final List<Character> cards = new ArrayList<>();
    private final List<TextView> cardViews = new ArrayList<>();
    /**
     * Same indexing as cards and cardViews; 16 entries, two per face.
     */
    private final boolean[] open = new boolean[FACES.length() * 2];
    private final Handler handler = new Handler();
    /**
     * -1 means no pick. Only the mismatch wait leaves `second` set, and that locks the board.
     */
    private int first = -1;
    private int second = -1;
    private int moves = 0;
    private int pairsFound = 0;
    private TextView movesText;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);
        movesText = findViewById(R.id.game_moves);
        messageText = findViewById(R.id.game_message);
        GridLayout grid = findViewById(R.id.game_board);

        for (char face : FACES.toCharArray()) {
            cards.add(face);
            cards.add(face);
        }
        Collections.shuffle(cards);

        // One fifth of the screen width per card leaves room for margins on a 4-wide grid, e.g.
        // 1080/5 = 216 px.
        int cellSize = getResources().getDisplayMetrics().widthPixels / (COLUMNS + 1);
        for (int i = 0; i < cards.size(); i++) {
            TextView card = new TextView(this);
            card.setGravity(Gravity.CENTER);
            card.setTextSize(26);
            card.setTextColor(Color.WHITE);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cellSize;
            lp.height = cellSize;
            lp.setMargins(6, 6, 6, 6);
            card.setLayoutParams(lp);
            final int index = i;
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flip(index);
                }
            });
            grid.addView(card);
            cardViews.add(card);
        }
        show();
    }

    private void flip(int index) {
        // Rejects cards already open (matched pairs or the first pick) and any tap during the
        // mismatch delay.
        if (open[index] || second != -1) return;
        open[index] = true;
        if (first == -1) {
            first = index;
        } else {
            second = index;
            // One move is counted per pair of cards turned, not per tap.
            moves++;
            if (cards.get(first).equals(cards.get(second))) {
                pairsFound++;
                first = -1;
                second = -1;
            } else {
                // The callback reads first and second when it runs; they cannot change meanwhile
                // because second != -1 makes flip return early.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        open[first] = false;
                        open[second] = false;
                        first = -1;
                        second = -1;
                        show();
                    }
                }, 800);
            }
        }
        show();
    }

    private void show() {
        for (int i = 0; i < cardViews.size(); i++) {
            TextView card = cardViews.get(i);
            card.setText(open[i] ? String.valueOf(cards.get(i)) : "?");
            card.setBackgroundColor(open[i] ? Color.rgb(46, 125, 50) : Color.rgb(97, 97, 97));
        }
        movesText.setText(getString(R.string.game_moves, moves));
        // All 8 pairs found; the win text is never cleared afterwards.
        if (pairsFound == FACES.length()) {
            messageText.setText(getString(R.string.game_memory_win, moves));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback still queued, including a pending card close.
        handler.removeCallbacksAndMessages(null);
    }
}
