/*
 * Adapter for a parallax header/footer RecyclerView list of DuaaFeed items, each drawn from the
 * item_duaa_feed layout. The host sets up to four click listeners. onBindItemViewHolder passes
 * them to DuaaFeedViewHolder.bind, together with the isUserAdded flag fixed at construction and
 * the row position. bind fills the texts, wires the clicks and chooses which of the delete and
 * complain buttons is visible. The writer line goes through getFullNameRecycled, which shortens
 * the last name to an initial.
 */
package com.privinia.prayertimes.activities.dua_istekleri;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.Globals;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.halaka.LoginHelper;
import com.privinia.prayertimes.activities.prayertime.utils.DateUtils;
import com.privinia.prayertimes.db.firebasemodels.DuaaFeed;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.alnolin.hfradapter.ParallaxHFRAdapter;

import java.util.Date;

public class DuaaFeedsAdapter extends ParallaxHFRAdapter<DuaaFeed, DuaaFeedsAdapter.DuaaFeedViewHolder> {

    private SayDuaClickListener mSayDuaClickListener;
    /**
     * Reuses the SayDuaClickListener shape, so a tap on the comments area reports the same feed,
     * position and isUserAdded arguments as a tap on the amin area.
     */
    private SayDuaClickListener mCommentsClickListener;
    private DeleteDuaClickListener deleteDuaClickListener;
    private DuaComplainClickListener duaComplainClickListener;
    /**
     * Fixed at construction. When true, every row shows the delete button and hides the complain
     * button.
     */
    private boolean isUserAdded = false;

    public interface SayDuaClickListener {
        void sayDuaClicked(DuaaFeed feed, int position, boolean isUserAdded);
    }

    public interface DeleteDuaClickListener {
        void deleteDuaClicked(DuaaFeed feed, int position);
    }
    public interface DuaComplainClickListener {
        void duaComplainClicked(DuaaFeed feed, int position);
    }

    public DuaaFeedsAdapter(boolean isUserAdded) {
        super();
        this.isUserAdded = isUserAdded;
    }

    public void setSayDuaClickListener(SayDuaClickListener listener) {
        this.mSayDuaClickListener = listener;
    }

    public void setCommentsClickListener(SayDuaClickListener listener) {
        this.mCommentsClickListener = listener;
    }

    public void setDeleteDuaClickListener(DeleteDuaClickListener deleteDuaClickListener) {
        this.deleteDuaClickListener = deleteDuaClickListener;
    }

    public void setDuaComplainClickListener(DuaComplainClickListener duaComplainClickListener) {
        this.duaComplainClickListener = duaComplainClickListener;
    }

    @Override
    protected void onBindItemViewHolder(DuaaFeedViewHolder viewHolder, int position, int viewType) {
        // Listeners are read at bind time, so a listener set after rows are bound only takes
        // effect when those rows are bound again.
        viewHolder.bind(getItem(position), isUserAdded, mSayDuaClickListener, mCommentsClickListener, deleteDuaClickListener, duaComplainClickListener, position);
    }


    @Override
    protected DuaaFeedViewHolder viewHolder(View view, int viewType) {
        return new DuaaFeedViewHolder(view);
    }

    @Override
    protected int layoutId(int viewType) {
        return R.layout.item_duaa_feed;
    }


    class DuaaFeedViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_feedTitle;
        private final TextView tv_feedDate;
        private final TextView tv_feedWriter;
        private final TextView tv_feedLocation;
        private final TextView tv_amin;
        private final LinearLayout ll_sayDuaa;
        private final LinearLayout ll_share;
        private final LinearLayout ll_comments;
        private final TextView tv_comments;
        private final ImageView btn_delete_dua_feed;
        private final ImageView btn_complain;
        private final ImageView iv_os;

        DuaaFeedViewHolder(View itemView) {
            super(itemView);
            tv_feedTitle = itemView.findViewById(R.id.tv_feedTitle);
            tv_feedDate = itemView.findViewById(R.id.tv_feedDate);
            tv_feedLocation = itemView.findViewById(R.id.tv_feedLocation);
            tv_feedWriter = itemView.findViewById(R.id.tv_feedWriter);
            tv_amin = itemView.findViewById(R.id.tv_amin);
            tv_comments = itemView.findViewById(R.id.tv_comments);
            ll_comments = itemView.findViewById(R.id.ll_comments);
            btn_delete_dua_feed = itemView.findViewById(R.id.btn_delete_dua_feed);
            btn_complain = itemView.findViewById(R.id.btn_complain);
            ll_sayDuaa = itemView.findViewById(R.id.ll_sayDuaa);
            ll_share = itemView.findViewById(R.id.ll_share);
            iv_os = itemView.findViewById(R.id.iv_os);
        }

