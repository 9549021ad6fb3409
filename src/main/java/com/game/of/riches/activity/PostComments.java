/*
 * Shows the comments of one post (or chat room) and lets the user add one. onCreate reads postId
 * and userId from the intent and requests the comment list, and handleResponse replaces the
 * adapter with the server's list. A new comment is sent to the server and appended locally at
 * once. A "msg" broadcast whose userIdCh matches this screen's userId re-requests the list, and
 * the receiver lives from onCreate to onDestroy.
 */
package com.game.of.riches.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.adapter.AdapterComments;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.model.showcomments.Datum;
import com.game.of.riches.model.showcomments.ModelShowComments;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PostComments extends AppCompatActivity implements HandleRetrofitResp {

    private EditText commentInput;
    private RecyclerView commentsList;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterComments commentsAdapter;
    private ImageView sendImage;
    TextView sendText;
    private String postId = "";
    private String userId = "";
    /**
     * Registered in onCreate and unregistered in onDestroy; it refreshes the comment list when a
     * matching "msg" broadcast arrives.
     */
    BroadcastReceiver messageReceiver;


    private void registerMessageReceiver() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                switch (action) {
                    case "msg":
                        // Only a broadcast for the same user as this screen's userId extra
                        // triggers a reload; others are ignored.
                        if (intent.getStringExtra("userIdCh").equals(userId)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("postId", postId);
                            HandelCalls.getInstance(PostComments.this).call(DataEnum.call_show_post_comments.name(), params, false, PostComments.this);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter("msg");
        registerReceiver(messageReceiver, filter);
    }

    private void loadAds() {
        HelpMe.loadBannerAd(this, findViewById(R.id.adView),getString(R.string.mobads_comment));
    }

    private void initViews() {
        commentInput = findViewById(R.id.edComment);
        sendText = findViewById(R.id.tvSend);
        sendImage = findViewById(R.id.imgSend);

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("addcomment", "");
                submitComment();
            }
        });

        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("addcomment", "");
                submitComment();
            }
        });

        // The default hint names the status from the intent; the chat room names below replace it
        // with the generic message hint.
        commentInput.setHint("comment on  status [" + getIntent().getStringExtra("status") + "]");
        String name = getIntent().getStringExtra("name");
        if (name.equals("Join Public Chat Room")|| name.equals("غرفة دردشة")) {
            commentInput.setHint(getString(R.string.write_msg));
        }
    }

    /**
     * Empty text shows an inline error and sends nothing; otherwise the server call and the local
     * append both use the same text before the field is cleared.
     */
    private void submitComment() {
        if (!commentInput.getText().toString().isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            Data profile = PrefsUtil.getBuilder(PostComments.this).getObject(DataEnum.shProfile.name(), Data.class);

            // This local shadows the field: it is the signed-in user's id from prefs, while the
            // field holds the intent's userId.
            String userId = profile.getId();
            params.put("userId", getIntent().getStringExtra("userId"));
            params.put("postId", getIntent().getStringExtra("postId"));
            params.put("comment", commentInput.getText().toString());
            params.put("userIdComment", userId);
            params.put("emailUserComment", userId);
            params.put("name", getIntent().getStringExtra("name"));
            // Status falls back to "" when the intent has no such extra.
            params.put("status", getIntent().hasExtra("status") ? getIntent().getStringExtra("status") : "");
            HandelCalls.getInstance(this).call(DataEnum.call_comment_on_post.name(), params, false, this);

            // The comment is built from the stored profile and shown at once, without waiting for
            // the server's reply.
            Datum data = new Datum();
            data.setAvatar(profile.getAvatar());
            data.setComment(commentInput.getText().toString());
            data.setFullName(profile.getFull_name());
            data.setLevel(profile.getLevel());
            data.setUserId(profile.getId());
            commentsAdapter.addComment(data);
            // Scrolls to the last item so the new comment is visible; the adapter's list must be
            // public for this.
            commentsList.scrollToPosition(commentsAdapter.comments.size() - 1);

            commentInput.setText("");

        } else {
            commentInput.setError(getResources().getString(R.string.add_comment));
        }
    }

    /**
     * Starts with an empty list so submitComment can append before the first server reply replaces
     * the adapter.
     */
    private void initRecyclerView() {
        commentsList = findViewById(R.id.rec);
        layoutManager = new GridLayoutManager(this, 1);
        commentsList.setLayoutManager(layoutManager);
        commentsAdapter = new AdapterComments(new ArrayList<Datum>(), this);
        commentsList.setAdapter(commentsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initViews();
        initRecyclerView();
        loadAds();
        // The receiver reads postId and userId only when a broadcast arrives, so assigning them
        // just below is in time for any later message.
        registerMessageReceiver();
        postId = getIntent().getStringExtra("postId");
        userId = getIntent().getStringExtra("userId");
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", postId);
        HandelCalls.getInstance(this).call(DataEnum.call_show_post_comments.name(), params, true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleResponse(String tag, Object response) {
        if (tag.equals(DataEnum.call_show_post_comments.name())) {
            ModelShowComments showComments = (ModelShowComments) response;
            // A new adapter replaces the old one, so comments added locally are dropped in favour
            // of the server's list, which then scrolls to its end.
            commentsAdapter = new AdapterComments(showComments.getData(), this);
            commentsList.setAdapter(commentsAdapter);
            commentsList.scrollToPosition(commentsAdapter.comments.size() - 1);
        }
    }
}
