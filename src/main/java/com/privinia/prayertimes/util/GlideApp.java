package com.privinia.prayertimes.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

/**
 * Entry point of the app's Glide API, in the style of Glide's generated GlideApp. Glide is given
 * no factory for GlideRequests, so one application-scoped GlideRequests is built here (always
 * started, like Glide's own application RequestManager).
 */
public final class GlideApp {
  private static volatile GlideRequests applicationRequests;

  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    if (applicationRequests == null) {
      synchronized (GlideApp.class) {
        if (applicationRequests == null) {
          Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
          Lifecycle lifecycle = new Lifecycle() {
            @Override
            public void addListener(@NonNull LifecycleListener listener) {
              listener.onStart();
            }

            @Override
            public void removeListener(@NonNull LifecycleListener listener) {
            }
          };
          applicationRequests = new GlideRequests(Glide.get(app), lifecycle,
              () -> Collections.<RequestManager>emptySet(), app);
        }
      }
    }
    return applicationRequests;
  }
}
