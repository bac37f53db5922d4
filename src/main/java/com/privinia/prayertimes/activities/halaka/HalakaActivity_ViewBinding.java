/*
 * Binds HalakaActivity's optional ad view from its window decor view and clears it on unbind,
 * which may run only once because the target reference is dropped.
 */
package com.privinia.prayertimes.activities.halaka;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.google.android.gms.ads.AdView;

public final class HalakaActivity_ViewBinding implements Unbinder {
  private HalakaActivity target;

  public HalakaActivity_ViewBinding(HalakaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HalakaActivity_ViewBinding(HalakaActivity target, View source) {
    this.target = target;

    // Because the lookup is optional, adView is left null when the layout lacks this id.
    target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    HalakaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
