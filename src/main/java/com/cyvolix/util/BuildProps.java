/*
 * Loads the system build.prop file from the device root directory into a Properties table and
 * answers key lookups with a default. Every getInstance call rereads the file, and an unreadable
 * file surfaces as an IOException.
 */
package com.cyvolix.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProps {
	private final Properties	props	= new Properties();

	private BuildProps() throws IOException {
		props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
	}

	public String getProperty(String propertyName, String defaultValue) {
		return props.getProperty(propertyName, defaultValue);
	}

	public static BuildProps getInstance() throws IOException {
		return new BuildProps();
	}
}
