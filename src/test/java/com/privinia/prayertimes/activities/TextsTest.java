/*
 * Checks the text pages reached from More: the Esmaül Hüsna list and its older versions, the
 * per-language hadith list, the Hafız page, the two pillar pages split into titles and bodies, and
 * the daily hadith, ayah and dua cards on the home tab. Expected texts come from string resources,
 * JSON assets read by asset(), or literals. The checks cover the shared text format, font size
 * steps and which cards each language shows. MoreTabTest's more(cell) and ToolsTest's cell, text,
 * tap and shared helpers do the navigation and reading.
 */
package com.privinia.prayertimes.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.esmaulhusna.EsmaulHusnaFragment;
import com.privinia.prayertimes.activities.esmaulhusna.Esmaulhusna;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.gunlukhatirlatici.DailyHadisOnMainScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-32: Esmaül Hüsna, hadiths, the Hafız page, the pillars and articles, the daily texts. */
public class TextsTest extends MoreTabTest {

    /**
     * Returns TextView.getTextSize(), which is in pixels, so the sizes asserted below are pixel
     * values.
     */
    private static float size(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getTextSize();
    }

    @Test
    public void esmaulHusna() {
        View root = more(0).getView();
        RecyclerView list = root.findViewById(R.id.rv_data);
        String[] names = home.getResources().getStringArray(R.array.list_esmaulhusna);
        // All 99 names are in the list, and row 98 is the last one.
        assertEquals(99, list.getAdapter().getItemCount());
        // Row index 98 holds names[98] with the resource esmaulhusna_99, so the array is
        // zero-based and the resources start at 1.
        View last = tap(list, 98, R.id.ll_shareData);
        assertEquals(names[98], text(last, R.id.tv_title));
        assertEquals(home.getString(R.string.esmaulhusna_99), text(last, R.id.tv_data));
        // The shared text is name, newline, meaning, then a newline and a space at the end.
        assertEquals(names[98] + "\n" + home.getString(R.string.esmaulhusna_99) + "\n ", shared(home));
        // Two steps up and one down leave the text one step above the starting size, and the first
        // row must then read 49 px for the body and 57 px for the title.
        root.findViewById(R.id.imagebuttong_textsizeup).performClick();
        root.findViewById(R.id.imagebuttong_textsizeup).performClick();
        root.findViewById(R.id.imagebuttong_textsizedown).performClick();
        View first = cell(list, 0);
        assertEquals(49f, size(first, R.id.tv_data), 0.01);
        assertEquals(57f, size(first, R.id.tv_title), 0.01);
    }

