package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
}
