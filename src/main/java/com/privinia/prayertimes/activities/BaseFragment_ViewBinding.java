/*
 * Binds a BaseFragment to views in a source hierarchy. The constructor looks up seven required
 * views by id, casting each to its field's type. It also gives the button_buyut and button_kucult
 * views debounced click listeners that call the fragment's methods of the same names. unbind
 * reverses this once: it nulls the fields and removes both listeners. A second call throws.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.melnykov.fab.FloatingActionButton;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private BaseFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view, as is viewButtonKucult below.
   */
  private View viewButtonBuyut;

  private View viewButtonKucult;

  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an error that quotes the string
    // naming the field.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.btn_playPuseSound = Utils.findRequiredViewAsType(source, R.id.btn_playPuseSound, "field 'btn_playPuseSound'", ImageButton.class);
    target.btn_StopSound = Utils.findRequiredViewAsType(source, R.id.btn_StopSound, "field 'btn_StopSound'", ImageButton.class);
    target.btn_PlayVideo = Utils.findRequiredViewAsType(source, R.id.btn_PlayVideo, "field 'btn_PlayVideo'", ImageButton.class);
    target.btn_loopSound = Utils.findRequiredViewAsType(source, R.id.btn_loopSound, "field 'btn_loopSound'", ImageButton.class);
    // The id fab_share_content differs from the field name btn_share_content; the string names the
    // field for the error message.
    target.btn_share_content = Utils.findRequiredViewAsType(source, R.id.fab_share_content, "field 'btn_share_content'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.button_buyut, "method 'button_buyutClicked'");
    viewButtonBuyut = view;
    // The debouncing listener drops quick repeat clicks, so one tap calls the fragment method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_buyutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_kucult, "method 'button_kucultClicked'");
    viewButtonKucult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_kucultClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // Guards against a second unbind, which would otherwise run on already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_image = null;
    target.btn_playPuseSound = null;
    target.btn_StopSound = null;
    target.btn_PlayVideo = null;
    target.btn_loopSound = null;
    target.btn_share_content = null;

    // Each anonymous listener holds the fragment as target, so removing the listeners drops those
    // references too.
    viewButtonBuyut.setOnClickListener(null);
    viewButtonBuyut = null;
    viewButtonKucult.setOnClickListener(null);
    viewButtonKucult = null;
  }
}
