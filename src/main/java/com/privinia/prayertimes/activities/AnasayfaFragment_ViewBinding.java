/*
 * ButterKnife binding for AnasayfaFragment. The constructor finds both social buttons, stores them
 * in the fragment's @BindView fields and attaches debounced listeners that call its @OnClick
 * methods. unbind reverses this once, and a second call throws IllegalStateException.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class AnasayfaFragment_ViewBinding implements Unbinder {
  private AnasayfaFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view7f0a00a1;

  private View view7f0a00a3;

  public AnasayfaFragment_ViewBinding(final AnasayfaFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_iletisim_facebook, "field 'btn_iletisim_facebook' and method 'btn_iletisim_facebook'");
    target.btn_iletisim_facebook = Utils.castView(view, R.id.btn_iletisim_facebook, "field 'btn_iletisim_facebook'", ImageButton.class);
    view7f0a00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_iletisim_facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_iletisim_instagram, "field 'btn_iletisim_instagram' and method 'setBtn_iletisim_instagram'");
    target.btn_iletisim_instagram = Utils.castView(view, R.id.btn_iletisim_instagram, "field 'btn_iletisim_instagram'", ImageButton.class);
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtn_iletisim_instagram();
      }
    });
  }

  @Override
  public void unbind() {
    AnasayfaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail on the check above.
    this.target = null;

    target.btn_iletisim_facebook = null;
    target.btn_iletisim_instagram = null;

    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
  }
}
