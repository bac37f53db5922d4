/*
 * Declares an empty module contributing no bindings to FragmentComponent.
 */
package com.privinia.prayertimes.di.module;

import dagger.Module;

@Module
public class FragmentModule {
}
