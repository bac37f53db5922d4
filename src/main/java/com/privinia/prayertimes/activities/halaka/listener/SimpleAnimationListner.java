package com.privinia.prayertimes.activities.halaka.listener;

import com.privinia.prayertimes.util.SimpleAnimationListener;

/** The halaka animations' name for the do-nothing Animation.AnimationListener. */
public class SimpleAnimationListner extends SimpleAnimationListener {
}
