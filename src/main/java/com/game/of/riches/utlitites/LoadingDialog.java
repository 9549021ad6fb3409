package com.game.of.riches.utlitites;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while an API call runs (show/dismiss).
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
