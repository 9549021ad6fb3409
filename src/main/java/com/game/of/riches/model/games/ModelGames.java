/*
 * Gson target for a response that holds a status object and a list of Datum entries, read from the
 * "status" and "data" keys.
 */
package com.game.of.riches.model.games;

import com.game.of.riches.model.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelGames {

    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;

    public ArrayList<Datum> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
