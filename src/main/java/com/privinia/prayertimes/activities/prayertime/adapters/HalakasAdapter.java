/*
 * Shows halaka entries in a RecyclerView by supplying its base adapter's hooks for the row layout,
 * holder creation and binding. The view type is ignored, so every item uses the same layout and
 * holder. Each row shows the title, the read count and the online user count, plus a target that
 * appears only when it is nonzero.
 */
package com.privinia.prayertimes.activities.prayertime.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.db.firebasemodels.Halaka;
import com.alnolin.hfradapter.ParallaxHFRAdapter;

public class HalakasAdapter extends ParallaxHFRAdapter<Halaka, HalakasAdapter.HalakasViewHolder> {

    @Override
    protected void onBindItemViewHolder(HalakasViewHolder holder, int position, int type) {
        // getItem comes from the base adapter and yields the Halaka at this position.
        holder.bind(getItem(position));
    }

    @Override
    protected HalakasViewHolder viewHolder(View view, int type) {
        return new HalakasViewHolder(view);
    }

    @Override
    protected int layoutId(int type) {
        return R.layout.item_halaka;
    }


    /**
     * Looks up its five text views once, at creation, so that binding only sets text and
     * visibility.
     */
    class HalakasViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_halakaName;
        private final TextView tv_halakaCurrentCount;
        private final TextView tv_halakaOnlineUserCount;
        private final TextView tv_halakaTarget;
        private final TextView tv_halakaTargetTitle;

        HalakasViewHolder(View itemView) {
            super(itemView);
            this.tv_halakaName = itemView.findViewById(R.id.tv_halakaName);
            this.tv_halakaCurrentCount = itemView.findViewById(R.id.tv_halakaCurrentCount);
            this.tv_halakaOnlineUserCount = itemView.findViewById(R.id.tv_halakaOnlineUserCount);
            this.tv_halakaTarget = itemView.findViewById(R.id.tv_halakaTarget);
            this.tv_halakaTargetTitle = itemView.findViewById(R.id.tv_halakaTargetTitle);
        }
        void bind(Halaka halakaElement) {

            tv_halakaName.setText(halakaElement.getTitle());
            // The counts are turned into strings before display, because an int passed to
            // TextView.setText is read as a string resource id.
            tv_halakaCurrentCount.setText(halakaElement.getReadCount().toString());
            tv_halakaOnlineUserCount.setText(halakaElement.getOnlineUserCount().toString());
            // A target of 0 hides both the number and its heading. Otherwise both are made visible
            // again, which a recycled row needs if it was hidden before.
            if (halakaElement.getTarget() == 0) {
                tv_halakaTarget.setVisibility(View.GONE);
                tv_halakaTargetTitle.setVisibility(View.GONE);
            }else {
                tv_halakaTarget.setVisibility(View.VISIBLE);
                tv_halakaTarget.setText(halakaElement.getTarget().toString());
                tv_halakaTargetTitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
