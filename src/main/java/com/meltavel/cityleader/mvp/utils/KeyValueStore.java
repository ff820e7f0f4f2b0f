/*
 * Holds string pairs in one in-memory, process-wide map. Nothing is persisted, so the values are
 * lost when the process ends.
 */
package com.meltavel.cityleader.mvp.utils;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
  private static KeyValueStore instance;

  private Map<String, String> values = new HashMap<>();

  public static KeyValueStore getInstance() {
    synchronized (KeyValueStore.class) {
      if (instance == null) {
        instance = new KeyValueStore();
      }
      return instance;
    }
  }

  public void put(String key, String value) {
    values.put(key, value);
  }

  public String get(String key) {
    // An absent key yields an empty string instead of null, but a key stored with a null value
    // still returns null.
    return values.containsKey(key) ? values.get(key) : "";
  }
}
