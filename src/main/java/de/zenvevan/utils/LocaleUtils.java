/*
 * Manages the app's language. setupCustomLocale switches the application resources and the JVM
 * default locale to a given language, and setCustomLocaleIfNecessary does this only when a custom
 * language is stored in preferences. localeToEmoji builds a flag emoji from a locale's country
 * code. getStringByLocal reads one string resource in a chosen locale, using a configuration
 * context on API 17 and above and a separately built Resources object below that.
 */
package de.zenvevan.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import de.zenvevan.managers.PreferencesManager;

import java.util.Locale;

public final class LocaleUtils {

    public static void setupCustomLocale(String localeIdentifier) {
        Locale localeCustom = new Locale(localeIdentifier);
        Resources resources = ApplicationProvider.context().getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the Configuration object that Resources returns; updateConfiguration then
        // applies it, together with the current display metrics.
        configuration.locale = localeCustom;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Also changes the JVM-wide default, which affects locale-sensitive formatting everywhere
        // in the process.
        Locale.setDefault(localeCustom);
    }

    @SuppressWarnings("deprecation")
    public static void setCustomLocaleIfNecessary() {
        String localeIdentifier = PreferencesManager.instance().getPreferenceCustomLanguageIdentifier();
        // A null identifier means no custom language is stored, so the current locale stays as it
        // is.
        if (localeIdentifier != null) {
            setupCustomLocale(localeIdentifier);
        }
    }


    public static String localeToEmoji(Locale locale) {
        String emoji = "";
        String countryCode = locale.getCountry();
        if (Utils.isNullOrEmpty(countryCode)) {
            return emoji;
        }

        // Maps an uppercase letter to its Unicode regional indicator symbol. For example, 'D' is
        // 0x44, and 0x44 − 0x41 + 0x1F1E6 = 0x1F1E9. A country code of at least two characters is
        // required.
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        emoji = new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));

        return emoji;
    }

    /**
     * Get string localized by locale.
     *
     * @param locale locale
     * @return Localized string
     */
    public static String getStringByLocal(Context context, int id, Locale locale) {
        // Works on a copy so the context's own configuration is left unchanged on this branch.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            result = context.createConfigurationContext(configuration).getResources().getString(id);
        } else {
            // This branch sets the locale directly on the context's live configuration object, not
            // on a copy.
            Configuration conf = context.getResources().getConfiguration();
            conf.locale = locale;
            DisplayMetrics metrics = new DisplayMetrics();
            Resources resources = new Resources(context.getAssets(), metrics, conf);
            result = resources.getString(id);
        }
        return result;
    }

}
