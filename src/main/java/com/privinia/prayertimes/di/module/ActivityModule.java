/*
 * Declares an empty module, so it contributes no bindings to ActivityComponent.
 */
package com.privinia.prayertimes.di.module;

import dagger.Module;

@Module
public class ActivityModule {
}
