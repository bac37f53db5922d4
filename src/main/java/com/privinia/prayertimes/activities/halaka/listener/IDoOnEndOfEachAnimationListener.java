/*
 * Single-method callback that receives a child view and a flag marking whether that child was the
 * last one.
 */
package com.privinia.prayertimes.activities.halaka.listener;

import android.view.View;

public interface IDoOnEndOfEachAnimationListener {
    void doIt(View child, boolean wasTheLastOne);
}
