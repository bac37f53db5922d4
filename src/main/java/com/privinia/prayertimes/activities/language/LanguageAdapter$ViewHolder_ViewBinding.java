/*
 * ButterKnife binding for a language row: the constructor finds the title and icon views by id and
 * stores them in the ViewHolder's fields, and unbind clears them.
 */
package com.privinia.prayertimes.activities.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    // The required lookup throws if the view is absent or not of the requested type.
    target.tv_langTitle = Utils.findRequiredViewAsType(source, R.id.tv_langTitle, "field 'tv_langTitle'", TextView.class);
    target.iv_langIcon = Utils.findRequiredViewAsType(source, R.id.iv_langIcon, "field 'iv_langIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_langTitle = null;
    target.iv_langIcon = null;
  }
}
