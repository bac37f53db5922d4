/*
 * Checks shared helper rules through their public calls: the bad-word checker on a mixed-case
 * sample and a clean one, the date formatter under an Arabic default locale, the Hijri date
 * string, and the bundled country and city lists per language. The country helper is a singleton,
 * so the test calls clear() after each load before the next language is loaded.
 */
package com.privinia.prayertimes;

import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.activities.prayertime.utils.CountriesJsonHelper;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.util.BadWordsChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that several jobs share: bad words, dates, the bundled country lists. */
public class RulesTest extends AppTest {

    @Test
    public void badWordsAreFoundInAnyCase() {
        BadWordsChecker checker = new BadWordsChecker();
        assertTrue(checker.containsBadWords("Bu bir FUCK yazısı"));
        assertFalse(checker.containsBadWords("Allah kabul etsin"));
    }

    @Test
    public void dateStringsAndTheHijriMonth() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar"));
            // Under the Arabic default locale the date must still be four, two and two ASCII
            // digits joined by hyphens, e.g. 2000-01-01; \d without extra flags matches only ASCII
            // digits.
            assertTrue(DateUtils.GetTodaysDateNVFormate().matches("\\d{4}-\\d{2}-\\d{2}"));
        } finally {
            // The saved locale is restored in finally so that the Hijri check and later tests run
            // under it even when the assertion fails.
            Locale.setDefault(saved);
        }
        String hijri = DateUtils.todayHijriArabic();
        // Expects a one- or two-digit day, a hyphen and space, a month of one or more words, then
        // " - " and a year from 1400 to 1499; the string itself is the failure message.
        assertTrue(hijri, hijri.matches("\\d{1,2}- \\S+( \\S+)* - 14\\d\\d"));
    }

    @Test
    public void countriesPerLanguage() {
        CountriesJsonHelper helper = CountriesJsonHelper.getInstance();
        android.content.res.AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Country id "2" has the Turkish name in the Turkish list and the English name in the
        // German list.
        assertEquals("Türkiye", find(helper.loadAllCountries(assets, "tr").blockingFirst()));
        helper.clear();
        assertEquals("Turkey", find(helper.loadAllCountries(assets, "de").blockingFirst()));
        helper.clear();
        List<Country> arabic = helper.loadAllCountries(assets, "ar").blockingFirst();
        // Adjacent Arabic names must be in case-insensitive order; a list of zero or one entry
        // passes without any comparison.
        for (int i = 1; i < arabic.size(); i++) {
            assertTrue(arabic.get(i - 1).getName().compareToIgnoreCase(arabic.get(i).getName()) <= 0);
        }
        helper.clear();
        assertEquals("İstanbul", helper.loadAllCitiesForCountry(assets, "tr", "2").blockingFirst().get(0).getName());
    }

    private static String find(List<Country> countries) {
        // Returns the first name with id "2", or null when none has it, which makes the caller's
        // assertEquals fail.
        for (Country c : countries) if (c.getId().equals("2")) return c.getName();
        return null;
    }
}
