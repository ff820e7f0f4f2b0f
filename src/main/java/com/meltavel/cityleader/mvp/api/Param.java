/*
 * Names a parameter; ServiceProxyFactory sends the argument's toString under this name and leaves
 * out parameters without it.
 */
package com.meltavel.cityleader.mvp.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    String name() default "";
}
