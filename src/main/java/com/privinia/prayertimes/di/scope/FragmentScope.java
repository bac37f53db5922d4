package com.privinia.prayertimes.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Fragmente özel alt ekranlar oluşacaksa ve bunların lifecycle'i sadece parent fragmente bağlıysa
 * o alt ekranlar için yine Fragment scope kullanılmalıdır.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
