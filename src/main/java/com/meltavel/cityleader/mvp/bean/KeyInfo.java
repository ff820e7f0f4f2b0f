/*
 * Marker annotation with no elements, kept at runtime so reflection can detect it on fields.
 */
package com.meltavel.cityleader.mvp.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface KeyInfo {

}
