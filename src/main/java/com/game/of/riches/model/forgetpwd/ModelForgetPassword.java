package com.game.of.riches.model.forgetpwd;

import com.game.of.riches.model.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of forget-password: only the status object with its message.
 */
public class ModelForgetPassword {

    @SerializedName("status")
    @Expose
    private Status status;

    public Status getStatus() {
        return status;
    }
}
