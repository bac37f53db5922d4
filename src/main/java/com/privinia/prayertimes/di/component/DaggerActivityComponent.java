/*
 * Implements ActivityComponent through a builder that must receive both the application component
 * and the network component before build returns an instance. Callers get the builder from
 * builder(), set each dependency through its setter, and then call build.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.di.module.ActivityModule;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private DaggerActivityComponent(AppComponent appComponent, NetComponent netComponentParam) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BottomMainActivity bottomMainActivity) {}

  public static final class Builder {
    private AppComponent appComponent;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Rejects a null module with NullPointerException and returns the builder so calls can be
     * chained.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * A null argument fails here with NullPointerException rather than later in build.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type when appComponent or netComponent was
     * never set, so both setters must run before this call.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(netComponent, NetComponent.class);
      return new DaggerActivityComponent(appComponent, netComponent);
    }
  }
}
