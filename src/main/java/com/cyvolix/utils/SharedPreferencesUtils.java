/*
 * Opens one private SharedPreferences file and shares it through a lazily created static instance.
 */
package com.cyvolix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	private String preName = "ghostApp";

    private static SharedPreferencesUtils instance;
	private SharedPreferences curSharedPreferences;
	public SharedPreferencesUtils(Context ctx) {
		// The field is always null inside the constructor, so the file is opened every time.
		if(curSharedPreferences==null){
			curSharedPreferences = ctx.getSharedPreferences(preName, Context.MODE_PRIVATE);
		}
	}

	/**
	 * The first caller's context wins and later contexts are ignored; the check is not
	 * synchronized.
	 */
	public static SharedPreferencesUtils getInstance(Context ctx) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(ctx);
        }
        return instance;
    }

	public SharedPreferences getCurSharedPreferences() {
		return curSharedPreferences;
	}

}
