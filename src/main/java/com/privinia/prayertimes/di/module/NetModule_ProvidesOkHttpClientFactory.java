/*
 * Adapts NetModule.providesOkHttpClient to a Factory: each get() resolves the builder and the
 * cache from their providers, hands both to the module, and rejects a null client.
 */
package com.privinia.prayertimes.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<Cache> okHttpCacheProvider;

  public NetModule_ProvidesOkHttpClientFactory(
      NetModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<Cache> okHttpCacheProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.okHttpCacheProvider = okHttpCacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the builder before the cache, then passes both to the module, which sets the cache
    // on the builder and builds the client from it.
    return providesOkHttpClient(module, builderProvider.get(), okHttpCacheProvider.get());
  }

  public static NetModule_ProvidesOkHttpClientFactory create(
      NetModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<Cache> okHttpCacheProvider) {
    return new NetModule_ProvidesOkHttpClientFactory(module, builderProvider, okHttpCacheProvider);
  }

  public static OkHttpClient providesOkHttpClient(
      NetModule instance, OkHttpClient.Builder builder, Cache cache) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(builder, cache));
  }
}
