/*
 * Entry screen for users with no saved token: it shows a toolbar and a banner ad, opens an info
 * dialog when the description is tapped, and offers buttons for registering or logging in. Which
 * registration screen opens depends on the free flag that SplashScreen saved.
 */
package com.game.of.riches.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.game.of.riches.R;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;

import io.fabric.sdk.android.Fabric;

public class StartActivity extends BaseActivity {
    private Button registerButton;
    private Button loginButton;

    private void setupAdView() {
        HelpMe.loadBannerAd(this, findViewById(R.id.adView), getString(R.string.mobads_star_act));
    }

    /**
     * Wraps the base context with LocaleHelper's locale before resources are loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
        Log.e("onbase", "base0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics here as well, as SplashScreen does.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_start);
        setSupportActionBar(findViewById(R.id.toolbar));
setupAdView();
        // getSupportActionBar works only because the toolbar was set two lines earlier.
        getSupportActionBar().setTitle(getString(R.string.app_name));
        findViewById(R.id.tvDescreption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInfoApp.showInfoDialog(StartActivity.this,getString(R.string.info_app));

            }
        });

        registerButton = findViewById(R.id.start_reg_btn);
        loginButton = findViewById(R.id.start_login_btn);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent register_intent;
                // NotFreeRegisterActivity opens when isFreeUnabled holds anything but "true"; when
                // the value is "true" or missing, RegisterActivity opens.
                if (!PrefsUtil.getBuilder(StartActivity.this).getString(DataEnum.isFreeUnabled.name(),"true").equals("true")){

                    register_intent = new Intent(StartActivity.this, NotFreeRegisterActivity.class);
                }else {
 register_intent = new Intent(StartActivity.this, RegisterActivity.class);
                }

                startActivity(register_intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent login_intent = new Intent(StartActivity.this, LoginActivity.class);
                startActivity(login_intent);
            }
        });

    }

}
