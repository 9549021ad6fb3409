/*
 * When Firebase reports a new instance ID token, onTokenRefresh fetches the current token and
 * saves it through PrefsUtil under the key shFirebaseToken. The new value overwrites whatever was
 * stored before.
 */
package com.game.of.riches.firebase;

import android.util.Log;

import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class CustomFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String logTag = CustomFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        // Only the fact of the refresh is logged, at error level, and the token value itself is
        // kept out of the log.
        Log.e(logTag , "Token Value refreshed");
        PrefsUtil.getBuilder(getApplicationContext()).putString(DataEnum.shFirebaseToken.name(),recent_token).save();
    }

}
