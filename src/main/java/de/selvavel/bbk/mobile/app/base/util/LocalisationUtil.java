/*
 * Holds the app's selected language as shared static state and derives locales, display names and
 * translated region names from it. setLanguage stores the choice and passes the locale to the
 * Lingver library; DateFormatUtil and other code read it back through isCurrentLanguage or
 * getCurrentLanguage. The Language enum maps short codes to locale prefixes and string resources,
 * and SYSTEM resolves every getter through the device's first configured locale. Region and county
 * names are looked up in GeoDatabase with blocking calls and picked per language. They are left
 * null for German, easy German and SYSTEM.
 */
package de.selvavel.bbk.mobile.app.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;

import java.util.Locale;

import app.geo.GeoRegion;
import app.geo.RegionRecord;
import app.logging.Logger;
import app.main.StringIds;

public class LocalisationUtil {
    private static final String TAG = LocalisationUtil.class.getSimpleName();

    @Keep
    public enum Language {
        LEICHTESDEUTSCH("DE-LS", "sde", "sde", "Einfaches Deutsch", StringIds.language_german, StringIds.language_german_native),
        DEUTSCH("DE", "de", "DE", "Deutsch", StringIds.language_german, StringIds.language_german_native),
        ENGLISCH("EN", "en", "EN", "English", StringIds.language_english, StringIds.language_english_native),
        FRANZOESISCH("FR", "fr", "FR", "Français", StringIds.language_french, StringIds.language_french_native),
        SPANISCH("ES", "es", "ES", "Español", StringIds.language_spanish, StringIds.language_spanish_native),
        TUERKISCH("TR", "tr", "TR", "Türkçe", StringIds.language_turkish, StringIds.language_turkish_native),
        POLNISCH("PL", "pl", "PL", "Polski", StringIds.language_polish, StringIds.language_polish_native),
        RUSSISCH("RU", "ru", "RU", "Pусский", StringIds.language_russian, StringIds.language_russian_native),
        ARABISCH("AR", "ar", "AR", "العربية", StringIds.language_arabic, StringIds.language_arabic_native),
        /**
         * SYSTEM holds empty strings and -1 ids. Its getters do not return these values but ask
         * getSystemLanguage for the device's language and return that constant's values.
         */
        SYSTEM("", "", "", "", -1, -1);

        private final String prefix;
        private final String languageShort;
        private final String prefixForLocale;
        private final String languageLong;
        private final int languageNameLocal;
        private final int languageNameNative;

        Language(String prefix, String languageShort, String prefixForLocale, String languageLong, int languageNameLocal, int languageNameNative) {
            this.prefix = prefix;
            this.languageShort = languageShort;
            this.prefixForLocale = prefixForLocale;
            this.languageLong = languageLong;
            this.languageNameLocal = languageNameLocal;
            this.languageNameNative = languageNameNative;
        }

        /**
         * Scans the constants in declaration order and falls back to DEUTSCH for any unmatched
         * code, including null; an empty code matches SYSTEM.
         */
        public static Language getLanguageForShort(String shortL) {
            for (Language l : values()) {
                if (l.languageShort.equals(shortL)) {
                    return l;
                }
            }
            return Language.DEUTSCH;
        }

        public String getLanguageLong() {
            if (equals(SYSTEM)) {
                return getSystemLanguage().getLanguageLong();
            }
            return languageLong;
        }

        public int getLanguageNameLocal() {
            if (equals(SYSTEM)) {
                return getSystemLanguage().getLanguageNameLocal();
            }
            return languageNameLocal;
        }

        public int getLanguageNameNative() {
            if (equals(SYSTEM)) {
                return getSystemLanguage().getLanguageNameNative();
            }
            return languageNameNative;
        }

        public String getLanguageShort() {
            if (equals(SYSTEM)) {
                return getSystemLanguage().getLanguageShort();
            }
            return languageShort;
        }

        public String getPrefix() {
            if (equals(SYSTEM)) {
                return getSystemLanguage().getPrefix();
            }
            return prefix;
        }

        public String getPrefixForLocale() {
            if (equals(SYSTEM)) {
                return getSystemLanguage().getPrefixForLocale();
            }
            return prefixForLocale;
        }
    }

    /**
     * Static and shared across the process; starts as DEUTSCH and changes only through
     * setLanguage.
     */
    private static Language currentLanguage = Language.DEUTSCH;

    @Keep
    public static class TranslationTitleCountyWrapper {
        private final String translatedTitle;
        private final String translatedCounty;

        public TranslationTitleCountyWrapper(String translatedTitle, String translatedCounty) {
            this.translatedTitle = translatedTitle;
            this.translatedCounty = translatedCounty;
        }

        public String getTranslatedCounty() {
            return translatedCounty;
        }

        public String getTranslatedTitle() {
            return translatedTitle;
        }
    }

    public static Language resolveLanguage(String shortCode) {
        Language language = Language.getLanguageForShort(shortCode);
        Logger.verbose(TAG, "Application language will be " + language.name());
        return language;
    }

