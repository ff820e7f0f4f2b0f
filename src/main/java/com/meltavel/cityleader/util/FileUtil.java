/*
 * Recursively deletes what a directory holds. Files are removed directly, and each subdirectory is
 * first emptied and then removed itself.
 */
package com.meltavel.cityleader.util;

import java.io.File;

public class FileUtil {

	/**
	 * 删除目录下的全部内容，删除过子目录时返回true
	 */
	public static boolean deleteDirectoryContents(String filePath) {
		File dir = new File(filePath);
		boolean yes = false;

		if (dir.exists() == false) {
			return yes;
		} else {

			// A missing path or a plain file returns false and deletes nothing.
			if (!dir.isDirectory()) {
				return yes;
			}
		}
		String[] tempList = dir.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (filePath.endsWith(File.separator)) {
				temp = new File(filePath + tempList[i]);
			} else {
				temp = new File(filePath + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();

			}
			if (temp.isDirectory()) {
				deleteDirectoryContents(filePath + "/" + tempList[i]);

				deleteDirectory(filePath + "/" + tempList[i]);

				// The result only reports whether a subdirectory was found; a delete that fails
				// does not change it.
				yes = true;

			}

		}

		return yes;

	}
	
	/**
	 * 删除目录
	 * 
	 * @param filePath
	 *            需要删除的目录名称,例如:/root/test1
	 */
	public static void deleteDirectory(String filePath) {
		try {
			// File.delete removes only an empty directory, so the contents have to go first.
			FileUtil.deleteDirectoryContents(filePath);

			filePath = filePath.toString();
			java.io.File myFilePath = new java.io.File(filePath);

			myFilePath.delete(); // 删除空文件夹

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

}
