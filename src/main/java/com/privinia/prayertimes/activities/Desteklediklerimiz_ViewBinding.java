/*
 * Wires seven clickable views of a Desteklediklerimiz activity to its handler methods. Each
 * required id is looked up in a source view and stored in its own field. Each view gets a
 * debounced listener that calls the matching method. The one-argument constructor uses the
 * window's decor view as the source, so the content must already be set. unbind clears the target
 * and every listener once; a second call throws IllegalStateException.
 */
package com.privinia.prayertimes.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class Desteklediklerimiz_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null means the bindings were already cleared.
   */
  private Desteklediklerimiz target;

  /**
   * These seven view fields are kept only so unbind can detach each listener.
   */
  private View app0View;

  private View app6View;

  private View downloadApp1View;

  private View downloadApp2View;

  private View downloadApp3View;

  private View downloadApp4View;

  private View downloadApp5View;

  public Desteklediklerimiz_ViewBinding(Desteklediklerimiz target) {
    // The decor view is the root of the whole window, so it contains the layout passed to
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public Desteklediklerimiz_ViewBinding(final Desteklediklerimiz target, View source) {
    this.target = target;

    // One local is reused for every lookup; each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The id download_app0 maps to method app0, as download_app6 maps to app6; the quoted string
    // names that method in the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.download_app0, "method 'app0'");
    app0View = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens one store or web page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.app0();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app6, "method 'app6'");
    app6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.app6();
      }
    });
    // The five download_app ids follow the same lookup, store and listen pattern as the two above.
    view = Utils.findRequiredView(source, R.id.download_app1, "method 'download_app1'");
    downloadApp1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download_app1();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app2, "method 'download_app2'");
    downloadApp2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download_app2();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app3, "method 'download_app3'");
    downloadApp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download_app3();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app4, "method 'download_app4'");
    downloadApp4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download_app4();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app5, "method 'download_app5'");
    downloadApp5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download_app5();
      }
    });
  }

  @Override
  public void unbind() {
    Desteklediklerimiz target = this.target;
    // Stops a repeated unbind before it touches view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every anonymous listener captured the activity as target, so clearing them releases those
    // references from the views.
    app0View.setOnClickListener(null);
    app0View = null;
    app6View.setOnClickListener(null);
    app6View = null;
    downloadApp1View.setOnClickListener(null);
    downloadApp1View = null;
    downloadApp2View.setOnClickListener(null);
    downloadApp2View = null;
    downloadApp3View.setOnClickListener(null);
    downloadApp3View = null;
    downloadApp4View.setOnClickListener(null);
    downloadApp4View = null;
    downloadApp5View.setOnClickListener(null);
    downloadApp5View = null;
  }
}
