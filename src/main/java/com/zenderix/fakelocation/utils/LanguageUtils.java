/*
 * Reads the locale from the resources' configuration and reports its language code, alone or
 * joined to the country code with no separator.
 */
package com.zenderix.fakelocation.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The current locale's language ("ja") and language with country ("zhTW").
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static String getLanguage(Context context) {
        String language = locale(context).getLanguage();
        // Newer Java runtimes name Indonesian "id"; Android and the FAQ files use "in".
        return "id".equals(language) ? "in" : language;
    }

    public static String getLanguageCountry(Context context) {
        // For Chinese in Taiwan this gives "zh" + "TW" = "zhTW". A locale with no country gives
        // just the language.
        return getLanguage(context) + locale(context).getCountry();
    }

    public static boolean isLanguageCountryZhCn(Context context) {
        // True only when the language is zh and the country is CN.
        return "zhCN".equals(getLanguageCountry(context));
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
