/*
 * Sends API requests through one shared instance. call or callWithImage picks the ApiCall method
 * for a DataEnum flag, stores the listener, and hands the Call to callRetrofit. callRetrofit
 * enqueues it and reports back through HandleRetrofitResp with the same flag and the parsed body.
 * The RestRetrofit client is built once, from the first context, so getInstance must run before
 * any call.
 */
package com.game.of.riches.retrofitconfig;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.DialogActivity;
import com.game.of.riches.utlitites.LoadingDialog;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * A singleton that maps a DataEnum name to one ApiCall request. It passes the parsed body to the
 * HandleRetrofitResp given with that request.
 */
public class HandelCalls {
    public static final String TAG = "HandelCalls";
    private static HandelCalls instance;
    /**
     * Set only when the instance is first created, so contexts passed to later getInstance calls
     * never reach the client.
     */
    private static RestRetrofit restRetrofit;
    private HandleRetrofitResp onRespnse;
    /**
     * Static and replaced on every getInstance, so callbacks that run later use the most recently
     * passed context for toasts and starting activities.
     */
    private static Context context;

    public static HandelCalls getInstance(Context context) {
        HandelCalls.context = context;
        if (instance == null) {
            instance = new HandelCalls();
            restRetrofit = RestRetrofit.getInstance(context);
        }
        return instance;
    }

    /**
     * An unknown flag returns before any request is sent, so the listener gets no callback.
     * showDialog must be non-null, because callRetrofit unboxes it.
     */
    public void call(String flag, HashMap<String, String> params, Boolean showDialog, HandleRetrofitResp onRespnse) {
        // callRetrofit keeps this listener for its own request, so a later call can't take the reply.
        this.onRespnse = onRespnse;
        Call call;
        if (flag.equals(DataEnum.LoginApiCall.name())) {
            call = restRetrofit.getClientService().login(params);
        } else if (flag.equals(DataEnum.registerCall.name())) {
            call = restRetrofit.getClientService().register(params);
        } else if (flag.equals(DataEnum.updateProfile.name())) {
            call = restRetrofit.getClientService().updateProfil(params);
        } else if (flag.equals(DataEnum.callMyProfile.name())) {
            call = restRetrofit.getClientService().getMYProfile();
        } else if (flag.equals(DataEnum.callAllProfiles.name()) || flag.equals(DataEnum.calltopProfiles.name())) {
            call = restRetrofit.getClientService().getProfiles(params);
        } else if (flag.equals(DataEnum.call_get_profile_next_page.name())) {
            // The full URL is stored in params under the key equal to this flag's own name.
            String url = params.get(DataEnum.call_get_profile_next_page.name());
            call = restRetrofit.getClientService().getProfilesNextpage(url);
        } else if (flag.equals(DataEnum.call_get_braintree_token.name())) {
            // Passing the base URL as @Url sends the request to that address itself rather than to
            // a relative path.
            String url = Constant.baseUrl;
            call = restRetrofit.getClientService().getBraintreeToken(url);
        }else if (flag.equals(DataEnum.call_get_braintree_check_out.name())) {
            String url = Constant.baseUrl;
            call = restRetrofit.getClientService().BrainTreeCHeckOut(url,params);
        }else if (flag.equals(DataEnum.call_forget_pwd.name())) {
            call = restRetrofit.getClientService().forgetpassword(params);
        }else if (flag.equals(DataEnum.call_fans.name())) {
            call = restRetrofit.getClientService().fan(params);
        }else if (flag.equals(DataEnum.call_clicked.name())) {
            call = restRetrofit.getClientService().clicked(params);
        }else if (flag.equals(DataEnum.call_comment.name())) {
            call = restRetrofit.getClientService().comment(params);
        }else if (flag.equals(DataEnum.call_comment_on_post.name())) {
            call = restRetrofit.getClientService().commentOnPost(params);
        }else if (flag.equals(DataEnum.call_show_comment.name())) {
            // Only the "userId" entry is used, as the path segment; any other params entries are
            // ignored.
            String userId = params.get("userId");
            call = restRetrofit.getClientService().showComments(userId);
        } else if (flag.equals(DataEnum.call_show_post_comments.name())) {
            String postId = params.get("postId");
            call = restRetrofit.getClientService().showPostComments(postId);
        } else if (flag.equals(DataEnum.call_show_games.name())) {
            call = restRetrofit.getClientService().showGames();
        } else if (flag.equals(DataEnum.call_add_post.name())) {
            call = restRetrofit.getClientService().addPost(params);
        } else if (flag.equals(DataEnum.call_like_post.name())) {
            call = restRetrofit.getClientService().LikePost(params);
        }else if (flag.equals(DataEnum.call_get_post.name())) {
            call = restRetrofit.getClientService().showPosts();
        } else
            return;

        callRetrofit(call, flag, showDialog);
    }

