// Stand-in for Firebase Cloud Messaging (push service, not rebuilt here): an incoming message,
// read from an Intent's extras: "from" is the sender, every other extra is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        from = extras.getString("from");
        for (String key : extras.keySet()) {
            if (!key.equals("from")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
