/*
 * Response holder pairing a Status with a list of Post items. Without annotations, Gson reads the
 * JSON keys "status" and "data" by field name.
 */
package com.game.of.riches.model.posts;

import com.game.of.riches.model.Status;
import java.util.List;

public class ModelPosts {

    private Status status;
    private List<Post> data = null;

    public List<Post> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(List<Post> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
