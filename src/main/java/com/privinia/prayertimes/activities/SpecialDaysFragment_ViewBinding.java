/*
 * Binds the special-days fragment's list and toolbar views to its fields and routes taps on the
 * update button to updateSpecialDatesClicked through a debounced listener. The constructor sets up
 * every binding at once, and unbind undoes them so the fragment no longer holds the views.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class SpecialDaysFragment_ViewBinding implements Unbinder {
  private SpecialDaysFragment target;

  private View fabUpdateSpecialDates;

  /**
   * Each lookup is required, so a missing view id in the layout fails here at bind time rather
   * than later.
   */
  public SpecialDaysFragment_ViewBinding(final SpecialDaysFragment target, View source) {
    this.target = target;

    target.rv_specialDates = Utils.findRequiredViewAsType(source, R.id.rv_specialDates, "field 'rv_specialDates'", RecyclerView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_updateSpecialDates, "method 'updateSpecialDatesClicked'");
    fabUpdateSpecialDates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateSpecialDatesClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialDaysFragment target = this.target;
    // The target is cleared before the fields are released, so a second unbind call throws instead
    // of touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_specialDates = null;
    target.tv_toolbar = null;

    // Removing the listener drops the view's hold on the fragment through the click callback.
    fabUpdateSpecialDates.setOnClickListener(null);
    fabUpdateSpecialDates = null;
  }
}
