/*
 * Keeps small pieces of wallpaper state on the file system. readPath and savePath read and
 * overwrite a text file under a fixed absolute directory that records the current wallpaper's
 * path. updateVideoFlag creates or removes an "isVideo" marker in the FrameworkCfg "wallpaper"
 * directory, depending on whether the given archive holds an entry with that name. I/O errors are
 * caught and printed rather than thrown.
 */
package com.quadetia.framework.live_wallpaper;

import android.content.Context;

import com.ibimuyu.framework.cfg.FrameworkCfg;
import com.ibimuyu.framework.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WallpaperStorage {
	public static final String WALLPAPER_DIR = "/data/skin/zkwallpaper";
	// 记录当前壁纸文件的路径
	public static final String PATH_FILE = WALLPAPER_DIR + "/path";

	// 获取当前壁纸文件路径
	public static String readPath() {
		// Returns "" when the file is missing or unreadable.
		String path = "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(PATH_FILE)));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				// Lines are joined without separators, so a file holding "a" and "b" on two lines
				// reads as "ab"; savePath writes no newline, so a single-line path comes back
				// intact.
				path = path + tempString;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	public static void savePath(String dir) {
		// 判断此文件夹是否存在
		File mFolder = new File(WALLPAPER_DIR);
		if (!mFolder.exists()) {
			FileUtil.mkdirs(mFolder);
		}

		File file = new File(PATH_FILE);
		if (!file.exists()) {
			try {
				FileUtil.createNewFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream os = null;
		// 获取输出流
		try {
			// FileOutputStream truncates the file, so each save replaces the previous path; if the
			// stream cannot be opened the method returns silently.
			os = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			return;
		}
		try {
			// Uses the platform default charset, which FileReader in readPath also uses.
			os.write(dir.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void updateVideoFlag(Context context, String virtualApkPath) {
		String wallpaperDir = FrameworkCfg.getDirGetter().getDir(context, "wallpaper").getAbsolutePath();
		File file = new File(wallpaperDir, "isVideo");
		// The marker ends up present exactly when the archive has the entry; an unreadable archive
		// counts as no video and removes an existing marker.
		if (hasVideoEntry(virtualApkPath)) {
			try {
				if (!file.exists()){
					FileUtil.createNewFile(file);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else if (file.exists() && file.isFile()) {
        	file.delete();
        }
	}
	
	private static boolean hasVideoEntry(String fileName) {
    	ZipFile zipFile = null;
        try {
        	zipFile = new ZipFile(fileName);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // 含有路径穿越的压缩包视为无效
                if (entryName.contains("..")) {
                    return false;
                }
                // Only a root-level entry named exactly "isVideo" matches; "dir/isVideo" does not.
                if ("isVideo".equals(entryName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // IGNORE
            return false;
        } finally {
        	if (zipFile != null) {
	            try {
	                zipFile.close();
	            } catch (Exception e) {
	            	// IGNORE
	            }
        	}
        }
    }
}
