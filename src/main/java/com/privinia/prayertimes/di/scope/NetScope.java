package com.privinia.prayertimes.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Ağ trafiği ile ilgili objelerin scope'u
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface NetScope {
}
