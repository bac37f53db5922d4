/*
 * Declares the network graph, scoped to NetScope and dependent on AppComponent; its single
 * accessor returns the MBService built from NetModule.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.di.module.NetModule;
import com.privinia.prayertimes.di.scope.NetScope;
import com.privinia.prayertimes.services.MBService;

import dagger.Component;

@NetScope
@Component(dependencies = {AppComponent.class}, modules = {NetModule.class})
public interface NetComponent {
    MBService provideMBService();
}
