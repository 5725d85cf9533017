/*
 * Sets up the application at process start: it fixes the environment to "release", starts
 * ConnectivityHelper, turns on logging-only StrictMode when the debug flag is set, and applies the
 * saved language. The saved language is an integer under "currentLanguage" in
 * "BeboundPreferences", where codes 1 to 5 map to en, fr, es, ar and ro. ensureLanguage lets
 * activities apply it again when the resources have switched back to another locale.
 */
package com.syvetec.android.bebound;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;

import java.util.Locale;

import unnamed.ConnectivityHelper;
import unnamed.DatabaseManager;

public class BeboundApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        // The environment is set before the isDebug check below reads it.
        DatabaseManager.setEnvironment("release");

        ConnectivityHelper.init(this);

        // Enable strict mode
        if (DatabaseManager.isDebug()) {
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build()
            );
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build()
            );
        }

        // Apply saved language
        applySavedLanguage(this);

    }

    /**
     * Applies the saved language again only when the current resource locale does not match it.
     * For example, with code 2 stored and resources in "en", "en" is not "fr", so French is
     * applied. Code -1 or any unknown code does nothing.
     */
    public static void ensureLanguage(Context context) {
        // Check language
        switch (context.getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE).getInt("currentLanguage", -1)) {
            case 1:
                if (!(context.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage()))) {
                    applySavedLanguage(context);
                }
                break;
            case 2:
                if (!(context.getResources().getConfiguration().locale.getLanguage().equals(Locale.FRENCH.getLanguage()))) {
                    applySavedLanguage(context);
                }
                break;
            case 3:
                if (!context.getResources().getConfiguration().locale.getLanguage().toLowerCase().equals("es")) {
                    applySavedLanguage(context);
                }
                break;
            case 4:
                if (!context.getResources().getConfiguration().locale.getLanguage().toLowerCase().equals("ar")) {
                    applySavedLanguage(context);
                }
                break;
            case 5:
                if (!context.getResources().getConfiguration().locale.getLanguage().toLowerCase().equals("ro")) {
                    applySavedLanguage(context);
                }
                break;
            default:
                break;
        }
    }

    public static void applySavedLanguage(Context context) {
        // Each known code maps to a fixed language and country; an unset (-1) or unknown code
        // leaves the locale as it is.
        switch (context.getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE).getInt("currentLanguage", -1)) {
            case 1:
                setAppLocale(new Locale("en", "US"), context);
                break;
            case 2:
                setAppLocale(new Locale("fr", "FR"), context);
                break;
            case 3:
                setAppLocale(new Locale("es", "ES"), context);
                break;
            case 4:
                setAppLocale(new Locale("ar", "AR"), context);
                break;
            case 5:
                setAppLocale(new Locale("ro", "RO"), context);
                break;
            default:
                break;
        }
    }

    private static void setAppLocale(Locale locale, Context context) {
        // Changes the JVM default locale and replaces the application resources' configuration
        // with a new one holding only that locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

}
