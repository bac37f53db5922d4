/*
 * Opens the contact page from the More tab of the tab shell and checks what its buttons start: the
 * rating and social links, a feedback mail built from text typed into a dialog, the font size
 * buttons, the list of other apps, and the remove-ads shop. In the shop, restoring without a
 * purchase only shows a toast and leaves the user non-VIP. A purchase callback makes the user VIP,
 * and confirming the dialog that follows starts the shell and finishes the shop.
 */
package com.privinia.prayertimes.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.ToolsTest;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends ToolsTest {

    private View contact() {
        home();
        more(R.string.contact_us);
        // requireView throws if the fragment has no view, so a page that did not open fails here.
        return shown(IletisimFragment.class).requireView();
    }

    /**
     * Taps the view, lets the click run, and returns the data URI of the next started activity. A
     * tap that starts nothing makes getNextStartedActivity return null, so the call throws.
     */
    private static String opened(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateMailLinksFontSizesAndOtherApps() {
        View v = contact();
        // Each link button's started intent must carry exactly this data URI.
        assertEquals("market://details?id=" + main.getPackageName(), opened(main, R.id.btn_puanla));
        assertEquals("fb://page/1000000000000000", opened(main, R.id.btn_iletisim_facebook));
        assertEquals("http://instagram.com/sample.account", opened(main, R.id.btn_iletisim_instagram));

        v.findViewById(R.id.btn_iletisim_gonder).performClick();
        MaterialDialog d = md();
        d.getInputEditText().setText("Güzel uygulama");
        press(d, POSITIVE);
        // The mail intent is read from the EXTRA_INTENT extra of the intent that was started.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Güzel uygulama", mail.getStringExtra(Intent.EXTRA_TEXT));

        TextView text = v.findViewById(R.id.textView_iletisim_meaj);
        float size = text.getTextSize();
        v.findViewById(R.id.iletisim_button_buyut).performClick();
        idle(100);
        // Bigger then smaller must change the size by 2 pixels each way and return to the starting
        // size, within 0.01.
        assertEquals(size + 2, text.getTextSize(), 0.01);
        v.findViewById(R.id.iletisim_button_kucult).performClick();
        idle(100);
        assertEquals(size, text.getTextSize(), 0.01);

        v.findViewById(R.id.btn_desteklediklerimiz).performClick();
        idle(100);
        // The apps page is built from the intent that main started; launched asserts its class
        // first.
        Desteklediklerimiz apps = launched(main, Desteklediklerimiz.class).get();
        assertEquals("market://details?id=com.examplepublisher.freeflashlight",
                opened(apps, R.id.download_app2));
    }

    @Test
    public void removeAdsAnswersUnpaidAndOnlyAPurchaseMakesVip() {
        View v = contact();
        v.findViewById(R.id.btn_destek_reklam).performClick();
        idle(100);
        ReklamKaldir shop = launched(main, ReklamKaldir.class).get();
        // The shop opens with its dialog hidden, and the remove-ads tap in the test leaves the
        // button enabled.
        assertFalse(shop.dialog.isShowing());
        shop.findViewById(R.id.btn_removeAds).performClick();
        idle(100);
        assertTrue(shop.btn_removeAds.isEnabled());
        shop.findViewById(R.id.btn_restoreAds).performClick();
        // Restoring with no earlier purchase shows this toast and must not set the VIP flag.
        assertEquals(shop.getString(R.string.txt_odeme_islemi_once_yapilmamis), ShadowToast.getTextOfLatestToast());
        assertFalse(EasySharedPreferences.isVipUser(shop));

        // What the store reports after a real purchase.
        shop.onProductPurchased(ReklamKaldir.ITEM_SKU, null);
        // The purchase callback alone sets the VIP flag; its details argument is null here.
        assertTrue(EasySharedPreferences.isVipUser(shop));
        press(md(), POSITIVE);
        assertEquals(BottomMainActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shop.isFinishing());
    }
}
