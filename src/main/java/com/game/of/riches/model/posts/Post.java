/*
 * Plain data holder for one post entry that combines post fields with the posting user's profile
 * fields, filled by Gson and read through getters. Only fullName and userId carry @SerializedName,
 * so they come from full_name and user_id. Every other field matches a JSON key spelled exactly
 * like the field, such as countryCode or post_id. Int fields stay 0 when their key is absent or
 * null, while String and Object fields stay null.
 */
package com.game.of.riches.model.posts;

import com.google.gson.annotations.SerializedName;

public class Post {

    private String avatar;
    /**
     * Like every int field here, Gson accepts a numeric string such as "3" for this field, but a
     * non-numeric string fails the whole parse.
     */
    private int clicked;
    private String countryCode;
    private String createdAt;
    private String dateOfBirth;
    private String earning;
    private String facebookAcc;
    /**
     * fans and hands are ints here, while the profile Data class holds keys of the same names as
     * Strings.
     */
    private int fans;
    private String fcm;
    @SerializedName("full_name")
    private String fullName;
    private int gender;
    private int hands;
    private int id;
    private String instagramAcc;
    /**
     * The coordinates stay as text, and nothing here parses or validates them, so any string from
     * the server is kept.
     */
    private String latPoint;
    private int level;
    private int likes;
    private String longPoint;
    private String post;
    /**
     * post_id keeps the key's value as text, and a numeric JSON value becomes its digits, e.g. 15
     * becomes "15"; id, by contrast, is an int.
     */
    private String post_id;
    private String recieved;
    private String skypeAcc;
    private String statusNote;
    private String telegramAcc;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives String,
     * a number gives Double, an object gives a map, an array gives a list and null leaves it null.
     */
    private Object transactionId;
    private String updatedAt;
    /**
     * user_id is parsed into an int, so a number outside int range fails the parse.
     */
    @SerializedName("user_id")
    private int userId;
    private String whatsappAcc;

    public String getAvatar() {
        return avatar;
    }

    public int getClicked() {
        return clicked;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEarning() {
        return earning;
    }

    public String getFacebookAcc() {
        return facebookAcc;
    }

    public int getFans() {
        return fans;
    }

    public String getFcm() {
        return fcm;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGender() {
        return gender;
    }

    public int getHands() {
        return hands;
    }

    public int getId() {
        return id;
    }

    public String getInstagramAcc() {
        return instagramAcc;
    }

    public String getLatPoint() {
        return latPoint;
    }

    public int getLevel() {
        return level;
    }

    public int getLikes() {
        return likes;
    }

    public String getLongPoint() {
        return longPoint;
    }

    public String getPost() {
        return post;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getRecieved() {
        return recieved;
    }

    public String getSkypeAcc() {
        return skypeAcc;
    }

    public String getStatusNote() {
        return statusNote;
    }

    public String getTelegramAcc() {
        return telegramAcc;
    }

    /**
     * Callers must check the runtime type before casting, because it depends on the JSON value
     * received.
     */
    public Object getTransactionId() {
        return transactionId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns 0 when the response had no user_id, which cannot be told apart from a real id of 0.
     */
    public int getUserId() {
        return userId;
    }

    public String getWhatsappAcc() {
        return whatsappAcc;
    }

    /**
     * Setters assign without checks, so null or empty strings are stored exactly as given.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public void setFacebookAcc(String facebookAcc) {
        this.facebookAcc = facebookAcc;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHands(int hands) {
        this.hands = hands;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstagramAcc(String instagramAcc) {
        this.instagramAcc = instagramAcc;
    }

    public void setLatPoint(String latPoint) {
        this.latPoint = latPoint;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLongPoint(String longPoint) {
        this.longPoint = longPoint;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setRecieved(String recieved) {
        this.recieved = recieved;
    }

    public void setSkypeAcc(String skypeAcc) {
        this.skypeAcc = skypeAcc;
    }

    public void setStatusNote(String statusNote) {
        this.statusNote = statusNote;
    }

    public void setTelegramAcc(String telegramAcc) {
        this.telegramAcc = telegramAcc;
    }

    /**
     * Accepts any object, and Gson writes it out by its runtime type when this post is serialized.
     */
    public void setTransactionId(Object transactionId) {
        this.transactionId = transactionId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWhatsappAcc(String whatsappAcc) {
        this.whatsappAcc = whatsappAcc;
    }

}
