/*
 * Shows and sends comments on one user's status, keyed by the userId intent extra. onCreate reads
 * userId, builds the views with an empty adapter, registers a broadcast receiver and requests the
 * list; handleResponse then swaps in an adapter holding the returned comments. Sending posts the
 * comment and at once adds a local copy built from the cached profile. A "msg" broadcast for the
 * same userId reloads the list without the spinner. The receiver registered in onCreate is
 * unregistered in onDestroy.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.game.of.riches.R;
import com.game.of.riches.adapter.AdapterComments;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.model.showcomments.Datum;
import com.game.of.riches.model.showcomments.ModelShowComments;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * PostComments for a user's status instead of a post: the list and the send go by userId.
 */
public class Comments extends AppCompatActivity implements HandleRetrofitResp {

    private EditText commentInput;
    private RecyclerView commentsList;
    private AdapterComments commentsAdapter;
    /**
     * Overwritten in onCreate from the intent; every request and the broadcast check use it.
     */
    private String userId = "";
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    BroadcastReceiver messageReceiver;

    /**
     * Requests the list under the call_show_comment tag, which handleResponse matches; showDialog
     * is true only for the first load, so broadcast reloads run without the spinner.
     */
    private void loadComments(boolean showDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HandelCalls.getInstance(this).call(DataEnum.call_show_comment.name(), params, showDialog, this);
    }

    private void registerMessageReceiver() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits the action to "msg"; the userIdCh extra is compared so
                // that broadcasts about other users' threads do not trigger a reload.
                if ("msg".equals(intent.getAction()) && userId.equals(intent.getStringExtra("userIdCh"))) {
                    loadComments(false);
                }
            }
        };
        registerReceiver(messageReceiver, new IntentFilter("msg"));
    }

    private void initViews() {
        commentInput = findViewById(R.id.edComment);
        // The text and image send buttons share one listener, so both behave the same.
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        };
        findViewById(R.id.tvSend).setOnClickListener(send);
        findViewById(R.id.imgSend).setOnClickListener(send);

        commentInput.setHint("comment on  status [" + getIntent().getStringExtra("status") + "]");
        // The status hint is replaced when the name extra equals the public_room string.
        if (getString(R.string.public_room).equals(getIntent().getStringExtra("name"))) {
            commentInput.setHint(getString(R.string.write_msg));
        }
        commentsList = findViewById(R.id.rec);
        commentsList.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts with an empty list so the RecyclerView has an adapter before the first response
        // arrives.
        commentsAdapter = new AdapterComments(new ArrayList<Datum>(), this);
        commentsList.setAdapter(commentsAdapter);
    }

    private void submitComment() {
        // Empty input only sets an error on the field, and nothing is sent.
        if (!commentInput.getText().toString().isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            // The logged-in user's profile, stored as JSON under shProfile by LoginActivity.
            Data profile = PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class);

            params.put("userId", userId);
            params.put("comment", commentInput.getText().toString());
            params.put("userIdComment", profile.getId());
            params.put("emailUserComment", profile.getId());
            params.put("name", getIntent().getStringExtra("name"));
            params.put("status", getIntent().hasExtra("status") ? getIntent().getStringExtra("status") : "");
            // Sent without the spinner; handleResponse ignores the call_comment tag, so this
            // answer does not reload the list.
            HandelCalls.getInstance(this).call(DataEnum.call_comment.name(), params, false, this);

            // A local entry is built from the profile and the typed text so the comment shows at
            // once; the text must be read before setText("") empties the field.
            Datum data = new Datum();
            data.setAvatar(profile.getAvatar());
            data.setComment(commentInput.getText().toString());
            data.setFullName(profile.getFull_name());
            data.setLevel(profile.getLevel());
            data.setUserId(profile.getId());
            commentsAdapter.addComment(data);
            commentsList.scrollToPosition(commentsAdapter.comments.size() - 1);
            commentInput.setText("");
        } else {
            commentInput.setError(getResources().getString(R.string.add_comment));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Read before initViews, the receiver and the first load, which all depend on it.
        userId = getIntent().getStringExtra("userId");
        initViews();
        HelpMe.loadBannerAd(this, findViewById(R.id.adView), getString(R.string.mobads_comment));
        registerMessageReceiver();
        // Runs after initViews because handleResponse sets the adapter on commentsList.
        loadComments(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the context in the stored language before any resources are read.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleResponse(String tag, Object response) {
        if (tag.equals(DataEnum.call_show_comment.name())) {
            ModelShowComments showComments = (ModelShowComments) response;
            // The server's list replaces the old adapter, including any comments added locally,
            // and the view scrolls to its last item.
            commentsAdapter = new AdapterComments(showComments.getData(), this);
            commentsList.setAdapter(commentsAdapter);
            commentsList.scrollToPosition(commentsAdapter.comments.size() - 1);
        }
    }
}
