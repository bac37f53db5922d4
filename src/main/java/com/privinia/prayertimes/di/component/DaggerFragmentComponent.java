/*
 * Implements FragmentComponent through a builder whose only required input is an
 * ActivityComponent, so a fragment graph can be made only after an activity graph exists.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.activities.MainFragment;
import com.privinia.prayertimes.di.module.FragmentModule;

import dagger.internal.Preconditions;

public final class DaggerFragmentComponent implements FragmentComponent {
  private DaggerFragmentComponent(ActivityComponent activityComponentParam) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainFragment mainFragment) {}

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * A null argument fails here with NullPointerException instead of at build.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when activityComponent was never set.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerFragmentComponent(activityComponent);
    }
  }
}
