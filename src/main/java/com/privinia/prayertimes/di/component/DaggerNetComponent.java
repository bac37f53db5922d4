/*
 * Wires the network graph: from a NetModule and an AppComponent it chains providers for Gson, the
 * OkHttp builder, the cache, the client, Retrofit and finally the MBService returned by
 * provideMBService. Every provider except the application bridge is wrapped in DoubleCheck, so
 * each object is created on first demand and then reused for the life of this component.
 * Construction only links providers; no network object is built until provideMBService is first
 * called.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.di.module.NetModule;
import com.privinia.prayertimes.di.module.NetModule_ProvideGsonFactory;
import com.privinia.prayertimes.di.module.NetModule_ProvideOkHttpCacheFactory;
import com.privinia.prayertimes.di.module.NetModule_ProvideRetrofitFactory;
import com.privinia.prayertimes.di.module.NetModule_ProvideServiceFactory;
import com.privinia.prayertimes.di.module.NetModule_ProvidesOkHttpClientBuilderFactory;
import com.privinia.prayertimes.di.module.NetModule_ProvidesOkHttpClientFactory;
import com.privinia.prayertimes.services.MBService;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

  private Provider<MyApp> providesApplicationProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<MBService> provideServiceProvider;

  private DaggerNetComponent(NetModule netModuleParam, AppComponent appComponentParam) {

    initialize(netModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NetModule netModuleParam, final AppComponent appComponentParam) {

    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModuleParam));

    this.providesOkHttpClientBuilderProvider =
        DoubleCheck.provider(NetModule_ProvidesOkHttpClientBuilderFactory.create(netModuleParam));

    // Not wrapped in DoubleCheck; each call asks appComponent, whose own provider already returns
    // one cached MyApp.
    this.providesApplicationProvider = new ApplicationProvider(appComponentParam);

    // The cache needs MyApp for its directory, so it can only be made once the application
    // provider exists.
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpCacheFactory.create(
                netModuleParam, providesApplicationProvider));

    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvidesOkHttpClientFactory.create(
                netModuleParam, providesOkHttpClientBuilderProvider, provideOkHttpCacheProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                netModuleParam, provideGsonProvider, providesOkHttpClientProvider));

    this.provideServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvideServiceFactory.create(netModuleParam, provideRetrofitProvider));
  }

  /**
   * The first call drives the whole chain: the service needs Retrofit, which needs Gson and the
   * client, which needs the builder and the cache, which needs MyApp; later calls return the
   * cached service.
   */
  @Override
  public MBService provideMBService() {
    return provideServiceProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both netModule and appComponent are mandatory; a missing one throws IllegalStateException
     * naming its type.
     */
    public NetComponent build() {
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNetComponent(netModule, appComponent);
    }
  }

  /**
   * Adapts the AppComponent accessor to a Provider so the NetModule cache factory can request
   * MyApp like any other dependency.
   */
  private static class ApplicationProvider implements Provider<MyApp> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MyApp get() {
      // Throws NullPointerException if the application component returns null, so the cache
      // factory never receives a null application.
      return Preconditions.checkNotNullFromComponent(appComponent.providesApplication());
    }
  }
}
