/*
 * Assigns the settings activity's two radio-button fields from a view tree, and clears them again
 * on unbind.
 */
package com.privinia.prayertimes.activities.prayertime;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinia.prayertimes.R;

public class NamazAlarmSettings_ViewBinding implements Unbinder {
  private NamazAlarmSettings target;

  public NamazAlarmSettings_ViewBinding(NamazAlarmSettings target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NamazAlarmSettings_ViewBinding(NamazAlarmSettings target, View source) {
    this.target = target;

    target.radio_btn_defaultVoice = Utils.findRequiredViewAsType(source, R.id.radio_btn_defaultVoice, "field 'radio_btn_defaultVoice'", RadioButton.class);
    target.radio_btn_ezan = Utils.findRequiredViewAsType(source, R.id.radio_btn_ezan, "field 'radio_btn_ezan'", RadioButton.class);
  }

  @Override
  public void unbind() {
    NamazAlarmSettings target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_btn_defaultVoice = null;
    target.radio_btn_ezan = null;
  }
}
