/*
 * Declares the activity-scoped graph, which may draw on the application and network graphs, with
 * one entry point that injects BottomMainActivity.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.activities.BottomMainActivity;
import com.privinia.prayertimes.di.module.ActivityModule;
import com.privinia.prayertimes.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class, NetComponent.class}, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(BottomMainActivity bottomMainActivity);
}
