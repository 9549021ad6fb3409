/*
 * Declares the Retrofit endpoints the app calls. Retrofit builds the implementation from these
 * annotations, and each method returns an unstarted Call that the caller must enqueue or execute.
 * Form posts send a string map as url-encoded fields, while GETs take a query map, a path segment
 * or a full URL. Replies parse into the model types, a raw String, or an unparsed ResponseBody.
 */
package com.game.of.riches.retrofitconfig;

import android.support.annotation.Keep;

import com.game.of.riches.model.forgetpwd.ModelForgetPassword;
import com.game.of.riches.model.games.ModelGames;
import com.game.of.riches.model.posts.ModelPosts;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.model.showcomments.ModelShowComments;
import com.game.of.riches.model.users.ModelUsers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

@Keep
public interface ApiCall {
    @FormUrlEncoded
    @POST(value = "login")
    Call<Profile> login(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST(value = "register")
    Call<Profile> register(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST(value = "profile/update")
    Call<Profile> updateProfil(@FieldMap HashMap<String,String> params);

    /**
     * Same path as updateProfil, but sent as multipart, so the text fields must already be
     * RequestBody parts next to the file part.
     */
    @Multipart
    @POST(value = "profile/update")
    Call<Profile> updateProfileWithImage(@PartMap Map<String, RequestBody> params , @Part MultipartBody.Part file);

    @GET(value = "profile")
    Call<Profile> getMYProfile();

    @GET(value = "profiles")
    Call<ModelUsers> getProfiles(@QueryMap HashMap<String,String> params);

    @GET
    Call<ModelUsers> getProfilesNextpage(@Url String url);

    @GET
    Call<String> getBraintreeToken(@Url String url);

    /**
     * A String reply needs a converter that yields plain strings, and both the URL and the form
     * fields come from the caller.
     */
    @FormUrlEncoded @POST
    Call<String> BrainTreeCHeckOut(@Url String url, @FieldMap HashMap<String,String> params);

    @FormUrlEncoded @POST(value = "forget-password")
    Call<ModelForgetPassword> forgetpassword(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST(value = "fans")
    Call<ResponseBody>  fan(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST(value = "clicked")
    Call<ResponseBody>  clicked(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST(value = "comment")
    Call<ResponseBody> comment(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST(value = "postcomment")
    Call<ResponseBody> commentOnPost(@FieldMap HashMap<String,String> params);

    /**
     * Retrofit fills the placeholder from the argument and URL-encodes it into the path.
     */
    @GET(value = "comment/{user_id}")
    Call<ModelShowComments> showComments(@Path("user_id") String user_id);

    @GET(value = "commentbypost/{post_id}")
    Call<ModelShowComments> showPostComments(@Path("post_id") String post_id);
    @GET(value = "games")
    Call<ModelGames> showGames();

    @FormUrlEncoded
    @POST(value = "posts")
    Call<ResponseBody> addPost(@FieldMap HashMap<String,String> params);
    @GET(value = "mposts")
    Call<ModelPosts> showPosts();

    @FormUrlEncoded
    @POST(value = "likepost")
    Call<ResponseBody>  LikePost(@FieldMap HashMap<String,String> params);
}
