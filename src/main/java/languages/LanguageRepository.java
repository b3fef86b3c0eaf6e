/*
 * A lazily created singleton holding a fixed list of five languages in the order US, RU, KZ, UA,
 * ES.
 */
package languages;

import android.content.Context;

import com.syleto.cleaner.app.R;

import java.util.ArrayList;

/**
 * The languages of the countries MainActivity.countryToLanguage maps.
 */
public final class LanguageRepository {
    private static LanguageRepository instance;
    private final ArrayList<Language> languages = new ArrayList<>();

    /**
     * Names are read from string resources only here, once, so they stay in whatever language was
     * active at first use.
     */
    private LanguageRepository(Context context) {
        languages.add(new Language("US", context.getString(R.string.lang_english), R.drawable.flag_us));
        languages.add(new Language("RU", context.getString(R.string.lang_russian), R.drawable.flag_ru));
        languages.add(new Language("KZ", context.getString(R.string.lang_kazakh), R.drawable.flag_kz));
        languages.add(new Language("UA", context.getString(R.string.lang_ukrainian), R.drawable.flag_ua));
        languages.add(new Language("ES", context.getString(R.string.lang_spanish), R.drawable.flag_es));
    }

    public static LanguageRepository getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton holds no activity.
            instance = new LanguageRepository(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<Language> getLanguages() {
        // Returns a copy each call, so callers may add or remove entries without changing the
        // repository; the Language objects themselves are shared.
        return new ArrayList<>(languages);
    }
}