    public static Language getSystemLanguage() {
        // Reads the first locale of the system resources rather than the app's, so an in-app
        // locale change does not affect it. A device language with no matching constant resolves
        // to DEUTSCH.
        return resolveLanguage(Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static String getDeviceLanguageCode() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getCurrentPrefix() {
        return currentLanguage.getPrefix();
    }

    public static String getCurrentLanguageShort() {
        return currentLanguage.getLanguageShort();
    }

    public static Language getCurrentLanguage() {
        return currentLanguage;
    }

    public static Language getDefaultLanguage() {
        // Unlike getSystemLanguage, this uses the JVM default locale, which applyLocale
        // overwrites, so it can reflect the app's own choice.
        return resolveLanguage(Locale.getDefault().getLanguage());
    }

    public static String getRegionTitle(GeoRegion geoInfo) {
        String translatedTitle = null;
        // German, easy German and SYSTEM have no case here and return null; only the seven listed
        // languages read a name field.
        switch (getCurrentLanguage()) {
            case ENGLISCH:
                translatedTitle = geoInfo.nameEnglish;
                break;
            case FRANZOESISCH:
                translatedTitle = geoInfo.nameFrench;
                break;
            case SPANISCH:
                translatedTitle = geoInfo.nameSpanish;
                break;
            case TUERKISCH:
                translatedTitle = geoInfo.nameTurkish;
                break;
            case POLNISCH:
                translatedTitle = geoInfo.namePolish;
                break;
            case RUSSISCH:
                translatedTitle = geoInfo.nameRussian;
                break;
            case ARABISCH:
                translatedTitle = geoInfo.nameArabic;
                break;
        }

        return translatedTitle;
    }

    public static String getCountyName(RegionRecord record) {
        String countyName = null;
        // Applies the same language mapping as getRegionTitle to a county record, also returning
        // null for the unlisted languages.
        switch (getCurrentLanguage()) {
            case ENGLISCH:
                countyName = record.nameEnglish;
                break;
            case FRANZOESISCH:
                countyName = record.nameFrench;
                break;
            case SPANISCH:
                countyName = record.nameSpanish;
                break;
            case TUERKISCH:
                countyName = record.nameTurkish;
                break;
            case POLNISCH:
                countyName = record.namePolish;
                break;
            case RUSSISCH:
                countyName = record.nameRussian;
                break;
            case ARABISCH:
                countyName = record.nameArabic;
                break;
        }

        return countyName;
    }

    public static TranslationTitleCountyWrapper getTranslatedTitleAndCounty(DashboardRegion dashboardRegion, GeoDatabase db) {
        String translatedTitle = null;
        String translatedCountyName = null;

        switch (dashboardRegion.getWarnRange()) {

            case GEMEINDE: {
                // Only the first registered region code is used, so the collection must not be
                // empty.
                String[] regionCodes = dashboardRegion.getRegisterValue().getRegions().toArray(new String[0]);
                String regionCode = regionCodes[0];

                if (regionCode != null) {
                    GeoRegion geoInfo = db.getGeoDao().findGemeindeByKey(regionCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

                    if (geoInfo != null) {
                        translatedTitle = getRegionTitle(geoInfo);
                        // The county key is the first five characters of the municipality code, so
                        // a shorter code throws StringIndexOutOfBoundsException. The county lookup
                        // runs only after the municipality is found.
                        String kreisCode = regionCode.substring(0, 5);
                        RegionRecord record = db.getGeoDao().findKreisByKey(kreisCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

                        if (record != null) {
                            translatedCountyName = getCountyName(record);
                        }
                    }
                }
                break;
            }
            case KREIS: {
                String[] regionCodes = dashboardRegion.getRegisterValue().getRegions().toArray(new String[0]);
                String regionCode = regionCodes[0];

                // For a county, the title and the county name come from the same record; any other
                // warn range leaves both null.
                String kreisCode = regionCode.substring(0, 5);
                RegionRecord record = db.getGeoDao().findKreisByKey(kreisCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

                if (record != null) {
                    translatedTitle = getCountyName(record);
                    translatedCountyName = translatedTitle; //same name if the target is a county
                }
                break;
            }
        }

        return new TranslationTitleCountyWrapper(translatedTitle, translatedCountyName);
    }

    public static boolean isCurrentLanguage(Language language) {
        return currentLanguage.equals(language);
    }

    public static void applyLocale(Context context) {
        // For SYSTEM the prefix is the device language's. Locale lowercases the code, so "DE"
        // becomes "de".
        Locale locale = new Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale());
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Updates this context's resources in place with a copy of their configuration that
        // carries the new locale, after the JVM default has been set as well.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void setLanguage(Context context, Language language) {
        // The static field is set first, so getCurrentLanguage already reports the new choice
        // while Lingver applies it. SYSTEM makes Lingver follow the device locale instead of
        // pinning one.
        LocalisationUtil.currentLanguage = language;
        if (language.equals(Language.SYSTEM)) {
            com.yariksoffice.lingver.Lingver.getInstance().setFollowSystemLocale(context);
        } else {
            com.yariksoffice.lingver.Lingver.getInstance().setLocale(context, language.getPrefixForLocale());
        }
    }

    public static void applyCurrentLanguage(Context context) {
        // Always pins a fixed locale: for SYSTEM that is the device language resolved now.
        // setLanguage, in contrast, tells Lingver to follow later system changes.
        com.yariksoffice.lingver.Lingver.getInstance().setLocale(context, currentLanguage.getPrefixForLocale());
    }
}
