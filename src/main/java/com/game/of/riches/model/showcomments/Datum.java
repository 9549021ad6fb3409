/*
 * Holds one entry of the show-comments list as Gson maps it from JSON. Each field takes the value
 * under the key in its @SerializedName, so a Java field can be renamed freely, but the key string
 * must match the server's spelling exactly, as with "recieved". The getters and setters only read
 * and write the fields, with no defaults or parsing. ModelShowComments gathers these entries in
 * its data list.
 */
package com.game.of.riches.model.showcomments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

@SerializedName("avatar")
@Expose
private String avatar;
@SerializedName("comment")
@Expose
private String comment;
@SerializedName("country_code")
@Expose
private String countryCode;
@SerializedName("created_at")
@Expose
private String createdAt;
@SerializedName("date_of_birth")
@Expose
private String dateOfBirth;
/**
 * Values such as earning, fans, hands and level arrive as strings and are never parsed here, so a
 * caller doing arithmetic must convert them and handle empty or non-numeric text itself.
 */
@SerializedName("earning")
@Expose
private String earning;
@SerializedName("facebook_acc")
@Expose
private String facebookAcc;
@SerializedName("fans")
@Expose
private String fans;
@SerializedName("fcm")
@Expose
private String fcm;
@SerializedName("full_name")
@Expose
private String fullName;
@SerializedName("gender")
@Expose
private String gender;
@SerializedName("hands")
@Expose
private String hands;
@SerializedName("id")
@Expose
private String id;
@SerializedName("instagram_acc")
@Expose
private String instagramAcc;
/**
 * The Object-typed fields latPoint, longPoint, skypeAcc and transactionId take whatever JSON type
 * arrives: a String, a Double for a number, a map for an object, or null. A caller must check the
 * runtime type before casting.
 */
@SerializedName("lat_point")
@Expose
private Object latPoint;
@SerializedName("level")
@Expose
private String level;
@SerializedName("long_point")
@Expose
private Object longPoint;
@SerializedName("recieved")
@Expose
private String recieved;
@SerializedName("skype_acc")
@Expose
private Object skypeAcc;
@SerializedName("status_note")
@Expose
private String statusNote;
@SerializedName("telegram_acc")
@Expose
private String telegramAcc;
/**
 * Unlike the other keys, this one is camelCase, and only the annotation string has to match the
 * payload.
 */
@SerializedName("transactionId")
@Expose
private Object transactionId;
@SerializedName("updated_at")
@Expose
private String updatedAt;
@SerializedName("user_id")
@Expose
private String userId;
@SerializedName("whatsapp_acc")
@Expose
private String whatsappAcc;

/**
 * Each getter returns the stored value unchanged, which is null whenever the key was absent or
 * null in the JSON.
 */
public String getAvatar() {
return avatar;
}

public String getComment() {
return comment;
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

public String getFans() {
return fans;
}

public String getFcm() {
return fcm;
}

public String getFullName() {
return fullName;
}

public String getGender() {
return gender;
}

public String getHands() {
return hands;
}

public String getId() {
return id;
}

public String getInstagramAcc() {
return instagramAcc;
}

public Object getLatPoint() {
return latPoint;
}

public String getLevel() {
return level;
}

public Object getLongPoint() {
return longPoint;
}

public String getRecieved() {
return recieved;
}

public Object getSkypeAcc() {
return skypeAcc;
}

public String getStatusNote() {
return statusNote;
}

public String getTelegramAcc() {
return telegramAcc;
}

public Object getTransactionId() {
return transactionId;
}

public String getUpdatedAt() {
return updatedAt;
}

public String getUserId() {
return userId;
}

public String getWhatsappAcc() {
return whatsappAcc;
}

/**
 * Setters only overwrite the field; they are for building a Datum by hand, since Gson does not go
 * through them.
 */
public void setAvatar(String avatar) {
this.avatar = avatar;
}

public void setComment(String comment) {
this.comment = comment;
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

public void setFans(String fans) {
this.fans = fans;
}

public void setFcm(String fcm) {
this.fcm = fcm;
}

public void setFullName(String fullName) {
this.fullName = fullName;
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

public void setInstagramAcc(String instagramAcc) {
this.instagramAcc = instagramAcc;
}

public void setLatPoint(Object latPoint) {
this.latPoint = latPoint;
}

public void setLevel(String level) {
this.level = level;
}

public void setLongPoint(Object longPoint) {
this.longPoint = longPoint;
}

public void setRecieved(String recieved) {
this.recieved = recieved;
}

public void setSkypeAcc(Object skypeAcc) {
this.skypeAcc = skypeAcc;
}

public void setStatusNote(String statusNote) {
this.statusNote = statusNote;
}

public void setTelegramAcc(String telegramAcc) {
this.telegramAcc = telegramAcc;
}

public void setTransactionId(Object transactionId) {
this.transactionId = transactionId;
}

public void setUpdatedAt(String updatedAt) {
this.updatedAt = updatedAt;
}

public void setUserId(String userId) {
this.userId = userId;
}

public void setWhatsappAcc(String whatsappAcc) {
this.whatsappAcc = whatsappAcc;
}

}
