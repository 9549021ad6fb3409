/*
 * Gson model of one game in the games list, also built directly by HelpMe.getGames for the seven
 * built-in games.
 */
package com.game.of.riches.model.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One game of the games strip. type goes to WebView as "from", link as "url".
 */
public class Datum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * Built-in entries use "game", "2048", "memory" or "puzzle"; only the "game" ones carry a
     * link, an asset HTML page, and the others leave it empty.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("link")
    @Expose
    private String link;

    public Datum(String title, String img, String type, String link) {
        this.title = title;
        this.img = img;
        this.type = type;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
