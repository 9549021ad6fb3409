/*
 * Gson model of a users reply: the status object, the list of users Data and a Pagination object
 * beside them.
 */
package com.game.of.riches.model.users;

import com.game.of.riches.model.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of profiles (one page of users).
 */
public class ModelUsers {

    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("data")
    @Expose
    private List<Data> data;
    /**
     * Read from the "pagination" key next to the list.
     */
    @SerializedName("pagination")
    @Expose
    private Pagination pagination;

    public Status getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
