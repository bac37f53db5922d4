/*
 * Declares the singleton application graph built from AppModule; its single accessor gives
 * dependent graphs the MyApp instance.
 */
package com.privinia.prayertimes.di.component;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

//dagger component
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    MyApp providesApplication();
}
