/*
 * Drives the comment screen of a dua feed against the realtime database. Each test seeds nodes
 * with put(), signs in, opens the comments from the feed list and acts through the views. It then
 * polls both the database values and the RecyclerView until they agree. The comment counter on the
 * feed node and the comment nodes themselves are checked together, because the screen updates
 * both.
 */
package com.privinia.prayertimes.online;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.dua_istekleri.DuaaFeedCommentsActivity;
import com.privinia.prayertimes.activities.dua_istekleri.DuaaFeedsActivity;
import com.privinia.prayertimes.activities.prayertime.model.City;
import com.privinia.prayertimes.activities.prayertime.model.Country;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.privinia.prayertimes.online.DuaRequestsTest.click;
import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static com.privinia.prayertimes.online.DuaRequestsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentsTest extends OnlineTest {

    @Test
    public void sendLikeComplainAndDelete() {
        // The stored country and city are copied into every comment this user posts, and city is
        // checked below.
        EasySharedPreferences.PutCountryCity(RuntimeEnvironment.getApplication(), Country.fromJson("{name:'Türkiye'}"), new City("34", "İstanbul"));
        put("dua_feeds/f", "{title:'Dua',os:'Android',user_id:'u1',timestamp:1}");
        // Comment "b" has one more complainer than "a". The screen starts with two rows, and a
        // complaint that takes "a" to six complainers removes one of them later.
        put("dua_feeds_comments/f", "{a:{text:'Amin',userId:'u2',timestamp:1,complainers:{c:true,d:true,e:true,f:true,g:true}},"
                + "b:{text:'Hidden',userId:'u3',timestamp:2,complainers:{c:true,d:true,e:true,f:true,g:true,h:true}}}");
        String me = signIn();
        DuaaFeedsActivity feeds = Robolectric.buildActivity(DuaaFeedsActivity.class).setup().get();
        click(page(feeds, 0), 0, R.id.ll_comments);
        DuaaFeedCommentsActivity a = next(feeds, DuaaFeedCommentsActivity.class);
        RecyclerView rv = a.findViewById(R.id.rvComments);
        // Comments load asynchronously, so the count is polled, not asserted once.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        ((EditText) a.findViewById(R.id.et_comment)).setText("Allah kabul etsin");
        // The counter shows typed characters against the 180 limit. "Allah kabul etsin" is 5 + 1 +
        // 5 + 1 + 5 = 17 characters.
        assertEquals("17/180", ((TextView) a.findViewById(R.id.tv_charCount)).getText().toString());
        a.findViewById(R.id.iv_sendComment).performClick();
        // Sending writes the comment and raises the feed's comment_count to 1. The list then grows
        // to three rows.
        waitFor(() -> Long.valueOf(1).equals(get("dua_feeds/f/comment_count")) && rv.getAdapter().getItemCount() == 3);
        Map<?, ?> comments = (Map<?, ?>) get("dua_feeds_comments/f");
        // The new comment's key is generated, so it is found as the one key besides the seeded "a"
        // and "b".
        String key = comments.keySet().stream().filter(k -> !k.equals("a") && !k.equals("b")).findFirst().get().toString();
        assertEquals(me, get("dua_feeds_comments/f/" + key + "/userId"));
        assertEquals("İstanbul", get("dua_feeds_comments/f/" + key + "/city"));
        // The user's own comment is listed at row 1, above the older seeded comment.
        View mine = row(rv, 1);
        assertEquals("İstanbul", ((TextView) mine.findViewById(R.id.tvLocation)).getText().toString());

        mine.findViewById(R.id.tv_like).performClick();
        waitFor(() -> Boolean.TRUE.equals(get("dua_feeds_comments/f/" + key + "/likes/" + me)));
        // The row is fetched again because the like rebinds it. A second tap removes the like
        // entry, and its likes node disappears.
        row(rv, 1).findViewById(R.id.tv_like).performClick();
        waitFor(() -> get("dua_feeds_comments/f/" + key + "/likes") == null);

        // A complaint on the seeded comment at row 2 brings its complainers to six, and it leaves
        // the list.
        row(rv, 2).findViewById(R.id.iv_complain).performClick();
        press(md(), POSITIVE);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        row(rv, 1).findViewById(R.id.iv_delete).performClick();
        press(md(), POSITIVE);
        // Deleting the user's own comment lowers comment_count back to 0 and removes its node.
        waitFor(() -> Long.valueOf(0).equals(get("dua_feeds/f/comment_count")));
        waitFor(() -> get("dua_feeds_comments/f/" + key) == null);
    }

    @Test
    public void ownerDeletesTheDuaFromItsCommentsScreen() {
        String me = signIn();
        put("dua_feeds/f", "{title:'Dua',os:'Android',user_id:'" + me + "',timestamp:1}");
        put("dua_feeds_comments/f", "{a:{text:'Amin',userId:'u2',timestamp:1}}");
        DuaaFeedsActivity feeds = Robolectric.buildActivity(DuaaFeedsActivity.class).setup().get();
        // Page 1 lists only this user's duas, so the owned feed "f" is at row 0 there.
        click(page(feeds, 1), 0, R.id.ll_comments);
        DuaaFeedCommentsActivity a = next(feeds, DuaaFeedCommentsActivity.class);
        a.findViewById(R.id.btn_delete_dua_feed).performClick();
        press(md(), POSITIVE);
        waitFor(() -> get("dua_feeds/f") == null && get("dua_feeds_comments/f") == null);
        // A second confirmation follows the deletion; after it the comments screen finishes.
        press(md(), POSITIVE);
        assertTrue(a.isFinishing());
    }
}
