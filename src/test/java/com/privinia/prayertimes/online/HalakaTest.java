/*
 * Exercises the zikir circles stored under "zikirler": the list, the target check, tap counting
 * and the online user count. The @Before method seeds four circles. The tap() helper opens a
 * circle's details screen from a list and presses its counter, and the tests then poll the
 * database for the new totals. Both list screens show the same three open circles.
 */
package com.privinia.prayertimes.online;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.activities.dua_istekleri.LoginActivity;
import com.privinia.prayertimes.activities.halaka.HalakaActivity;
import com.privinia.prayertimes.activities.halaka.HalakaDetailsActivity;
import com.privinia.prayertimes.activities.halaka.HalakasMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HalakaTest extends OnlineTest {

    @Before
    public void circles() {
        // The closed h2 is left out of the lists, so positions 0, 1 and 2 are h1, h3 and h4. h3
        // has already read past its target.
        put("zikirler", "{h1:{title:'Sübhanallah',desc:'Tesbih',opened:true,target:0,read_count:5},"
                + "h2:{title:'Kapalı',opened:false,read_count:1},"
                + "h3:{title:'Tamam',opened:true,target:10,read_count:11},"
                + "h4:{title:'Elhamdülillah',opened:true}}");
    }

    /** Opens the circle at the list position and taps its counter. */
    static ActivityController<HalakaDetailsActivity> tap(Activity list, int position, int taps) {
        row(list.<RecyclerView>findViewById(R.id.rv_halakas), position).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        // A started activity is not run on its own here, so the details screen is built from the
        // intent that the list started.
        ActivityController<HalakaDetailsActivity> c = Robolectric.buildActivity(HalakaDetailsActivity.class, i).setup();
        TextView button = c.get().findViewById(R.id.btn_halakaIncrease);
        // Taps are sent only after the counter has a click listener, which the screen sets some
        // time after setup.
        waitFor(button::hasOnClickListeners);
        for (int n = 0; n < taps; n++) button.performClick();
        return c;
    }

    @Test
    public void homeShortcutSignsInAndCountsTapsWithTheOnlineUsers() {
        BottomMainActivity main = Robolectric.buildActivity(BottomMainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.cl_halaka).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.btn_login_google).performClick();
        HalakaActivity list = next(login, HalakaActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_halakas);
        // Google sign-in leads to the circle list, and the three open circles load asynchronously.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        // Opening h3, whose count is past its target, shows a toast and starts no activity.
        row(rv, 1).performClick();
        assertEquals(list.getString(R.string.dialog_halaka_target_achieved), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        ActivityController<HalakaDetailsActivity> c = tap(list, 0, 3);
        TextView online = c.get().findViewById(R.id.tv_halakaOnlineUserCount);
        // Three taps take h1 from 5 to 8, and this user shows as one online user.
        waitFor(() -> Long.valueOf(8).equals(get("zikirler/h1/read_count")) && "1".equals(online.getText().toString()));
        assertEquals("8", ((TextView) c.get().findViewById(R.id.tv_halakaReadCount)).getText().toString());
        c.pause();
        // Pausing the details screen brings the online count back to 0.
        waitFor(() -> Long.valueOf(0).equals(get("zikirler/h1/online_user_count")));

        tap(list, 2, 2);
        // h4 starts with no read_count, so two taps store 2.
        waitFor(() -> Long.valueOf(2).equals(get("zikirler/h4/read_count")));
    }

    @Test
    public void legacyListShowsTheOpenCircles() {
        HalakasMainActivity list = Robolectric.buildActivity(HalakasMainActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_halakas);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        tap(list, 0, 1);
        // One tap from the legacy list takes h1 from 5 to 6.
        waitFor(() -> Long.valueOf(6).equals(get("zikirler/h1/read_count")));
    }
}
