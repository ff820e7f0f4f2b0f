/*
 * Runtime method marker whose numeric code ServiceProxyFactory passes to the response callback; an
 * unannotated method gets code 0.
 */
package com.meltavel.cityleader.mvp.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCode {

    int code() default 0;
}