        /**
         * The comments, amin and delete handlers are attached only when their listener is
         * non-null. A null listener therefore leaves that view's earlier handler in place. The
         * share and complain handlers are replaced on every bind.
         */
        void bind(DuaaFeed duaaFeed, boolean isUserAdded, SayDuaClickListener sayDuaClickListener, SayDuaClickListener commentsClickListener, DeleteDuaClickListener deleteDuaClickListener, DuaComplainClickListener duaComplainClickListener, int position) {
            tv_feedTitle.setText(duaaFeed.getTitle());

            if (isUserAdded) {
                tv_feedWriter.setVisibility(View.VISIBLE);

                tv_feedWriter.setText(getFullNameRecycled(duaaFeed.getFullname()));
            } else {
                tv_feedWriter.setVisibility(View.VISIBLE);
                tv_feedWriter.setText(getFullNameRecycled(duaaFeed.getFullname()));
            }

            // The os check ignores case, and any value other than "Android" gets the apple icon.
            if (duaaFeed.getOs().equalsIgnoreCase("Android")) {
                iv_os.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.android, null));
            } else {
                iv_os.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.apple, null));
            }

            if (duaaFeed.getCity() != null) {
                // The leading space separates the location from the neighbouring text. For city
                // "Ankara" and country "Turkey" the text is " Ankara / Turkey". Only city is
                // checked for null.
                tv_feedLocation.setText(" " + duaaFeed.getCity() + " / " + duaaFeed.getCountry());
            } else {
                tv_feedLocation.setText("");
            }


            // For an interaction count of 12, the text is the amin string followed by " (12)".
            String aminText = itemView.getContext().getString(R.string.amin) + " (" + duaaFeed.getInteractionCount() + ")";
            tv_amin.setText(aminText);

            if (commentsClickListener != null)
                ll_comments.setOnClickListener(v -> commentsClickListener.sayDuaClicked(duaaFeed, position, isUserAdded));

            // The comment count fills the format placeholder of the comemnt_count_formatted string
            // resource.
            String commentFormat = tv_comments.getContext().getString(R.string.comemnt_count_formatted, duaaFeed.getCommentCount());
            tv_comments.setText(commentFormat);

            String timeBefore = "";
            try {
                Date date = new Date();
                // The timestamp is cast to long and read as epoch milliseconds, which TimeAgo
                // turns into a relative phrase. If the cast or the formatting throws, the
                // exception is caught and the date text is only " - ".
                date.setTime((long) duaaFeed.getTimestamp());
                timeBefore = TimeAgo.using(date.getTime());
                DateUtils.dateTimeFormattedArabic(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_feedDate.setText(" - " + timeBefore);

            if (sayDuaClickListener != null)
                ll_sayDuaa.setOnClickListener(v -> sayDuaClickListener.sayDuaClicked(duaaFeed, position, isUserAdded));

            if (deleteDuaClickListener != null)
                btn_delete_dua_feed.setOnClickListener(v -> deleteDuaClickListener.deleteDuaClicked(duaaFeed, position));


            // Own-list rows show delete and hide complain. In the public list, delete is hidden on
            // every row, and complain is hidden only on the current user's own entries.
            if (isUserAdded) {
                btn_delete_dua_feed.setVisibility(View.VISIBLE);
                btn_complain.setVisibility(View.GONE);
            } else {
                // Users cannot complain about their own duaa
                if (duaaFeed.getUserId().equals(LoginHelper.getCurrentUserUID()))
                    btn_complain.setVisibility(View.GONE);
                else
                    btn_complain.setVisibility(View.VISIBLE);

                btn_delete_dua_feed.setVisibility(View.GONE);
            }

            // Shares the feed title, followed by a newline and a space, using the
            // appname_duavesureler string as the app name.
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String appName = itemView.getContext().getString(R.string.appname_duavesureler);

                    String title = duaaFeed.getTitle()+"\n ";
                    Globals.INSTANCE.share(itemView.getContext(),"",appName,title);
                }
            });

            btn_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    duaComplainClickListener.duaComplainClicked(duaaFeed, position);
                }
            });
        }
    }

    // Shortens the last name to its initial, e.g. "First Last" -> " First L."
    private String getFullNameRecycled(String fullname) {
        // A null name gives empty text. Single-word names, and any exception thrown on the way,
        // fall through to the final return of the input unchanged.
        String out = "";

        try {
            if (fullname == null)
                return "";

            String[] fullArray = fullname.split(" ");

            // Only names containing a space are shortened. For example, "Name" has one element
            // after the split and is returned as is.
            if (fullArray.length > 1) {
                String lastNameInitial = fullArray[fullArray.length - 1];
                lastNameInitial = lastNameInitial == null ? "" : lastNameInitial;
                // A last word longer than one letter becomes its first letter plus a dot. A
                // one-letter last word is kept without a dot, so "First L" becomes " First L".
                lastNameInitial = lastNameInitial.length() > 1 ? lastNameInitial.substring(0, 1) + "." : lastNameInitial;

                // Every word except the last is re-joined with a leading space, so middle names
                // stay whole: "First Middle Last" becomes " First Middle L.". Because split works
                // on single spaces, doubled spaces produce empty words, which reappear as extra
                // spaces.
                for (int i = 0; i < fullArray.length; i++) {
                    if (i != (fullArray.length - 1))
                        out = out + " " + fullArray[i];
                }

                out = out + " " + lastNameInitial;
                return out;
            }
        } catch (Exception e) {

        }
        return fullname;
    }
}
