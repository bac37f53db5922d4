// Stand-in for the not-public com.alnolin.hfradapter: the LinearLayoutManager the lists use.
package com.alnolin.hfradapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ALinearLayoutManager extends LinearLayoutManager {
    public ALinearLayoutManager(Context context) {
        super(context);
    }

    public ALinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
