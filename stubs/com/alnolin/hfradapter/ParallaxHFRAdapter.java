// Stand-in for the not-public com.alnolin.hfradapter: an HFRAdapter whose first header scrolls at
// half speed unless setParallaxHeader(false).
package com.alnolin.hfradapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ParallaxHFRAdapter<T, VH extends RecyclerView.ViewHolder> extends HFRAdapter<T, VH> {
    private boolean parallaxHeader = true;

    public void setParallaxHeader(boolean parallaxHeader) {
        this.parallaxHeader = parallaxHeader;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (headers.isEmpty() || rv.getLayoutManager() == null) return;
                View header = rv.getLayoutManager().findViewByPosition(0);
                if (header != null) header.setTranslationY(parallaxHeader ? -header.getTop() / 2f : 0);
            }
        });
    }
}
