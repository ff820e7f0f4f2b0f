/*
 * Builds a new Gson on every call with IgnoreStrategy registered for serialization only, so fields
 * marked @GsonIgnore are left out by toJson but still filled by fromJson.
 */
package com.meltavel.cityleader.gson;

import com.google.gson.GsonBuilder;

public class GsonUtil<T> {

    public GsonUtil() {
    }

    public String toJson(Object object) {
        GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new IgnoreStrategy());
        return builder.create().toJson(object);
    }

    public T fromJson(String json, Class<T> type) {
        GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new IgnoreStrategy());
        return builder.create().fromJson(json, type);
    }

}
