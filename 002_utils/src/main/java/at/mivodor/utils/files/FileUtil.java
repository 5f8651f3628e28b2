package at.mivodor.utils.files;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * This class offers methods useful when working with files.
 *
 */
public class FileUtil {

    /**
     * Deletes a file or a complete directory.
     *
     * @param f file or directory to delete
     */
    public static void delete(File f) {
        if (f.exists()) {
            // A link to a directory is deleted as the link itself, so the linked directory keeps
            // its contents.
            if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
                // Contents go first because a directory cannot be deleted while it still has
                // entries. A listing that fails (null) leaves the directory, which then stays.
                File[] subs = f.listFiles();
                if (subs != null) for (File sub : subs) delete(sub);
            }

            f.delete();
        }
    }

    /**
     * Deletes all the contents of a directory.
     *
     * @param dir directory to delete the contents
     */
    public static void clearDir(File dir) {
        File[] subs = dir.listFiles();
        if (dir.isDirectory() && subs != null) {
            for (File sub : subs) {
                delete(sub);
            }
        }
    }

    /**
     * Finds all the files following a filter in the directory dir and adds it to files.
     *
     * @param dir the directory.
     * @param files the collection of files.
     * @param filter the filter used to select the files.
     */
    public static void findAllFiles(File dir, Collection<File> files, FileFilter filter) {
        if (dir == null || !dir.exists()) return;

        // The filter is applied to files only; directories are always descended into.
        if (dir.isFile()) {
            if (filter.accept(dir)) files.add(dir);
        } else {
            File[] filelist = dir.listFiles();
            // An unreadable directory gives null and is skipped.
            if (filelist == null) return;

            for (File f : filelist) {
                findAllFiles(f, files, filter);
            }
        }
    }

    /**
     * Searches for the highest directory in common to all given files.
     *
     * @param files the files.
     * @return the highest directory.
     */
    public static File findCommonDirectory(File... files) {
        return findCommonDirectory(Arrays.asList(files));
    }

    /**
     * Searches for the highest directory in common to all given files.
     *
     * @param files the files.
     * @return the highest directory.
     */
    public static File findCommonDirectory(Collection<File> files) {
        // Stays null when the paths share no first element, such as different roots, or no file
        // is given.
        File commonDir = null;
        File[][] folders = new File[files.size()][];

        int i = 0;
        for (File f : files) {
            List<File> filePath = new LinkedList<>();

            // The path is built root first with the file itself as the last element, so identical
            // files yield that file.
            for (File cur = f; cur != null; cur = cur.getParentFile()) {
                filePath.add(0, cur);
            }

            folders[i++] = filePath.toArray(new File[filePath.size()]);
        }

        // Walks the first path level by level and keeps the deepest element all paths share.
        // Example: /a/b/x and /a/c/y give /a. Paths are compared as given, not resolved.
        for (int j = 0; folders.length > 0 && j < folders[0].length; j++) {
            File thisFolder = folders[0][j];
            boolean allMatched = true;

            for (int k = 1; k < folders.length && allMatched; k++) {

                if (folders[k].length <= j) {
                    allMatched = false;
                    break;
                }

                allMatched &= folders[k][j].equals(thisFolder);
            }

            if (allMatched) commonDir = thisFolder;
            else break;
        }

        return commonDir;
    }
}
