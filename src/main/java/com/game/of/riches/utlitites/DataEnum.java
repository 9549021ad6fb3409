/*
 * Each constant is used by its name() string: the call names tag requests and responses, and the
 * rest are preference keys.
 */
package com.game.of.riches.utlitites;

/**
 * Names of the API calls (HandelCalls flags) and of the stored preferences.
 */
public enum DataEnum {
    LoginApiCall,
    registerCall,
    updateProfile,
    callMyProfile,
    callAllProfiles,
    calltopProfiles,
    call_get_profile_next_page,
    call_get_braintree_token,
    call_get_braintree_check_out,
    call_forget_pwd,
    call_fans,
    call_clicked,
    call_comment,
    call_comment_on_post,
    call_show_comment,
    call_show_post_comments,
    call_show_games,
    call_show_offline_games,
    call_add_post,
    call_like_post,
    call_get_post,
    /**
     * AuthToken, shProfile and base_url are stored preference keys, so renaming them loses values
     * already saved.
     */
    AuthToken,
    shProfile,
    shFirebaseToken,
    isFreeUnabled,
    isFreeSearch,
    base_url,
    rewarded
}
