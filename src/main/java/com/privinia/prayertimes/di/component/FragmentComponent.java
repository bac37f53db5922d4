/*
 * Declares the fragment-scoped graph, layered on ActivityComponent with FragmentModule, exposing
 * one method that injects MainFragment.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.activities.MainFragment;
import com.privinia.prayertimes.di.module.FragmentModule;
import com.privinia.prayertimes.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = ActivityComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {

        void inject(MainFragment mainFragment);
}
