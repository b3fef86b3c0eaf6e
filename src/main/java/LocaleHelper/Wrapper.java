/*
 * Builds a configuration whose locale comes from the stored country and wraps a context in it.
 * getConfig does the work, and wrap only turns its result into a new context.
 */
package LocaleHelper;

import android.content.Context;
import android.content.res.Configuration;

import com.syleto.cleaner.app.activities.MainActivity;

import java.util.Locale;

/**
 * Applies the language chosen in the "MyLanguage" preferences (its stored country, else the
 * device's) to a context.
 */
public final class Wrapper {

    public static Context wrap(Context context) {
        return context.createConfigurationContext(getConfig(context));
    }

    public static Configuration getConfig(Context context) {
        // With no stored "country", the device's own country is used, so a fresh install follows
        // the device.
        String country = context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE)
                .getString("country", Locale.getDefault().getCountry());
        Locale locale = new Locale(MainActivity.countryToLanguage(country));
        // The copy constructor leaves the resources' own configuration untouched, and only the
        // copy gets the new locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return config;
    }

    private Wrapper() {
    }
}
