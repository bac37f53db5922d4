/*
 * Builds the singleton application graph from an AppModule and answers providesApplication by
 * delegating to a provider around the module. The builder requires appModule before build, and the
 * provider is cached, so the module is consulted at most once.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.di.module.AppModule;
import com.privinia.prayertimes.di.module.AppModule_ProvidesMyAppFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<MyApp> providesMyAppProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {

    // DoubleCheck keeps the first result, so repeated providesApplication calls return the same
    // MyApp and the factory's null check runs only on the first call.
    this.providesMyAppProvider =
        DoubleCheck.provider(AppModule_ProvidesMyAppFactory.create(appModuleParam));
  }

  @Override
  public MyApp providesApplication() {
    return providesMyAppProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if appModule was never supplied.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
