/*
 * Holds one user profile as Gson maps it from JSON, with each field named after its key. Most
 * accessors pass the stored string through, but three getters shape the value. getFans and
 * getHands turn null or empty into "0". getGender rewrites the codes "1" and "2" into "male" and
 * "female" and stores the result back. Because of that write-back, reading gender changes the
 * object's state, so the field holds either the raw code or the word depending on whether
 * getGender has run.
 */
package com.game.of.riches.model.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds this class through its implicit no-arg constructor, so the field initializers run
 * before the JSON values are applied, and a response without a fans or hands key keeps "0".
 */
public class Data {


    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("avatar_link")
    @Expose
    private String avatar_link;
    @SerializedName("clicked")
    @Expose
    private String clicked;
    @SerializedName("country_code")
    @Expose
    private String country_code;
    /**
     * date_of_birth and date_of_birth_readable are separate keys; nothing here derives one from
     * the other or parses either, so both stay as the server sent them.
     */
    @SerializedName("date_of_birth")
    @Expose
    private String date_of_birth;
    @SerializedName("date_of_birth_readable")
    @Expose
    private String date_of_birth_readable;
    @SerializedName("earning")
    @Expose
    private String earning;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("facebook_acc")
    @Expose
    private String facebook_acc;
    /**
     * The "0" default covers only a missing key; a JSON null or "" overwrites it, and the getter
     * then maps that back to "0".
     */
    @SerializedName("fans")
    @Expose
    private String fans = "0";
    @SerializedName("fcm")
    @Expose
    private String fcm;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("hands")
    @Expose
    private String hands = "0";
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("instagram_acc")
    @Expose
    private String instagram_acc;
    /**
     * Coordinates are held as String; Gson's string adapter reads a JSON number under these keys
     * as its text, so "lat_point": 12.5 arrives as "12.5", and nothing checks that it is numeric.
     */
    @SerializedName("lat_point")
    @Expose
    private String lat_point;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("long_point")
    @Expose
    private String long_point;
    @SerializedName("profile_id")
    @Expose
    private String profile_id;
    @SerializedName("recieved")
    @Expose
    private String recieved;
    @SerializedName("skype_acc")
    @Expose
    private String skype_acc;
    @SerializedName("status_note")
    @Expose
    private String status_note;
    @SerializedName("telegram_acc")
    @Expose
    private String telegram_acc;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("whatsapp_acc")
    @Expose
    private String whatsapp_acc;

    /**
     * Other getters return the stored value unchanged, which is null when the key was absent or
     * null.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_link() {
        return avatar_link;
    }

    public String getClicked() {
        return clicked;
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

    public String getFans() {
        // An empty string or null is reported as "0". Any other value, including non-numeric text,
        // is returned as is.
        if (fans == null || fans.equals("")){
            return  "0";
        }else {
            return fans;
        }
    }

    public String getFcm() {
        return fcm;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * Example: a raw "2" makes the first call store and return "female"; a second call finds
     * "female", matches neither branch and returns it unchanged. Any value other than "1" or "2",
     * null included, is returned as is. After a first call, serializing this object with Gson
     * writes the word rather than the code, and setGender stores a raw code that the next call
     * converts again.
     */
    public String getGender() {
        if ("1".equals(gender)){
            // Writing to the field rather than to a local variable makes the conversion persist
            // across calls.
            gender = "male";
        }else if ("2".equals(gender)){
            gender="female";
        }
        return gender;
    }

    public String getHands() {
        // Same rule as getFans: "" or null becomes "0" and other values pass through.
        if (hands == null || hands.equals("")){
          return "0";
        }else {
            return hands;
        }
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

    public String getUser_id() {
        return user_id;
    }

    public String getWhatsapp_acc() {
        return whatsapp_acc;
    }

    /**
     * Setters store values exactly as given; neither the "0" default nor the gender mapping is
     * applied, since those happen only on read.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_link(String avatar_link) {
        this.avatar_link = avatar_link;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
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

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWhatsapp_acc(String whatsapp_acc) {
        this.whatsapp_acc = whatsapp_acc;
    }
}
