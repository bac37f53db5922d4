/*
 * Wires a Yasin activity's views to its fields, and its clickable controls to its handler methods,
 * and later undoes that wiring. The constructor looks up each required view by id under the source
 * view, casts it to the field's type and stores it on the target. Six of those views also get a
 * debouncing click listener that forwards to a target method. Those six views are kept in this
 * object so that unbind can detach their listeners. unbind clears every field the constructor set
 * and may run only once per binding.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.google.android.gms.ads.AdView;

public class Yasin_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private Yasin target;

  /**
   * The six view fields below are held only so unbind can remove their click listeners. btn_buyut
   * and btn_kucult have no field on the target, so these are the only references to them.
   */
  private View viewBtnPlayPuseSound;

  private View viewBtnStopSound;

  private View viewBtnPlayVideo;

  private View viewBtnLoopSound;

  private View viewBtnBuyut;

  private View viewBtnKucult;

  @UiThread
  public Yasin_ViewBinding(Yasin target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Yasin_ViewBinding(final Yasin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source tree or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_contentAr = Utils.findRequiredViewAsType(source, R.id.tv_contentAr, "field 'tv_contentAr'", TextView.class);
    target.tv_arabicTitle = Utils.findRequiredViewAsType(source, R.id.tv_arabicTitle, "field 'tv_arabicTitle'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The view is found first and cast separately because the same view feeds both a field and a
    // click method, and the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_playPuseSound, "field 'btn_playPuseSound' and method 'button_playPauseSoundClicked'");
    target.btn_playPuseSound = Utils.castView(view, R.id.btn_playPuseSound, "field 'btn_playPuseSound'", ImageButton.class);
    viewBtnPlayPuseSound = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls
    // button_playPauseSoundClicked once.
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
    // The share layout is bound as a field only; no click handling is attached here.
    target.btn_share_content = Utils.findRequiredViewAsType(source, R.id.btn_share_content, "field 'btn_share_content'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.btn_yasin_1 = Utils.findRequiredViewAsType(source, R.id.btn_yasin_1, "field 'btn_yasin_1'", Button.class);
    target.btn_yasin_2 = Utils.findRequiredViewAsType(source, R.id.btn_yasin_2, "field 'btn_yasin_2'", Button.class);
    target.btn_yasin_3 = Utils.findRequiredViewAsType(source, R.id.btn_yasin_3, "field 'btn_yasin_3'", Button.class);
    target.btn_yasin_4 = Utils.findRequiredViewAsType(source, R.id.btn_yasin_4, "field 'btn_yasin_4'", Button.class);
    target.btn_yasin_5 = Utils.findRequiredViewAsType(source, R.id.btn_yasin_5, "field 'btn_yasin_5'", Button.class);
    target.btn_yasin_6 = Utils.findRequiredViewAsType(source, R.id.btn_yasin_6, "field 'btn_yasin_6'", Button.class);
    // btn_buyut is bound only for its click; no target field receives it.
    view = Utils.findRequiredView(source, R.id.btn_buyut, "method 'button_buyutClicked'");
    viewBtnBuyut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_buyutClicked();
      }
    });
    // Like btn_buyut, btn_kucult is wired only to its click handler.
    view = Utils.findRequiredView(source, R.id.btn_kucult, "method 'button_kucultClicked'");
    viewBtnKucult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_kucultClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Yasin target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure partway through still counts this binding as
    // spent.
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
    target.btn_share_content = null;
    target.adView = null;
    target.btn_yasin_1 = null;
    target.btn_yasin_2 = null;
    target.btn_yasin_3 = null;
    target.btn_yasin_4 = null;
    target.btn_yasin_5 = null;
    target.btn_yasin_6 = null;

    // Removing the listeners means these views no longer call into the target after unbinding,
    // even if the views outlive it.
    viewBtnPlayPuseSound.setOnClickListener(null);
    viewBtnPlayPuseSound = null;
    viewBtnStopSound.setOnClickListener(null);
    viewBtnStopSound = null;
    viewBtnPlayVideo.setOnClickListener(null);
    viewBtnPlayVideo = null;
    viewBtnLoopSound.setOnClickListener(null);
    viewBtnLoopSound = null;
    viewBtnBuyut.setOnClickListener(null);
    viewBtnBuyut = null;
    viewBtnKucult.setOnClickListener(null);
    viewBtnKucult = null;
  }
}
