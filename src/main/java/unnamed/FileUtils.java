package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

/**
 * File and folder helpers of the wallpaper and the lock screen.
 */
public class FileUtils {
    /**
     * Makes the folder, with its parents.
     */
    public static void ensureDirectory(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make directory " + dir);
        }
    }

    /**
     * Deletes everything the folder holds and keeps the folder.
     */
    public static void clearDirectory(File dir) throws IOException {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    clearDirectory(child);
                }
                if (!child.delete()) {
                    throw new IOException("Cannot delete " + child);
                }
            }
        }
    }

    /**
     * Makes an empty file, with its parent folders.
     */
    public static void createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDirectory(parent);
        }
        if (!file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
    }

    /**
     * Copies a file, or a folder with its contents, into destDir under the same name. An existing
     * file there is replaced only when overwrite is set; the source is deleted when deleteSource is.
     */
    public static void copyFile(File src, File destDir, boolean overwrite, boolean deleteSource) throws IOException {
        ensureDirectory(destDir);
        File dest = new File(destDir, src.getName());
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            ensureDirectory(dest);
            if (children != null) {
                for (File child : children) {
                    copyFile(child, dest, overwrite, deleteSource);
                }
            }
        } else if (overwrite || !dest.exists()) {
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (deleteSource && !src.delete()) {
            throw new IOException("Cannot delete " + src);
        }
    }

    /**
     * Sets the POSIX mode bits (509 is rwxrwxr-x) and, where uid or gid is not -1, the owner or
     * group, as far as the platform lets it; what it refuses is logged.
     */
    public static void setPermissions(String path, int mode, int uid, int gid) {
        Path file = Paths.get(path);
        try {
            Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
            PosixFilePermission[] all = PosixFilePermission.values();
            for (int i = 0; i < all.length; i++) {
                if ((mode & (1 << (all.length - 1 - i))) != 0) {
                    permissions.add(all[i]);
                }
            }
            Files.setPosixFilePermissions(file, permissions);
            if (uid != -1) {
                Files.setAttribute(file, "unix:uid", uid);
            }
            if (gid != -1) {
                Files.setAttribute(file, "unix:gid", gid);
            }
        } catch (Exception e) {
            HwLog.error("FileUtils", "setPermissions " + path + ": " + LogFormatter.describe(e));
        }
    }
}
