/*
 * Adapts AppModule.providesMyApp to a Factory, so a graph can obtain MyApp either through get() on
 * an instance or through the static helper.
 */
package com.privinia.prayertimes.di.module;

import com.privinia.prayertimes.MyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesMyAppFactory implements Factory<MyApp> {
  private final AppModule module;

  public AppModule_ProvidesMyAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MyApp get() {
    return providesMyApp(module);
  }

  public static AppModule_ProvidesMyAppFactory create(AppModule module) {
    return new AppModule_ProvidesMyAppFactory(module);
  }

  public static MyApp providesMyApp(AppModule instance) {
    // Throws NullPointerException if the module returns null, since this binding is not marked as
    // nullable.
    return Preconditions.checkNotNullFromProvides(instance.providesMyApp());
  }
}
