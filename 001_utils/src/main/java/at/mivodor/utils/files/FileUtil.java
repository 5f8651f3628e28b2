package at.mivodor.utils.files;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A util class realizing additional functionalities for {@link File}s
 *
 */
public class FileUtil {

	/**
	 * Delete file including its child files, if existing.
	 *
	 * @param f the file
	 */
	public static void delete(File f) {
		// A missing file is a no-op, so deleting twice is harmless.
		if (!f.exists()) {
			return;
		}
		// A link to a directory is deleted as the link itself, so the linked directory keeps its
		// contents.
		if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
			// Children go first because File.delete fails on a non-empty directory. If listFiles
			// returns null (an I/O error), requireNonNull throws a NullPointerException instead of
			// silently skipping.
			for (File c : Objects.requireNonNull(f.listFiles())) {
				delete(c);
			}
		}
		// The return value is ignored, so a failed delete goes unreported.
		f.delete();
	}

	/**
	 * Delete file's child files, if existing.
	 *
	 * @param dir the directory
	 */
	public static void clearDir(File dir) {
		if (!dir.isDirectory()) {
			return;
		}
		for (File c : Objects.requireNonNull(dir.listFiles())) {
			delete(c);
		}
	}

	/**
	 * Find files matching a given filter recursively.
	 *
	 * @param dir start directory to find all files
	 * @param files a collection to fill with the found files
	 * @param filter a filter to check for files
	 */
	public static void findAllFiles(File dir, Collection<File> files, FileFilter filter) {
		if (dir == null || !dir.exists()) {
			return;
		}
		// Only plain files are passed to the filter. Directories are always descended into and are
		// never added.
		if (dir.isFile()) {
			if (filter.accept(dir)) {
				files.add(dir);
			}
			return;
		}
		File[] filelist = dir.listFiles();
		// listFiles returns null for an unreadable directory, which is then skipped without error.
		if (filelist != null) {
			for (File f : filelist) {
				findAllFiles(f, files, filter);
			}
		}
	}

	/**
	 * Copy file to target file, matching its structure. If f is located at {@code /path/to/file.ext} and
	 * {@code target} at {@code /other/path/file.ext} the result will be copied to
	 * {@code /other/path/file.ext}.
	 * If f is a directory all its contents will be copied, matching its structure. The original file/directory
	 * will not be deleted.
	 *
	 * @param f file or directory to copy its contents to target.
	 * @param target target to copy files to.
	 * @return true, if all files were copied successfully; false otherwise
	 * @throws IOException Exception during copying files
	 */
	public static boolean copy(File f, File target) throws IOException {
		if (f.isDirectory()) {
			if (!target.exists()) {
				target.mkdirs();
			}
		} else {
			if (target.getParentFile() != null && !target.getParentFile().exists()) {
				target.getParentFile().mkdirs();
			}
		}
		if (f.isDirectory()) {
			boolean worked = true;
			File[] filelist = f.listFiles();
			if (filelist == null) {
				return false;
			}
			for (File sub : filelist) {
				File trg = new File(target, sub.getName());
				// worked comes after the &&, so every entry is still copied after an earlier
				// failure.
				worked = copy(sub, trg) && worked;
			}
			return worked;
		} else {
			try {
				Files.copy(f.toPath(), target.toPath());
			} catch (Exception e) {
				// copy failed, e.g. target already existed (Files.copy without options does not
				// overwrite), so the old content stays
				return false;
			}
			return target.exists();
		}
	}

	/**
	 * Compute the common directory e.g.amongst the given files.
	 *
	 * @param files files to find common directory for.
	 * @return the common directory.
	 */
	public static File findCommonDirectory(File... files) {
		return findCommonDirectory(Arrays.asList(files));
	}

	/**
	 * Compute the common directory e.g.amongst the given files.
	 *
	 * @param files files to find common directory for.
	 * @return the common directory.
	 */
	public static File findCommonDirectory(Collection<File> files) {
		File commonDir = null;
		File[][] folders = new File[files.size()][];
		int i = 0;
		for (File f : files) {
			//Find all file parents including itself and add them to a list
			List<File> filePath = new LinkedList<>();
			File cur = f;
			while (cur != null) {
				// Inserting at the front makes each array root-first, e.g. /a/b/c gives [/, /a,
				// /a/b, /a/b/c].
				filePath.add(0, cur);
				cur = cur.getParentFile();
			}
			//Now, also store all of them in the array folders
			folders[i++] = filePath.toArray(new File[filePath.size()]);
		}
		//Process each tree path for a split.
		for (int j = 0; folders.length > 0 && j < folders[0].length; j++) {
			File thisFolder = folders[0][j]; // grab the next folder name in the list
			boolean allMatched = true; // assume all have matched in case there are no more files
			for (int k = 1; k < folders.length && allMatched; k++) { // look at the other paths
				if (folders[k].length <= j) { // if there is no folder here
					allMatched = false; // no match
					break; // stop looking because we've gone as far as we can
				}
				// otherwise
				allMatched &= folders[k][j].equals(thisFolder); // check if it matched
			}
			if (allMatched) { // if they all matched this level
				commonDir = thisFolder; // remember it as the common directory so far
			} else { // otherwise
				break; // stop looking
			}
		}
		// For /x/y/f1 and /x/z/f2 this gives /x. A single file returns itself. It is null when
		// even the first level differs or no file is given.
		return commonDir;
	}

}
