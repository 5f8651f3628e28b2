/*
 * Builds a small tree, then checks in order that findAllFiles gathers matching files from every
 * level and that findCommonDirectory returns the nearest shared parent. It then checks that
 * clearDir empties a directory but keeps it, and that delete removes a tree holding a symbolic
 * link without touching the link's target.
 */
package at.mivodor.utils.files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The second folder keeps the link target outside the tree that delete removes.
     */
    @Rule
    public TemporaryFolder outside = new TemporaryFolder();

    @Test
    public void findsClearsAndDeletesTrees() throws IOException {
        File dir = tmp.newFolder("dir");
        File sub = new File(dir, "sub");
        sub.mkdir();
        File a = new File(dir, "a.txt");
        File b = new File(sub, "b.csv");
        a.createNewFile();
        b.createNewFile();

        List<File> found = new ArrayList<>();
        FileUtil.findAllFiles(dir, found, f -> f.getName().endsWith(".csv"));
        assertEquals(Collections.singletonList(b), found);
        assertEquals(dir, FileUtil.findCommonDirectory(a, b));

        FileUtil.clearDir(dir);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        File kept = outside.newFile("kept");
        Files.createSymbolicLink(new File(dir, "link").toPath(), outside.getRoot().toPath());
        // Deleting the root removes the link, and the file in the other folder must survive.
        FileUtil.delete(tmp.getRoot());
        assertFalse(tmp.getRoot().exists());
        assertTrue(kept.exists());
    }
}
