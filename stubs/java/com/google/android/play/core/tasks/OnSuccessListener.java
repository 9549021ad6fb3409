// Stand-in for Play Core tasks (app-store service, not rebuilt here): success callback.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
