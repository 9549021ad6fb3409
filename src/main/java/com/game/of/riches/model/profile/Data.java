/*
 * Holds a user profile read from JSON by Gson, with each annotated field mapped to a snake_case
 * key and every value stored as a String. Numeric JSON values arrive as their text, e.g. "id": 42
 * becomes "42". The defaults for fans and hands apply only when the key is missing, because an
 * explicit JSON null overwrites them. Getters return fields unchanged, except getHands, which maps
 * null and empty to "0".
 */
package com.game.of.riches.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Starts as "0" so an absent key reads as zero, but a JSON null or "" comes back through
     * getFans unchanged.
     */
    @SerializedName("fans")
    @Expose
    private String fans="0";

    @SerializedName("skype_acc")
    @Expose
    private String skype_acc;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("telegram_acc")
    @Expose
    private String telegram_acc;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("date_of_birth")
    @Expose
    private String date_of_birth;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("full_name")
    @Expose
    private String full_name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("country_code")
    @Expose
    private String country_code;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * profile_id is a separate key from id, and both are kept exactly as received.
     */
    @SerializedName("profile_id")
    @Expose
    private String profile_id;

    @SerializedName("level")
    @Expose
    private String level;

    /**
     * Same "0" starting value as fans, but getHands adds a guard for null and empty values.
     */
    @SerializedName("hands")
    @Expose
    private String hands="0";

    @SerializedName("earning")
    @Expose
    private String earning;

    @SerializedName("status_note")
    @Expose
    private String status_note;

    @SerializedName("instagram_acc")
    @Expose
    private String instagram_acc;

    @SerializedName("facebook_acc")
    @Expose
    private String facebook_acc;

    @SerializedName("whatsapp_acc")
    @Expose
    private String whatsapp_acc;

    @SerializedName("recieved")
    @Expose
    private String recieved;

    @SerializedName("long_point")
    @Expose
    private String long_point;

    @SerializedName("lat_point")
    @Expose
    private String lat_point;

    /**
     * Comes from its own key alongside date_of_birth; neither value is derived from the other
     * here.
     */
    @SerializedName("date_of_birth_readable")
    @Expose
    private String date_of_birth_readable;

    @SerializedName("avatar_link")
    @Expose
    private String avatar_link;

    private String uri="";





    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_link() {
        return avatar_link;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getDate_of_birth_readable() {
        return date_of_birth_readable;
    }

    public String getEarning() {
        return earning;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook_acc() {
        return facebook_acc;
    }

    /**
     * Unlike getHands, this returns null or "" unchanged when the server sent them.
     */
    public String getFans() {
        return fans;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * For example, null gives "0", "" gives "0" and "5" gives "5". A blank value such as " " is
     * returned as is, since only the exact empty string is checked.
     */
    public String getHands() {
        // an empty or null value from the server counts as zero
        if (hands == null || hands.equals("")) {
            return "0";
        }
        return hands;
    }

    public String getId() {
        return id;
    }

    public String getInstagram_acc() {
        return instagram_acc;
    }

    public String getLat_point() {
        return lat_point;
    }

    public String getLevel() {
        return level;
    }

    public String getLong_point() {
        return long_point;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public String getRecieved() {
        return recieved;
    }

    public String getSkype_acc() {
        return skype_acc;
    }

    public String getStatus_note() {
        return status_note;
    }

    public String getTelegram_acc() {
        return telegram_acc;
    }

    public String getToken() {
        return token;
    }

    public String getUri() {
        return uri;
    }

    public String getWhatsapp_acc() {
        return whatsapp_acc;
    }

    /**
     * Setters store exactly what they receive, and apart from hands the getters return that same
     * value.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_link(String avatar_link) {
        this.avatar_link = avatar_link;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setDate_of_birth_readable(String date_of_birth_readable) {
        this.date_of_birth_readable = date_of_birth_readable;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook_acc(String facebook_acc) {
        this.facebook_acc = facebook_acc;
    }

    /**
     * Storing null here makes getFans return null, whereas setHands(null) still reads back as "0".
     */
    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHands(String hands) {
        this.hands = hands;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstagram_acc(String instagram_acc) {
        this.instagram_acc = instagram_acc;
    }

    public void setLat_point(String lat_point) {
        this.lat_point = lat_point;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLong_point(String long_point) {
        this.long_point = long_point;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setRecieved(String recieved) {
        this.recieved = recieved;
    }

    public void setSkype_acc(String skype_acc) {
        this.skype_acc = skype_acc;
    }

    public void setStatus_note(String status_note) {
        this.status_note = status_note;
    }

    public void setTelegram_acc(String telegram_acc) {
        this.telegram_acc = telegram_acc;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Apart from a Gson key named uri, this is the only way the empty default gets replaced.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWhatsapp_acc(String whatsapp_acc) {
        this.whatsapp_acc = whatsapp_acc;
    }
}
