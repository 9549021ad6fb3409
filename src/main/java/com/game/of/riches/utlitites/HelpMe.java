package com.game.of.riches.utlitites;

import android.app.Activity;
import android.content.Context;

import com.game.of.riches.R;
import com.game.of.riches.model.games.Datum;
import com.game.of.riches.model.profile.Data;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Level names and prices (from the string arrays, index = level 0..25), the built-in games and
 * the language switch.
 */
public class HelpMe {
    private static HelpMe instance;
    private static Context context;
    // level names
    public ArrayList<String> prizeLabels;

    /**
     * Keeps the latest context; the level names are read from its (localised) resources.
     */
    public static HelpMe getInstance(Context context) {
        if (instance == null) {
            instance = new HelpMe();
        }
        HelpMe.context = context;
        instance.prizeLabels = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.level_names)));
        return instance;
    }

    public ArrayList<String> getPrizeLabels() {
        return prizeLabels;
    }

    /**
     * Level prices as numeric strings, level 0 dearest.
     */
    public ArrayList<String> getPrizeAmounts() {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.level_prices)));
    }

    /**
     * The seven built-in games, in the order AdapterGames expects them at the end of the list:
     * two web games, 2048, memory, puzzles 3x3, 4x4 and 5x5.
     */
    public ArrayList<Datum> getGames() {
        ArrayList<Datum> games = new ArrayList<>();
        games.add(new Datum("Tic Tac Toe", drawableUri(R.drawable.tictow), "game", "file:///android_asset/tictactoe.html"));
        games.add(new Datum("Tower", drawableUri(R.drawable.twr), "game", "file:///android_asset/tower.html"));
        games.add(new Datum("2048", drawableUri(R.drawable.ic_2048), "2048", ""));
        games.add(new Datum("Memory", drawableUri(R.drawable.emoji_22), "memory", ""));
        games.add(new Datum("Puzzle 3x3", drawableUri(R.drawable.grid9), "puzzle", ""));
        games.add(new Datum("Puzzle 4x4", drawableUri(R.drawable.grid15), "puzzle", ""));
        games.add(new Datum("Puzzle 5x5", drawableUri(R.drawable.grid25), "puzzle", ""));
        return games;
    }

    private String drawableUri(int id) {
        return "android.resource://" + context.getPackageName() + "/" + id;
    }

    /**
     * Switches the stored language between en and ar; LocaleHelper applies it.
     */
    public void toggleLanguage() {
        String language = PrefsUtil.getBuilder(context).getString(LocaleHelper.LANGUAGE, "en");
        PrefsUtil.getBuilder(context).putString(LocaleHelper.LANGUAGE, language.equals("ar") ? "en" : "ar").save();
    }

    /**
     * The level of the cached profile (shProfile).
     */
    public static String getProfileLevel() {
        return PrefsUtil.getBuilder(context).getObject(DataEnum.shProfile.name(), Data.class).getLevel();
    }

    public static void loadBannerAd(Activity activity, AdView adView, String unitId) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
