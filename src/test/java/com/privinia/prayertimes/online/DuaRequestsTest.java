/*
 * Covers the dua request feed: signing in from the tab and for a backup, adding and validating a
 * dua, praying, sharing, deleting it with its comments, and hiding by complaints. The page() and
 * click() helpers are also used by CommentsTest to reach rows of the two feed pages. Each test
 * seeds or reads the realtime database and waits until the views or nodes reach the expected
 * state.
 */
package com.privinia.prayertimes.online;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.dua_istekleri.DuaaFeedsActivity;
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DuaRequestsTest extends OnlineTest {

    /** The rows of the feed page: 0 all, 1 mine. */
    static RecyclerView page(Activity a, int page) {
        // Idles first, so the pager's pages and their adapters are built before the child at the
        // index is read.
        idle(100);
        return ((ViewGroup) a.findViewById(R.id.container)).getChildAt(page).findViewById(R.id.rv_duaaFeeds);
    }

    /**
     * Finds the child view by id inside the row at the position and clicks it.
     */
    static void click(RecyclerView rv, int position, int id) {
        row(rv, position).findViewById(id).performClick();
    }

    @Test
    public void theTabSignsInThenOpensTheFeedAndSignsOut() {
        BottomMainActivity main = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        idle(1000);
        ((BottomNavigationView) main.findViewById(R.id.bn_menu)).setSelectedItemId(R.id.navigation_dua_request);
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.btn_login_facebook).performClick();
        // Facebook sign-in goes on to the feed and records the login type "f".
        assertEquals("f", EasySharedPreferences.getSocialLoginType(next(login, DuaaFeedsActivity.class)));
        ((BottomNavigationView) main.findViewById(R.id.bn_menu)).setSelectedItemId(R.id.navigation_dua_request);
        // Once signed in, the same tab opens the feed directly, without the login screen.
        DuaaFeedsActivity feeds = next(main, DuaaFeedsActivity.class);
        feeds.findViewById(R.id.iv_logout).performClick();
        press(md(), POSITIVE);
        assertTrue(feeds.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Signing out finishes the feed, clears the user and resets the login type to an empty
        // string.
        assertEquals("", EasySharedPreferences.getSocialLoginType(feeds));
    }

    @Test
    public void signInForTheBackupReturnsToTheCaller() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // With these flags, the login screen is a step for the caller: it finishes with RESULT_OK
        // instead of opening the feed.
        LoginActivity.start(settings, false, true);
        LoginActivity login = next(settings, LoginActivity.class);
        login.findViewById(R.id.btn_login_google).performClick();
        idle(100);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("g", EasySharedPreferences.getSocialLoginType(login));
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    @Test
    public void addAminShareAndDeleteOwnWithItsComments() {
        EasySharedPreferences.PutCountryCity(RuntimeEnvironment.getApplication(), Country.fromJson("{\"name\":\"Türkiye\"}"), new City("6", "Ankara"));
        String me = signIn();
        DuaaFeedsActivity a = Robolectric.buildActivity(DuaaFeedsActivity.class).setup().get();
        a.findViewById(R.id.fab_addDuaaFeed).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText("Amin");
        // The short text "Amin" keeps the positive button disabled.
        assertFalse(d.getActionButton(DialogAction.POSITIVE).isEnabled());
        d.getInputEditText().setText("Hot bir dua");
        press(md(), POSITIVE);
        // This text enables the button, but pressing it leaves an error on the input and the
        // dialog open.
        assertNotNull(d.getInputEditText().getError());
        d.getInputEditText().setText("Allah şifa versin");
        press(md(), POSITIVE);
        // An accepted text closes the dialog and writes a new feed under a generated key.
        assertFalse(d.isShowing());
        waitFor(() -> get("dua_feeds") != null);
        // The only key under dua_feeds is the new feed, since this test seeds none.
        String key = ((Map<?, ?>) get("dua_feeds")).keySet().iterator().next().toString();
        Map<?, ?> feed = (Map<?, ?>) get("dua_feeds/" + key);
        assertEquals("Allah şifa versin", feed.get("title"));
        assertEquals(me, feed.get("user_id"));
        assertEquals("Ankara", feed.get("city"));
        assertEquals("Türkiye", feed.get("country"));

        RecyclerView all = page(a, 0);
        click(all, 0, R.id.ll_sayDuaa);
        // Tapping the prayer action raises interaction_count from nothing to 1.
        waitFor(() -> Long.valueOf(1).equals(get("dua_feeds/" + key + "/interaction_count")));
        click(all, 0, R.id.ll_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title followed by a newline and a space.
        assertEquals("Allah şifa versin\n ", share.getStringExtra(Intent.EXTRA_TEXT));
        // The user's own feed offers no complaint button.
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.btn_complain).getVisibility());

        // A comment is seeded under the feed, so the deletion below has to remove the comments
        // node too.
        put("dua_feeds_comments/" + key + "/c1", "{text:'Amin',userId:'x'}");
        RecyclerView mine = page(a, 1);
        click(mine, 0, R.id.btn_delete_dua_feed);
        press(md(), POSITIVE);
        // Deleting from page 1 removes both roots, because each held only this feed's data.
        waitFor(() -> get("dua_feeds") == null && get("dua_feeds_comments") == null);
    }

    @Test
    public void complaintsHideFeedsFromTheFifthOn() {
        // Feed "a" has five complainers and is hidden; "b" has three and is listed.
        put("dua_feeds", "{a:{title:'A',os:'iOS',user_id:'u1',timestamp:1,complainers:{c:true,d:true,e:true,f:true,g:true}},"
                + "b:{title:'B',os:'Android',user_id:'u2',timestamp:2,complainers:{c:true,d:true,e:true}}}");
        String me = signIn();
        DuaaFeedsActivity a = Robolectric.buildActivity(DuaaFeedsActivity.class).setup().get();
        RecyclerView all = page(a, 0);
        assertEquals(1, all.getAdapter().getItemCount());
        click(all, 0, R.id.btn_complain);
        press(md(), POSITIVE);
        waitFor(() -> Boolean.TRUE.equals(get("dua_feeds/b/complainers/" + me)));
        // This user's complaint plus "h" brings "b" to five complainers.
        put("dua_feeds/b/complainers/h", "true");
        // page() is called inside the poll so each check idles and reads the current adapter.
        waitFor(() -> page(a, 0).getAdapter().getItemCount() == 0);
    }
}
