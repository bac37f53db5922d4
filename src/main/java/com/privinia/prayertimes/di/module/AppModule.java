/*
 * Holds the MyApp passed at construction and offers it as a singleton binding to the application
 * graph; a null application fails in the factory's null check.
 */
package com.privinia.prayertimes.di.module;

import com.privinia.prayertimes.MyApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private MyApp mApplication;

    public AppModule(MyApp application){
        this.mApplication = application;
    }

    @Provides
    @Singleton
    MyApp providesMyApp(){
        return mApplication;
    }

}
