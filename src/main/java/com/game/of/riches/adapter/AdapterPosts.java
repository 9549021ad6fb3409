/*
 * Shows posts in a RecyclerView and handles the taps on each row. onCreateViewHolder inflates the
 * list_posts layout, and bindItem fills the row from the Post at that position: name, text, level
 * label and tint, Picasso avatar, like count and heart icon. The heart icon depends on a
 * preference entry keyed by post id. The ViewHolder's click handler toggles that entry and the
 * in-memory like count, sends a like call, and then rebinds the row. Other taps open the comments
 * screen or share the post text.
 */
package com.game.of.riches.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.activity.PostComments;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.posts.Post;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.PrefsUtil;
import com.game.of.riches.utlitites.RoundRectCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AdapterPosts extends RecyclerView.Adapter {
    /**
     * Backing list shared with the ViewHolder click handlers, which change like counts on these
     * same Post objects, so the next bind shows the changed count.
     */
    public List<Post> posts;
    private AppCompatActivity activity;

    public AdapterPosts(List<Post> posts, AppCompatActivity activity) {
        this.posts = posts;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AdapterPosts.ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_posts, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Any exception while filling the row is caught here, so views set before the failing step
     * keep their new values and later ones keep what the recycled row showed before.
     */
    public void bindItem(final ViewHolder vh, int position) {
        try {
            Post post = posts.get(position);
            vh.fullNameText.setText(post.getFullName());
            vh.titleText.setText(post.getPost());
            String label = HelpMe.getInstance(activity).getPrizeLabels().get(posts.get(position).getLevel());
            vh.levelText.setText(label);
            // Avatar path is the base URL, then the user id, a slash and the avatar file name, so
            // user 42 with "a.png" loads base + "42/a.png"; the splash drawable shows until it
            // loads.
            String avatarUrl = Constant.avatarBaseUrl + post.getUserId() + "/" + post.getAvatar();
            Picasso.with(activity).load(avatarUrl).placeholder(R.drawable.splash).into(vh.image);
            // Level tint comes from the color resource named "l<level>"
            String color = "l" + posts.get(position).getLevel();
            int resourceId = activity.getResources().getIdentifier(color, "color",
                    activity.getPackageName());
            vh.levelImage.setColorFilter(activity.getResources().getColor(resourceId));
            vh.likeText.setText(activity.getString(R.string.like) + " " + post.getLikes());
            // The like marker lives in preferences under "post" plus the post id; an empty value
            // means this device has not liked the post.
            String myKey = "post" + posts.get(position).getPost_id();
            String myLike = PrefsUtil.getBuilder(activity).getString(myKey, "");
            if (myLike.equals("")) {
                vh.heartImage.setImageResource(R.drawable.ic_like);
            } else {
                vh.heartImage.setImageResource(R.drawable.ic_liked);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Also registered as the response handler for the like call; it keeps no state of its own
     * beyond the row's views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HandleRetrofitResp {
        RoundRectCornerImageView image;
        TextView levelText, titleText, addCommentText, shareStatusText, likeText, fullNameText;
        ImageView levelImage, heartImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is a click target, but onClick only acts on the heart, add-comment and
            // share views, so taps elsewhere do nothing.
            itemView.setOnClickListener(this);
            heartImage = itemView.findViewById(R.id.imgHeart);
            heartImage.setOnClickListener(this);
            image = itemView.findViewById(R.id.img);
            levelText = itemView.findViewById(R.id.tvLevel);
            titleText = itemView.findViewById(R.id.tvTitle);
            levelImage = itemView.findViewById(R.id.imgLevel);
            fullNameText = itemView.findViewById(R.id.tvFullName);
            addCommentText = itemView.findViewById(R.id.tvAddComment);
            addCommentText.setOnClickListener(this);

            shareStatusText = itemView.findViewById(R.id.tvShareStatus);
            shareStatusText.setOnClickListener(this);

            likeText = itemView.findViewById(R.id.tvlike);
            likeText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the list is laid out anew the row has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (view.getId() == R.id.imgHeart) {
                Log.e("loked", "liked");
                // Toggle: with no stored marker the key is saved, the count goes up by one and "1"
                // is sent. With a marker the key is removed, the count goes down by one and "-1"
                // is sent. For example, 5 likes and no marker become 6 likes with add "1".
                String add = "1";
                String myKey = "post" + posts.get(getAdapterPosition()).getPost_id();
                String myLike = PrefsUtil.getBuilder(activity).getString(myKey, "");
                if (myLike.equals("")) {
                    PrefsUtil.getBuilder(activity).putString(myKey, myKey).apply();
                    int like = posts.get(getAdapterPosition()).getLikes();
                    like++;
                    posts.get(getAdapterPosition()).setLikes(like);
                } else {
                    PrefsUtil.getBuilder(activity).remove(myKey).apply();
                    int like = posts.get(getAdapterPosition()).getLikes();
                    like--;
                    posts.get(getAdapterPosition()).setLikes(like);
                    add = "-1";
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("postId", posts.get(getAdapterPosition()).getPost_id());
                params.put("userId", posts.get(getAdapterPosition()).getUserId() + "");
                params.put("add", add);
                // handleResponse below is empty, so the local count and marker stay as toggled
                // whatever the call returns.
                HandelCalls.getInstance(activity).call(DataEnum.call_like_post.name(), params, true, this);
                // Rebinding the row through bindItem updates the heart icon from the new
                // preference value and the like text from the new count.
                notifyItemChanged(getAdapterPosition());

            } else if (view.getId() == R.id.tvAddComment) {
                Log.e("loked", "tvAddComment");
                Intent intent = new Intent(activity, PostComments.class);
                // User id and post id are sent as strings by appending an empty string; the post
                // text, token and name are passed to PostComments under the keys that screen
                // reads.
                intent.putExtra("userId", posts.get(getAdapterPosition()).getUserId() + "");
                intent.putExtra("status", posts.get(getAdapterPosition()).getPost());
                intent.putExtra("fToken", posts.get(getAdapterPosition()).getFcm());
                intent.putExtra("name", posts.get(getAdapterPosition()).getFullName());
                intent.putExtra("postId", posts.get(getAdapterPosition()).getPost_id() + "");

                activity.startActivity(intent);
            } else if (view.getId() == R.id.tvShareStatus) {
                Log.e("loked", "tvShareStatus");
                DialogInfoApp.shareText(activity, posts.get(getAdapterPosition()).getPost());
            }
        }

        @Override
        public void handleResponse(String key, Object response) {

        }
    }
}
