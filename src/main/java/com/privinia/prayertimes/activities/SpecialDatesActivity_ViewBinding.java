/*
 * Connects SpecialDatesActivity to its layout. The RecyclerView field is looked up by id, and
 * clicks on the refresh button go to updateSpecialDatesClicked through a debouncing listener. The
 * button is kept in a field so that unbind can remove the listener. unbind clears everything and
 * throws if called a second time.
 */
package com.privinia.prayertimes.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class SpecialDatesActivity_ViewBinding implements Unbinder {
  private SpecialDatesActivity target;

  private View view7f0a0190;

  @UiThread
  public SpecialDatesActivity_ViewBinding(SpecialDatesActivity target) {
    // With no root view given, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDatesActivity_ViewBinding(final SpecialDatesActivity target, View source) {
    this.target = target;

    View view;
    target.rv_specialDates = Utils.findRequiredViewAsType(source, R.id.rv_specialDates, "field 'rv_specialDates'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_updateSpecialDates, "method 'updateSpecialDatesClicked'");
    view7f0a0190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateSpecialDatesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_specialDates = null;

    view7f0a0190.setOnClickListener(null);
    view7f0a0190 = null;
  }
}
