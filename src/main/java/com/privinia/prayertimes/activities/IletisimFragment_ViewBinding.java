/*
 * Connects four buttons in an IletisimFragment's view to that fragment's click methods, and
 * disconnects them again. The constructor looks up each required view by id, keeps it in a field
 * and sets a debouncing listener that calls the matching target method. unbind clears the target,
 * removes every listener and drops the view references. It may be called only once; a second call
 * throws IllegalStateException.
 */
package com.privinia.prayertimes.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public final class IletisimFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null target is how a repeated unbind is detected.
     */
    private IletisimFragment target;
    private View view7f0a009a;
    private View view7f0a0099;
    private View view7f0a0093;
    private View view7f0a00a4;

    public IletisimFragment_ViewBinding(final IletisimFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.btn_desteklediklerimiz, "method 'btn_desteklediklerimiz'");
        view7f0a009a = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_desteklediklerimiz();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_destek_reklam, "method 'btn_destek_reklam'");
        view7f0a0099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_destek_reklam();
            }
        });
        view = Utils.findRequiredView(source, R.id.iletisim_button_buyut, "method 'button_buyutClicked'");
        view7f0a0093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.button_buyutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iletisim_button_kucult, "method 'button_kucultClicked'");
        view7f0a00a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.button_kucultClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold the anonymous listeners that reference target.
        view7f0a009a.setOnClickListener(null);
        view7f0a009a = null;
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
        view7f0a0093.setOnClickListener(null);
        view7f0a0093 = null;
        view7f0a00a4.setOnClickListener(null);
        view7f0a00a4 = null;
    }
}
