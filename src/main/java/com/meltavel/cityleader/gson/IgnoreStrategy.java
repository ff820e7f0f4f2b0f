/*
 * Skips any field carrying @GsonIgnore and never skips whole classes.
 */
package com.meltavel.cityleader.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;

public class IgnoreStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        boolean isIgnored = false;
        // The annotation type is compared by identity and the loop stops at the first match; a
        // field with no annotations is kept.
        for (Annotation annotation : f.getAnnotations()){
            if(annotation.annotationType() == GsonIgnore.class){
                isIgnored = true;
                break;
            }
        }
        return isIgnored;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
