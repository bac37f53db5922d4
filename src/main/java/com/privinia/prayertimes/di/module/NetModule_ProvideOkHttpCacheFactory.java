/*
 * Adapts NetModule.provideOkHttpCache to a Factory: each get() pulls MyApp from the given
 * provider, asks the module for a cache and rejects a null result.
 */
package com.privinia.prayertimes.di.module;

import com.privinia.prayertimes.MyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  private final Provider<MyApp> applicationProvider;

  public NetModule_ProvideOkHttpCacheFactory(
      NetModule module, Provider<MyApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Not cached here; DaggerNetComponent wraps this factory in DoubleCheck so it runs only once
    // per component.
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static NetModule_ProvideOkHttpCacheFactory create(
      NetModule module, Provider<MyApp> applicationProvider) {
    return new NetModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache(NetModule instance, MyApp application) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpCache(application));
  }
}