    /**
     * The request runs asynchronously, so the listener and the dialog flag are captured as finals
     * for the callbacks below.
     */
    public <T> void callRetrofit(Call<T> call, final String flag, final Boolean ShowDialog) {
        final HandleRetrofitResp onRespnse = this.onRespnse;
        // A dialog is built for every request, but it is shown and dismissed only when ShowDialog
        // is true, so both callbacks dismiss under that same test.
        final LoadingDialog progressDialog = new LoadingDialog(context);
        if (ShowDialog) {
            progressDialog.show();
        }
        call.enqueue(new Callback<T>() { @Override
        public void onResponse(Call<T> call, Response<T> response) {
            Log.d("test", "onResponse() called with: call = [" + call + "], response = [" + response + "]"+"response returned");

            if (ShowDialog) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "onResponse: " + response.toString());
            // Only code 200 can reach the listener. A 201 or 204 fails this test and is not 400 or
            // 401 either, so it produces no callback, and a 200 with a null body is dropped too.
            if (response.code() == 200) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (onRespnse != null) {
                            Log.d("testing", "onResponse() minma called with: call = [" + call + "], response = [" + response + "]");

                        }
                        onRespnse.handleResponse(flag, response.body());
                    }
                }
            } else if (response.code() == 400 || response.code() == 401) {
                Log.e("res1","resp");

                if (onRespnse != null) {
                    Log.e("res2","resp");

                    try {
                        Log.e("res3","resp");

                        // The error body is parsed as JSON, and its "message" string becomes the
                        // toast text. A non-JSON body or a missing key lands in the JSONException
                        // catch, and the listener itself is never called for 400 or 401.
                        JSONObject json = new JSONObject(response.errorBody().string());
                        TastyToast.makeText(context, json.getString("message"), Toast.LENGTH_LONG, TastyToast.ERROR);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (ShowDialog) {
                    progressDialog.dismiss();
                }
                // IOException covers network failures such as no connection; these open
                // DialogActivity. Any other throwable only gets an error toast with its message. A
                // failed games request is reported under the offline-games flag with a null body,
                // so that handler must accept null.
                if (t instanceof IOException) {
                    Log.e("nt","problem");
                    context.startActivity(new Intent(context, DialogActivity.class));
                    if ( flag.equals(DataEnum.call_show_games.name())) {
                        onRespnse.handleResponse(DataEnum.call_show_offline_games.name(),null);
                    }
                    //handle failure due to internet issue
                } else {
                    //handle failure related to conversions
                    TastyToast.makeText(context, t.getMessage(), Toast.LENGTH_LONG, TastyToast.ERROR).show();
                }
            }
        });
    }

    /**
     * Only the updateProfile flag is handled; any other flag stores the listener and sends
     * nothing. The file goes with the text parts to the same profile/update endpoint.
     */
    public void callWithImage(String flag, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, Boolean showDialog, HandleRetrofitResp onRespnse) {
        this.onRespnse = onRespnse;
        if (flag.equals(DataEnum.updateProfile.name())) {
            Call call = restRetrofit.getClientService().updateProfileWithImage(params, file);
            callRetrofit(call, flag, showDialog);
        }
    }

    /**
     * A request already enqueued keeps the listener it captured, so this replacement only affects
     * later callRetrofit runs.
     */
    public void setonRespnseSucess(HandleRetrofitResp onRespnse) {
        this.onRespnse = onRespnse;
    }

}
