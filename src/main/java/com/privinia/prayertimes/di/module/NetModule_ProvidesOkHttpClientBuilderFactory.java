/*
 * Adapts NetModule.providesOkHttpClientBuilder to a Factory whose get() asks the module for a
 * builder and rejects a null result.
 */
package com.privinia.prayertimes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvidesOkHttpClientBuilderFactory
    implements Factory<OkHttpClient.Builder> {
  private final NetModule module;

  public NetModule_ProvidesOkHttpClientBuilderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Each call made without caching yields a new builder with a new interceptor, so a single
    // shared builder depends on the component's DoubleCheck.
    return providesOkHttpClientBuilder(module);
  }

  public static NetModule_ProvidesOkHttpClientBuilderFactory create(NetModule module) {
    return new NetModule_ProvidesOkHttpClientBuilderFactory(module);
  }

  public static OkHttpClient.Builder providesOkHttpClientBuilder(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClientBuilder());
  }
}
