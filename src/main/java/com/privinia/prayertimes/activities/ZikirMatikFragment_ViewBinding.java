/*
 * Binds ZikirMatikFragment's list view field and routes clicks on the add button to
 * addZikirClicked, then undoes both in unbind. The add button view is held only here, so that its
 * listener can be removed later.
 */
package com.privinia.prayertimes.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class ZikirMatikFragment_ViewBinding implements Unbinder {
  private ZikirMatikFragment target;

  private View viewFabAddZikir;

  @UiThread
  public ZikirMatikFragment_ViewBinding(final ZikirMatikFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no listViewZikirler view or if that view is not a
    // SwipeMenuListView.
    target.zikirlerListView = Utils.findRequiredViewAsType(source, R.id.listViewZikirler, "field 'zikirlerListView'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_zikir, "method 'addZikirClicked'");
    viewFabAddZikir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addZikirClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZikirMatikFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zikirlerListView = null;

    viewFabAddZikir.setOnClickListener(null);
    viewFabAddZikir = null;
  }
}
