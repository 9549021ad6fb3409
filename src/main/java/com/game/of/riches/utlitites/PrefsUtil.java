package com.game.of.riches.utlitites;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Chained access to the app's SharedPreferences. Objects and lists are kept as Gson JSON. Writes
 * take effect on apply() or save().
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "riches_prefs";
    private static final Gson gson = new Gson();
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private PrefsUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsUtil getBuilder(Context context) {
        return new PrefsUtil(context);
    }

    /**
     * Strings are stored as they are, anything else as JSON.
     */
    public PrefsUtil put(String key, Object value) {
        if (value == null || value instanceof String) {
            return putString(key, (String) value);
        }
        return putObject(key, value);
    }

    public PrefsUtil putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public PrefsUtil putObject(String key, Object value) {
        editor.putString(key, gson.toJson(value));
        return this;
    }

    public <T> PrefsUtil putList(String key, List<T> list) {
        editor.putString(key, gson.toJson(list));
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> cls) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, cls);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> List<T> getList(Class<T> cls, String key) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.<List<T>>fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public PrefsUtil remove(String key) {
        editor.remove(key);
        return this;
    }

    public PrefsUtil clear() {
        editor.clear();
        return this;
    }

    public void apply() {
        editor.apply();
    }

    public void save() {
        editor.commit();
    }
}
