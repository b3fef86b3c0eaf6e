/*
 * An immutable value with three fields fixed at construction; the flag emoji is computed again on
 * each call from the country code.
 */
package languages;

/**
 * A language the app offers: the country code it is stored under, its own name, and its flag as
 * an emoji and as a drawable.
 */
public class Language {
    private final String country;
    private final String name;
    private final int icon;

    public Language(String country, String name, int icon) {
        this.country = country;
        this.name = name;
        this.icon = icon;
    }

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * The two regional indicator letters of the country code.
     */
    public String getFlag() {
        StringBuilder flag = new StringBuilder();
        for (char letter : country.toCharArray()) {
            // 'A' maps to U+1F1E6, so "US" gives U+1F1FA (20 past it) followed by U+1F1F8 (18 past
            // it). Only uppercase A to Z land on regional indicators; any other character gives
            // some other code point.
            flag.appendCodePoint(0x1F1E6 + letter - 'A');
        }
        return flag.toString();
    }
}
