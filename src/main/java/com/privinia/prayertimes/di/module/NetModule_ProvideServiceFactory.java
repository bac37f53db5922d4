/*
 * Adapts NetModule.provideService to a Factory: each get() resolves Retrofit from its provider,
 * asks the module for the service and rejects a null result.
 */
package com.privinia.prayertimes.di.module;

import com.privinia.prayertimes.services.MBService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideServiceFactory implements Factory<MBService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideServiceFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MBService get() {
    // Fetching Retrofit first can build the whole Gson, builder, cache and client chain on first
    // use.
    return provideService(module, retrofitProvider.get());
  }

  public static NetModule_ProvideServiceFactory create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideServiceFactory(module, retrofitProvider);
  }

  public static MBService provideService(NetModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
