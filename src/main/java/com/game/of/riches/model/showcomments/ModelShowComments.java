/*
 * Wraps a show-comments response, with Gson filling data with one Datum per array element and
 * status from its key.
 */
package com.game.of.riches.model.showcomments;

import com.game.of.riches.model.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelShowComments {

/**
 * This is null, not empty, when the key is absent, so check it before iterating.
 */
@SerializedName("data")
@Expose
private List<Datum> data = null;
@SerializedName("status")
@Expose
private Status status;

public List<Datum> getData() {
return data;
}

public Status getStatus() {
return status;
}

public void setData(List<Datum> data) {
this.data = data;
}

public void setStatus(Status status) {
this.status = status;
}

}
