package com.privinia.prayertimes.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Tüm uygulama boyunca yaşayacak objelerin scope'u
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
