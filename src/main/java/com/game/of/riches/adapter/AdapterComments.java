/*
 * Shows comments in a RecyclerView, one row per Datum, and opens the commenter's HomeActivity when
 * a row or its comment text is tapped. onCreateViewHolder and onBindViewHolder forward to
 * inflateViewHolder and bindComment. The comments list is held by reference and drives the row
 * count, binding and click lookup. addComment and insertComment change that list and notify the
 * adapter.
 */
package com.game.of.riches.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.model.showcomments.Datum;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.RoundRectCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterComments extends RecyclerView.Adapter {
    public List<Datum> comments;
    private AppCompatActivity activity;

    public AdapterComments(List<Datum> items, AppCompatActivity act) {
        comments = items;
        activity = act;
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_comments, parent, false);

        return new ViewHolder(v);
    }

    /**
     * All binding runs in one try, so the first exception skips the remaining steps for that row
     * and is swallowed. Such an exception can come from a non-numeric level, a label index out of
     * range or a missing level color.
     */
    public void bindComment(final ViewHolder holder, final int position) {
        try {
            Datum c = comments.get(position);
            holder.nameText.setText(c.getFullName());
            holder.titleText.setText(c.getComment());
            String levelName = HelpMe.getInstance(activity).getPrizeLabels().get(Integer.parseInt(comments.get(position).getLevel()));
            holder.levelText.setText(levelName);
            // For user id "7" and avatar "a.png" the URL ends in "7/a.png"; the splash drawable
            // shows while it loads.
            String avatarUrl = Constant.avatarBaseUrl + c.getUserId() + "/" + c.getAvatar();
            Picasso.with(activity).load(avatarUrl).placeholder(R.drawable.splash).into(holder.avatar);
            // The tint is found by name: level "3" reads color resource "l3". An unknown name
            // gives id 0, and getColor(0) then throws into the catch.
            String s = "l" + comments.get(position).getLevel();
            int colorId = activity.getResources().getIdentifier(s, "color", activity.getPackageName());
            holder.levelImage.setColorFilter(activity.getResources().getColor(colorId));
        } catch (Exception e) {
        }
    }

    public void addComment(Datum comment) {
        insertComment(comment, comments.size());
    }

    /**
     * position must be from 0 to the current size, or List.add throws; notifyItemInserted redraws
     * only the new row. addComment passes the size, so it appends.
     */
    public void insertComment(Datum comment, int position) {
        comments.add(position, comment);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindComment((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundRectCornerImageView avatar;
        TextView levelText, titleText;
        ImageView levelImage;
        TextView nameText;


        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            avatar = v.findViewById(R.id.img);
            levelText = v.findViewById(R.id.tvLevel);
            titleText = v.findViewById(R.id.tvTitle);
            levelImage = v.findViewById(R.id.imgLevel);
            nameText = v.findViewById(R.id.tvFullName);
            titleText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() returns -1 while the holder has no bound position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("user_id", comments.get(getAdapterPosition()).getUserId());
            activity.startActivity(intent);
        }
    }

}
