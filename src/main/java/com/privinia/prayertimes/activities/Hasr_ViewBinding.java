/*
 * Wires Hasr's views and click handlers the way ButterKnife.bind does. It looks each id up under a
 * source view, assigns the activity's fields, and sets debouncing click listeners that call the
 * activity's handler methods. Views that carry a handler are also kept in this object's fields, so
 * unbind can remove their listeners after clearing every bound field of the activity. Construct it
 * after the layout is set; unbind may be called only once.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.google.android.gms.ads.AdView;

public class Hasr_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds it null and throws.
   */
  private Hasr target;

  /**
   * Held only so unbind can clear its listener; the same holds for the other view fields below.
   */
  private View viewBtnPlayPuseSound;

  private View viewBtnStopSound;

  private View viewBtnPlayVideo;

  private View viewBtnLoopSound;

  private View viewButtonBuyut;

  private View viewButtonKucult;

  public Hasr_ViewBinding(Hasr target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Hasr_ViewBinding(final Hasr target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted text names the member in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_contentAr = Utils.findRequiredViewAsType(source, R.id.tv_contentAr, "field 'tv_contentAr'", TextView.class);
    target.tv_arabicTitle = Utils.findRequiredViewAsType(source, R.id.tv_arabicTitle, "field 'tv_arabicTitle'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Views with both a field and a handler are looked up once, cast for the field, and kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.btn_playPuseSound, "field 'btn_playPuseSound' and method 'button_playPauseSoundClicked'");
    target.btn_playPuseSound = Utils.castView(view, R.id.btn_playPuseSound, "field 'btn_playPuseSound'", ImageButton.class);
    viewBtnPlayPuseSound = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_playPauseSoundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_StopSound, "field 'btn_StopSound' and method 'button_stopSoundClicked'");
    target.btn_StopSound = Utils.castView(view, R.id.btn_StopSound, "field 'btn_StopSound'", ImageButton.class);
    viewBtnStopSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_stopSoundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_PlayVideo, "field 'btn_PlayVideo' and method 'button_playVideoClicked'");
    target.btn_PlayVideo = Utils.castView(view, R.id.btn_PlayVideo, "field 'btn_PlayVideo'", ImageButton.class);
    viewBtnPlayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_playVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loopSound, "field 'btn_loopSound' and method 'button_loopSoundClicked'");
    target.btn_loopSound = Utils.castView(view, R.id.btn_loopSound, "field 'btn_loopSound'", ImageButton.class);
    viewBtnLoopSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_loopSoundClicked();
      }
    });
    target.ll_shareData = Utils.findRequiredViewAsType(source, R.id.ll_shareData, "field 'll_shareData'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.btn_hasr_1 = Utils.findRequiredViewAsType(source, R.id.btn_hasr_1, "field 'btn_hasr_1'", Button.class);
    target.btn_hasr_2 = Utils.findRequiredViewAsType(source, R.id.btn_hasr_2, "field 'btn_hasr_2'", Button.class);
    target.btn_hasr_3 = Utils.findRequiredViewAsType(source, R.id.btn_hasr_3, "field 'btn_hasr_3'", Button.class);
    target.btn_hasr_4 = Utils.findRequiredViewAsType(source, R.id.btn_hasr_4, "field 'btn_hasr_4'", Button.class);
    // button_buyut and button_kucult have no field in Hasr, only a click method, so they are
    // looked up without a cast.
    view = Utils.findRequiredView(source, R.id.button_buyut, "method 'button_buyutClicked'");
    viewButtonBuyut = view;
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
    Hasr target = this.target;
    // Clearing target first makes any later unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_contentAr = null;
    target.tv_arabicTitle = null;
    target.iv_image = null;
    target.iv_back = null;
    target.btn_playPuseSound = null;
    target.btn_StopSound = null;
    target.btn_PlayVideo = null;
    target.btn_loopSound = null;
    target.ll_shareData = null;
    target.adView = null;
    target.btn_hasr_1 = null;
    target.btn_hasr_2 = null;
    target.btn_hasr_3 = null;
    target.btn_hasr_4 = null;

    // Removing the listeners stops these views from holding the activity through them.
    viewBtnPlayPuseSound.setOnClickListener(null);
    viewBtnPlayPuseSound = null;
    viewBtnStopSound.setOnClickListener(null);
    viewBtnStopSound = null;
    viewBtnPlayVideo.setOnClickListener(null);
    viewBtnPlayVideo = null;
    viewBtnLoopSound.setOnClickListener(null);
    viewBtnLoopSound = null;
    viewButtonBuyut.setOnClickListener(null);
    viewButtonBuyut = null;
    viewButtonKucult.setOnClickListener(null);
    viewButtonKucult = null;
  }
}
