/*
 * The constructor looks up R.id.list_esmaulhusna in the given root view and stores it in the
 * fragment's listView. unbind sets that field back to null and drops the fragment, so a second
 * unbind throws. findRequiredViewAsType fails when the view is missing or is not a ListView.
 */
package com.privinia.prayertimes.activities.esmaulhusna;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class EsmaulHusnaFragment_ViewBinding implements Unbinder {
  private EsmaulHusnaFragment target;

  public EsmaulHusnaFragment_ViewBinding(EsmaulHusnaFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_esmaulhusna, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    EsmaulHusnaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
