package com.privinia.prayertimes.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide module, which GlideApp belongs to. */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
