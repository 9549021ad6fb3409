package com.game.of.riches.utlitites;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a base context in the language stored in prefs ("en" when none is stored).
 */
public class LocaleHelper {
    static final String LANGUAGE = "language";

    public static Context applyLocale(Context base) {
        Locale locale = new Locale(PrefsUtil.getBuilder(base).getString(LANGUAGE, "en"));
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }
}
