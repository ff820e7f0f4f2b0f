/*
 * Runtime method marker choosing the mode ServiceProxyFactory posts with; a missing annotation and
 * the default value both give DEFAULT_MODE, 2.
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
public @interface ApiMode {
    int DEFAULT_MODE = 2;

    int mode() default DEFAULT_MODE;
}
