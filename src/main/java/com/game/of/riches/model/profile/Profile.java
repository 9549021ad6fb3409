/*
 * Gson model wrapping the reply status and the user's profile Data; LoginActivity caches getData()
 * under shProfile when the status is true.
 */
package com.game.of.riches.model.profile;

import com.game.of.riches.model.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, register, profile and profile/update.
 */
public class Profile {

    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Status getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
