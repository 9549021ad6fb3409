package com.game.of.riches.utlitites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.game.of.riches.dialog.DialogInfoApp;

/**
 * Shows the no-internet dialog; its OK button finishes this activity.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogInfoApp.showNoInternetDialog(this);
    }
}
