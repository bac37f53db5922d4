/*
 * Binds HalakasMainActivity's adView field by looking up R.id.adView, and clears it again on
 * unbind.
 */
package com.privinia.prayertimes.activities.halaka;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.google.android.gms.ads.AdView;

public class HalakasMainActivity_ViewBinding implements Unbinder {
  private HalakasMainActivity target;

  public HalakasMainActivity_ViewBinding(HalakasMainActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HalakasMainActivity_ViewBinding(HalakasMainActivity target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    HalakasMainActivity target = this.target;
    // Unbinding a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
