/*
 * Connects DuaVeSurelerActivity's annotated fields and click methods to the views of its layout,
 * in the form ButterKnife.bind works with. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the activity. For views that have a click method, it also
 * installs a debouncing listener and keeps the view in a field of its own. unbind reverses this
 * once: it nulls the activity's view fields, detaches the listeners and drops its own references,
 * and a second call throws.
 */
package com.privinia.prayertimes.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;
import com.google.android.gms.ads.AdView;

public class DuaVeSurelerActivity_ViewBinding implements Unbinder {
  private DuaVeSurelerActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners; btn_buyut and btn_kucult
   * have no activity field and exist here alone.
   */
  private View viewBtnPlayPauseSound;

  private View viewBtnStopSound;

  private View viewBtnLoopSound;

  private View viewBtnPlayVideo;

  private View viewBtnBuyut;

  private View viewBtnKucult;

  /**
   * Searches from the window's decor view, so setContentView must already have run or every
   * required lookup fails.
   */
  public DuaVeSurelerActivity_ViewBinding(DuaVeSurelerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DuaVeSurelerActivity_ViewBinding(final DuaVeSurelerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description, when the
    // id is missing from the layout or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_contentAr = Utils.findRequiredViewAsType(source, R.id.tv_contentAr, "field 'tv_contentAr'", TextView.class);
    target.tv_arabicTitle = Utils.findRequiredViewAsType(source, R.id.tv_arabicTitle, "field 'tv_arabicTitle'", TextView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_rekatTable = Utils.findRequiredViewAsType(source, R.id.iv_rekatTable, "field 'iv_rekatTable'", ImageView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_playPauseSound, "field 'btn_playPuseSound' and method 'button_playPauseSoundClicked'");
    target.btn_playPuseSound = Utils.castView(view, R.id.btn_playPauseSound, "field 'btn_playPuseSound'", ImageButton.class);
    viewBtnPlayPauseSound = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_playPauseSoundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stopSound, "field 'btn_StopSound' and method 'button_stopSoundClicked'");
    target.btn_StopSound = Utils.castView(view, R.id.btn_stopSound, "field 'btn_StopSound'", ImageButton.class);
    viewBtnStopSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_stopSoundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_LoopSound, "field 'btn_loopSound' and method 'button_loopSoundClicked'");
    target.btn_loopSound = Utils.castView(view, R.id.btn_LoopSound, "field 'btn_loopSound'", ImageButton.class);
    viewBtnLoopSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_loopSoundClicked();
      }
    });
    target.btn_share_content = Utils.findRequiredViewAsType(source, R.id.btn_share_content, "field 'btn_share_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_PlayVideo, "field 'btn_PlayVideo' and method 'button_playVideoClicked'");
    target.btn_PlayVideo = Utils.castView(view, R.id.btn_PlayVideo, "field 'btn_PlayVideo'", ImageButton.class);
    viewBtnPlayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_playVideoClicked();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.toggleButtonArabicTextImage = Utils.findRequiredViewAsType(source, R.id.toggleButtonArabicTextImage, "field 'toggleButtonArabicTextImage'", RadioGroup.class);
    // Kept as a plain View, so no cast is needed.
    target.toggleViewTextImage = Utils.findRequiredView(source, R.id.toggleViewTextImage, "field 'toggleViewTextImage'");
    // No field for this button, only the click method that enlarges the text.
    view = Utils.findRequiredView(source, R.id.btn_buyut, "method 'button_buyutClicked'");
    viewBtnBuyut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_buyutClicked();
      }
    });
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
  public void unbind() {
    DuaVeSurelerActivity target = this.target;
    // target is cleared before anything else, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding views after unbind.
    target.tv_title = null;
    target.tv_content = null;
    target.tv_contentAr = null;
    target.tv_arabicTitle = null;
    target.tv_toolbar = null;
    target.iv_image = null;
    target.iv_rekatTable = null;
    target.btn_playPuseSound = null;
    target.btn_StopSound = null;
    target.btn_loopSound = null;
    target.btn_share_content = null;
    target.btn_PlayVideo = null;
    target.adView = null;
    target.toggleButtonArabicTextImage = null;
    target.toggleViewTextImage = null;

    // Each listener is removed so the views no longer reach the activity through the anonymous
    // listener classes.
    viewBtnPlayPauseSound.setOnClickListener(null);
    viewBtnPlayPauseSound = null;
    viewBtnStopSound.setOnClickListener(null);
    viewBtnStopSound = null;
    viewBtnLoopSound.setOnClickListener(null);
    viewBtnLoopSound = null;
    viewBtnPlayVideo.setOnClickListener(null);
    viewBtnPlayVideo = null;
    viewBtnBuyut.setOnClickListener(null);
    viewBtnBuyut = null;
    viewBtnKucult.setOnClickListener(null);
    viewBtnKucult = null;
  }
}
