/*
 * Runtime-retained field marker that IgnoreStrategy reads by reflection to leave the field out of
 * JSON.
 */
package com.meltavel.cityleader.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public  @interface GsonIgnore {
}
