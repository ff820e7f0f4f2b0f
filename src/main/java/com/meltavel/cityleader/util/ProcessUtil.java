/*
 * Looks up a process name by reading the first line of that process's /proc cmdline file.
 */
package com.meltavel.cityleader.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 进程相关工具类
 */
public class ProcessUtil {

	/**
	 * 读取proc文件，得到指定进程的名字
	 * 
	 * @param pId
	 *            进程的ID
	 * @return 进程名，读取失败时为null
	 */
	public static String readProcessName(int pId) {
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader("/proc/" + pId + "/cmdline"));
			String processName = reader.readLine();

			// trim also removes trailing NUL characters, since they sort below a space. An empty
			// file makes readLine return null, which is passed through.
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			// Any failure, such as a missing /proc entry, is printed; the reader is closed in
			// finally and the method returns null.
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

}
