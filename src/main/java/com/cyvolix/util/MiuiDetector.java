/*
 * Reports true when build.prop defines any of three ro.miui properties. It reports false when none
 * is present or the file cannot be read.
 */
package com.cyvolix.util;

import java.io.IOException;

public  class MiuiDetector {
	public static boolean isMiui() {
		try {
			BuildProps buildProps = BuildProps.getInstance();
			if((buildProps.getProperty("ro.miui.ui.version.code",null)!=null)||
					(buildProps.getProperty("ro.miui.ui.version.name",null)!=null)||
					(buildProps.getProperty("ro.miui.internal.storage",null)!=null))
				return true;
			else return false;
		} catch (IOException e) {
			return false;
		}
	}
}
