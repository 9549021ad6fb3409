/*
 * Shows the page named by the url extra in a web view with JavaScript enabled. At the same time it
 * loads a rewarded video ad, whose pause, resume and destroy follow the activity's lifecycle. A
 * non-empty from extra forces landscape. Of the ad callbacks, only the load callback has a body,
 * and it acts only when from is empty.
 */
package com.game.of.riches.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebViewClient;

import com.game.of.riches.R;
import com.game.of.riches.utlitites.HelpMe;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The class name hides the framework WebView, so that type is written out in full wherever it is
 * used.
 */
public class WebView extends Activity implements RewardedVideoAdListener {

    RewardedVideoAd rewardedVideoAd;
    String url, from;
    private android.webkit.WebView webView;

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.mobwebviewvideo),
                new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_web_view);
        // The listener is set before loading so every ad callback reaches this activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        // Callers must pass from; an empty string keeps the default orientation, and any other
        // value locks the screen to landscape.
        if (!from.equals("")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        // This client replaces the plain one set above, so it alone handles page events and logs
        // each finished URL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView webView, String url) {
                Log.e("url", url);
            }
        });

    }

    @Override
    protected void onResume() {
        // The ad is resumed, paused and destroyed together with the activity, before the matching
        // super call.
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (from.equals("")) {
            HelpMe.getInstance(this);
            HelpMe.getProfileLevel().equals("25");
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
