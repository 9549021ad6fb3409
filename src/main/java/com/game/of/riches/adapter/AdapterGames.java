/*
 * Shows a grid of games in a RecyclerView and starts the chosen one on tap. Rows are identified by
 * their distance from the end of the games list, that is, size minus position. The last five rows
 * map to local activities: GameTowThousand, MainActivityMemory, and PuzzleActivity with three grid
 * sizes. Every other row, including the sixth- and seventh-from-last, opens WebView with the
 * item's type and link. bindGame uses the same distance to pick bundled thumbnails for the last
 * seven rows.
 */
package com.game.of.riches.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.activity.WebView;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.games.Datum;
import com.squareup.picasso.Picasso;

import gamesact.GameTowThousand;
import gamesact.imagepuzzle.PuzzleActivity;
import gamesact.memorygm.MainActivityMemory;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class AdapterGames extends RecyclerView.Adapter {
    public ArrayList<Datum> games;
    private AppCompatActivity activity;

    public AdapterGames(ArrayList<Datum> items, AppCompatActivity act) {
        games = items;
        activity = act;
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_game, parent, false);

        return new ViewHolder(v);
    }

    /**
     * With 10 games, position 3 gives distance 7 and the tictow drawable, and position 9 gives
     * distance 1 and numbpuzz. Positions 0 to 2 load the item's image URL with emoji_22 as
     * placeholder. With seven games or fewer, every row falls into a distance branch, so no row
     * uses the item's image URL.
     */
    public void bindGame(final ViewHolder holder, final int position) {

        Datum c = games.get(position);
        holder.titleText.setText(c.getTitle());
        // the last seven entries are built-in games with bundled thumbnails
        if ((games.size() - position) == 7) {
            // For these rows the placeholder drawable is what marks the game; the item's own img
            // field is not used.
            Picasso.with(activity).load("kjkjkjkk").placeholder(R.drawable.tictow).into(holder.thumbImage);
        } else if ((games.size() - position) == 6) {
            Picasso.with(activity).load("kjkjkjkk").placeholder(R.drawable.twr).into(holder.thumbImage);

        } else if ((games.size() - position) == 5) {
            Picasso.with(activity).load("kjkjkjkk").placeholder(R.drawable.ic_2048).into(holder.thumbImage);

        } else if ((games.size() - position) == 4) {
            Picasso.with(activity).load("kjkjkjkk").placeholder(R.drawable.emoji_22).into(holder.thumbImage);

        } else if ((games.size() - position) == 3 || (games.size() - position) == 2 || (games.size() - position) == 1) {
            Picasso.with(activity).load("kjkjkjkk").placeholder(R.drawable.numbpuzz).into(holder.thumbImage);
        } else {
            Picasso.with(activity).load(c.getImg()).placeholder(R.drawable.emoji_22).into(holder.thumbImage);
        }

    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindGame((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HandleRetrofitResp {
        ImageView thumbImage;
        LinearLayout rootLayout;
        GifImageView gifImage;
        TextView nameText, titleText;


        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            thumbImage = v.findViewById(R.id.img_image_rv_dashboard_grid);
            rootLayout = v.findViewById(R.id.ll_root_view_group_rv_dashboard_grid);
            gifImage = v.findViewById(R.id.gif);
            titleText = v.findViewById(R.id.tv_title_game);
            nameText = v.findViewById(R.id.tvFullName);

        }

        @Override
        public void onClick(View view) {
            Intent intent = null;
            // While the list is laid out anew the row has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Distance 5 opens GameTowThousand and 4 opens MainActivityMemory. Distances 3, 2 and
            // 1 open PuzzleActivity with grid9 in 3 columns, grid15 in 4 and grid25 in 5. With 10
            // games, position 8 gives distance 2, so the 4-column puzzle starts.
            if ((games.size() - getAdapterPosition()) == 5) {
                intent = new Intent(activity, GameTowThousand.class);
            } else if ((games.size() - getAdapterPosition()) == 4) {
                intent = new Intent(activity, MainActivityMemory.class);
            } else if ((games.size() - getAdapterPosition()) == 3) {
                intent = new Intent(activity, PuzzleActivity.class);
                int imageResourceId = R.drawable.grid9;
                intent.putExtra("drawableId", imageResourceId);
                intent.putExtra("numColumns", 3);
            } else if ((games.size() - getAdapterPosition()) == 2) {
                intent = new Intent(activity, PuzzleActivity.class);
                int imageResourceId = R.drawable.grid15;
                intent.putExtra("drawableId", imageResourceId);
                intent.putExtra("numColumns", 4);

            } else if ((games.size() - getAdapterPosition()) == 1) {
                intent = new Intent(activity, PuzzleActivity.class);
                int imageResourceId = R.drawable.grid25;
                intent.putExtra("drawableId", imageResourceId);
                intent.putExtra("numColumns", 5);
            } else {
                // Distances 6 and 7, whose thumbnails are bundled, still land here and open the
                // item's link in WebView, with its type as the "from" extra.
                intent = new Intent(activity, WebView.class);
                intent.putExtra("from", games.get(getAdapterPosition()).getType());
                intent.putExtra("url", games.get(getAdapterPosition()).getLink());
            }
            activity.startActivity(intent);

        }

        /**
         * The body is empty, so a reply passed here has no effect on the grid.
         */
        @Override
        public void handleResponse(String what, Object json) {

        }
    }

}
