/*
 * Shows briefly at launch, starts crash reporting, and fetches Firebase Remote Config into
 * preferences. After 300 ms it routes to a notification target, StartActivity or HomeActivity. The
 * fetch finishes on its own schedule and the timer does not wait for it; screens opened later read
 * the stored flags.
 */
package com.game.of.riches.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.game.of.riches.R;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends AppCompatActivity {
    private void fetchRemoteConfig() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();


        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // A one-second cache expiration means almost every launch fetches again.
        long cacheExpiration = 1;

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // activateFetched makes the fetched values the ones that getBoolean
                            // and getString return.
                            mFirebaseRemoteConfig.activateFetched();
                            boolean isFreeUnabled = mFirebaseRemoteConfig.getBoolean("free");
                            boolean enable_search = mFirebaseRemoteConfig.getBoolean("enable_search");
                            String base_url = mFirebaseRemoteConfig.getString("base_url");

                            // The values are stored as strings, so the booleans become "true" or
                            // "false", which is the form StartActivity and RegisterActivity
                            // compare against.
                            PrefsUtil.getBuilder(SplashScreen.this).put(DataEnum.base_url.name(), base_url).apply();
                            PrefsUtil.getBuilder(SplashScreen.this).put(DataEnum.isFreeSearch.name(), enable_search + "").apply();

                            PrefsUtil.getBuilder(SplashScreen.this).put(DataEnum.isFreeUnabled.name(), isFreeUnabled + "").apply();

                            Log.e("issucess", isFreeUnabled + "");
                        } else {
                            // On failure only the free flag is stored, read from the active values
                            // or the XML defaults.
                            boolean isFreeUnabled = mFirebaseRemoteConfig.getBoolean("free");
                            PrefsUtil.getBuilder(SplashScreen.this).put(DataEnum.isFreeUnabled.name(), isFreeUnabled + "").apply();
                            Log.e("issucessnoo", isFreeUnabled + "");
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        fetchRemoteConfig();

        // Routing waits 300 ms on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // An empty token means no saved login.
                String authToken = PrefsUtil.getBuilder(SplashScreen.this).getString(DataEnum.AuthToken.name(), "");

                Intent intent = getIntent();
                // A notification can name a fully qualified activity class in click_action;
                // Class.forName loads it, and any failure falls back to StartActivity.
                if (intent.hasExtra("click_action")) {
                    try {
                        Class notificationActivity = Class.forName(intent.getStringExtra("click_action"));
                        Intent newIntent = new Intent(getApplicationContext(), notificationActivity);
                        Bundle bundle = intent.getExtras();
                        // With no extras bundle, nothing is started and the splash stays open.
                        if (bundle != null) {
                            newIntent.putExtras(bundle);
                            for (String key : bundle.keySet()) {
                                Log.e("kk", key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
                            }
                            startActivity(newIntent);
                            finish();

                        }
                    } catch (Exception e) {
                        startActivity(new Intent(SplashScreen.this, StartActivity.class));
                        finish();
                        e.printStackTrace();
                    }
                } else {
                    // Without a saved token the user goes to StartActivity, otherwise straight to
                    // HomeActivity.
                    if (authToken.equals(""))
                        startActivity(new Intent(SplashScreen.this, StartActivity.class));
                    else
                        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                    finish();
                }


            }
        }, 300);


    }

}
