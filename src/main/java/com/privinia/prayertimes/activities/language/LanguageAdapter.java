/*
 * Turns a list of Language items into rows of the item_language layout on top of HFRAdapter.
 * HFRAdapter asks for a layout and a ViewHolder per view type, and both are the same for every
 * type here. Each ViewHolder fills its two views through ButterKnife at construction. On binding
 * it shows the item's name and flag icon.
 */
package com.privinia.prayertimes.activities.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinia.prayertimes.R;
import com.alnolin.hfradapter.HFRAdapter;

public class LanguageAdapter extends HFRAdapter<Language, LanguageAdapter.ViewHolder> {
    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, final int position, int type) {
        viewHolder.bind(getItem(position));
    }

    @Override
    protected ViewHolder viewHolder(View itemView, int type) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int layoutId(int type) {
        // The type argument is ignored, so every row uses the same layout.
        return R.layout.item_language;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_langTitle)
        TextView tv_langTitle;
        @BindView(R.id.iv_langIcon)
        ImageView iv_langIcon;

        ViewHolder(View view) {
            super(view);
            // Fills the two @BindView fields through the generated binding, which must happen
            // before bind() touches them.
            ButterKnife.bind(this, view);
        }

        void bind(Language item) {
            tv_langTitle.setText(item.getName());
            iv_langIcon.setImageResource(item.getIcon());
        }
    }
}
