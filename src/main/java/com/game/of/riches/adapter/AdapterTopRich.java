/*
 * Shows a list of top users in a RecyclerView. Each row is filled in bindItem from a Data entry: a
 * display name, a level tint and label, and an avatar loaded with Picasso. Tapping the row or its
 * title opens HomeActivity for that user.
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
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.RoundRectCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterTopRich extends RecyclerView.Adapter {
    public List<Data> topRiches;
    private AppCompatActivity activity;

    public AdapterTopRich(List<Data> topRiches, AppCompatActivity activity) {
        this.topRiches = topRiches;
        this.activity = activity;
    }

    /**
     * Treats an empty string as missing; a null value would throw, since equals is called on it.
     */
    private String valueOrDefault(String value, String defaultValue) {
        return value.equals("") ? defaultValue : value;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return topRiches.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_top_rich, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder vh, final int i) {
        Data user = topRiches.get(i);
        // The status note is shown when it is not empty, and the full name otherwise.
        vh.fullNameText.setText(valueOrDefault(user.getStatus_note(), user.getFull_name()));
        // Level tint comes from the color resource named "l<level>"
        String color = "l" + topRiches.get(i).getLevel();
        int resourceId = activity.getResources().getIdentifier(color, "color",
                activity.getPackageName());
        vh.levelImage.setColorFilter(activity.getResources().getColor(resourceId));
        // Level is a string here and is parsed to an int before the label lookup, so a non-numeric
        // level throws NumberFormatException.
        String myLabel = HelpMe.getInstance(activity).getPrizeLabels().get(Integer.parseInt(topRiches.get(i).getLevel()));
        vh.levelText.setText(myLabel);
        // An empty link is replaced with null, so Picasso makes no request and shows only the
        // splash placeholder.
        Picasso.with(activity)
                .load(user.getAvatar_link().equals("") ? null : user.getAvatar_link())
                .placeholder(R.drawable.splash).into(vh.topImage);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HandleRetrofitResp {
        RoundRectCornerImageView topImage;
        TextView levelText, titleText, fullNameText;
        ImageView levelImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both the row and the title lead to the same onClick, which ignores which view was
            // tapped.
            itemView.setOnClickListener(this);
            topImage = itemView.findViewById(R.id.imgTop);
            levelImage = itemView.findViewById(R.id.imgLevel);
            titleText = itemView.findViewById(R.id.tvTitle);
            levelText = itemView.findViewById(R.id.tvLevel);
            fullNameText = itemView.findViewById(R.id.tvFullName);
            titleText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the list is laid out anew the row has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(activity, HomeActivity.class);
            // The user id is passed under "user_id" so HomeActivity can show that user.
            intent.putExtra("user_id", topRiches.get(getAdapterPosition()).getUser_id());
            activity.startActivity(intent);
        }

        @Override
        public void handleResponse(String key, Object response) {

        }
    }
}
