// Stand-in for the not-public com.alnolin.hfradapter: the RecyclerView the layouts name.
package com.alnolin.hfradapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MBRecyclerView extends RecyclerView {
    public MBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
