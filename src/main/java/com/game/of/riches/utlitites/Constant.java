package com.game.of.riches.utlitites;

/**
 * Server addresses (the local API stand-in server) and the reserved level limit.
 */
public class Constant {
    public static final String apiUrl = "http://127.0.0.1:8089/";
    // API base, used when the base_url pref is empty
    public static final String baseUrl = apiUrl + "api/";
    public static final String avatarBaseUrl = apiUrl + "public/uploads/avatar/";
    public static final String defaultAvatarUrl = avatarBaseUrl + "default.png";
    // levels with an index below this are reserved: the user is asked to write to us instead
    public static final int reservedLevels = 3;
}