    @Test
    public void legacyEsmaulHusna() {
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.list_esmaulhusna);
        FragmentActivity h = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list can be clicked on the next line.
        h.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EsmaulHusnaFragment()).commitNow();
        ((ListView) h.findViewById(R.id.list_esmaulhusna)).performItemClick(null, 1, 1);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(names[1], d.getTitleView().getText().toString());
        // Position 1 shows names[1] with esmaulhusna_2, the same off-by-one mapping as in the new
        // list.
        assertEquals(h.getString(R.string.esmaulhusna_2), d.getContentView().getText().toString());
        while (shadowOf(h).getNextStartedActivity() != null) ;
        // Activities started before are drained in the line above, so the share read next is the
        // one from the neutral button; this share holds only the meaning, with no name.
        d.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(h.getString(R.string.esmaulhusna_2), shared(h));

        Esmaulhusna e = Robolectric.buildActivity(Esmaulhusna.class).setup().get();
        ((ListView) e.findViewById(R.id.list_esmaulhusna)).performItemClick(null, 98, 98);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The activity version shows a plain AlertDialog, titled names[98] for the last position.
        assertEquals(names[98], shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());
    }

    private static JSONArray asset(String name) throws Exception {
        // try-with-resources closes the asset stream, and the whole file is decoded as UTF-8
        // before it is parsed as a JSON array.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void hadithsPerLanguage() throws Exception {
        // Each pair holds the language code and its hadith asset; the row count must equal the
        // asset's length.
        String[][] languages = {{"tr", "Hadiths.json"}, {"en", "Hadiths_En.json"}};
        for (String[] l : languages) {
            LanguageUtils.setLanguage(l[0]);
            JSONArray hadiths = asset(l[1]);
            RecyclerView list = ((HadisFragment) more(7)).getView().findViewById(R.id.rv_data);
            assertEquals(hadiths.length(), list.getAdapter().getItemCount());
            JSONObject h = hadiths.getJSONObject(0);
            View first = tap(list, 0, R.id.ll_shareData);
            assertEquals(h.getString("title"), text(first, R.id.tv_title));
            // The body row is visible only in "tr", while the shared text still contains the
            // content in both languages.
            assertEquals(l[0].equals("tr"), first.findViewById(R.id.tv_data).getVisibility() == View.VISIBLE);
            assertEquals(h.getString("title") + "\n " + h.getString("content") + "\n ", shared(home));
        }
        // Under "de", cell 7 opens IslaminSartlariFragment instead of the hadith page, so the More
        // cells shift in that language.
        LanguageUtils.setLanguage("de");
        assertTrue(more(7) instanceof IslaminSartlariFragment);
    }

    @Test
    public void hafizPage() {
        View root = more(15).getView();
        assertEquals(home.getString(R.string.davut_kaya), text(root, R.id.tv_exp));
        float before = size(root, R.id.tv_exp);
        root.findViewById(R.id.btn_size_up).performClick();
        // One press of the size-up button adds 2 px.
        assertEquals(before + 2, size(root, R.id.tv_exp), 0.01);
    }

    @Test
    public void pillarsAndArticlesSplitIntoTitlesAndBodies() {
        View root = more(8).getView();
        // The heading goes to tv_exp, and each numbered pillar becomes a row with the numbered
        // title on top and the explanation below.
        assertEquals("İslam'ın şartları beştir.", text(root, R.id.tv_exp));
        RecyclerView list = root.findViewById(R.id.rv_data);
        assertEquals(5, list.getAdapter().getItemCount());
        View item = cell(list, 4);
        assertEquals("5. Hacca gitmek", text(item, R.id.tv_title));
        assertEquals("Gücü yetenin ömründe bir kez Kâbe'yi ziyaret edip haccetmesi.", text(item, R.id.tv_data));
        // One press of ib_addFonts takes the row body to 49 px.
        root.findViewById(R.id.ib_addFonts).performClick();
        assertEquals(49f, size(cell(list, 0), R.id.tv_data), 0.01);

        root = more(9).getView();
        assertEquals("İmanın şartları altıdır. Bunlara inanmayan mümin olamaz.", text(root, R.id.tv_exp));
        list = root.findViewById(R.id.rv_data);
        assertEquals(6, list.getAdapter().getItemCount());
        item = cell(list, 0);
        assertEquals("1. Allah'a iman", text(item, R.id.tv_title));
        assertEquals("Allah'ın varlığına, birliğine ve bütün kemal sıfatlarına inanmak.", text(item, R.id.tv_data));
    }

    @Test
    public void dailyTextsOnTheHomeTabPerLanguage() throws Exception {
        // DAY_OF_YEAR runs from 1 to 366 and is used both to index aysur_en.json and to fill the
        // expected texts.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The English ayah card expects the ayah, a newline and the surah from that day's JSON
        // object.
        String ayahEn = asset("aysur_en.json").getJSONObject(day).getString("ayah") + "\n"
                + asset("aysur_en.json").getJSONObject(day).getString("surah");
        // language, hadith, ayah, dua; null where the card is hidden
        String[][] cases = {
                {"tr", "Günün hadisi %d\nKaynak %d", "Günün ayeti %d\nKaynak %d", "Günün duası %d\nKaynak %d"},
                {"ar", "حديث اليوم %d\nالمصدر %d", "آية اليوم %d\nالمصدر %d", "دعاء اليوم %d\nالمصدر %d"},
                {"en", "Hadith of the day %d\nSource %d", ayahEn, null},
                {"de", "Hadith des Tages %d\nQuelle %d", null, null}};
        // For each of hadith, ayah and dua: the card's id and the id of its text view, in the same
        // order as the columns in cases.
        int[][] cards = {{R.id.cv_dailyHadis, R.id.txtDailyHadis}, {R.id.cv_dailyAyah, R.id.txtDailyAyet}, {R.id.cv_dailyDua, R.id.txtDailyDua}};
        for (String[] c : cases) {
            LanguageUtils.setLanguage(c[0]);
            home = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
            idle(1000);
            View root = home.findViewById(R.id.txtDailyHadis).getRootView();
            for (int i = 0; i < 3; i++) {
                // The language code is the failure message, and a card must be visible exactly
                // when its expected text is not null.
                assertEquals(c[0], c[i + 1] != null, root.findViewById(cards[i][0]).getVisibility() == View.VISIBLE);
                // For example, on day 45 the "tr" hadith reads "Günün hadisi 45\nKaynak 45";
                // ayahEn has no %d, so format leaves it unchanged.
                if (c[i + 1] != null) assertEquals(String.format(c[i + 1], day, day), text(root, cards[i][1]));
            }
            // Languages without an ayah card skip the share check.
            if (c[2] == null) continue;
            while (shadowOf(home).getNextStartedActivity() != null) ;
            root.findViewById(R.id.ll_shareAyah).performClick();
            // Sharing the ayah sends the card's text followed by a newline and a space.
            assertEquals(text(root, R.id.txtDailyAyet) + "\n ", shared(home));
        }
    }

    @Test
    public void dailyLookupCoversBothEndsOfTheYear() throws Exception {
        DailyHadisOnMainScreen db = new DailyHadisOnMainScreen(RuntimeEnvironment.getApplication());
        // Days 1 and 366 check both ends of the lookup, including the leap-year day.
        for (int day : new int[]{1, 366}) {
            assertEquals("Günün hadisi " + day + "\nKaynak " + day, db.getDailyHadis(day));
            assertEquals("Günün ayeti " + day + "\nKaynak " + day, db.getDailyAyet(day));
            assertEquals("Günün duası " + day + "\nKaynak " + day, db.getDailyDua(day));
            assertEquals("Hadith of the day " + day + "\nSource " + day, db.getDailyHadisEn(day));
        }
        // getJSONObject(day) needs index 366 to exist for day 366, which takes at least 367
        // entries.
        assertTrue(asset("aysur_en.json").length() > 366);
    }
}
