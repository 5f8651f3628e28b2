/*
 * Exercises FileUtil on one temporary tree in a fixed sequence: copy src to dst, search the copy,
 * clear dst, then delete src while it holds a symbolic link into dst. Each step reuses paths made
 * by the earlier ones, so reordering the steps changes what is asserted.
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

    @Test
    public void copiesFindsClearsAndDeletesTrees() throws IOException {
        File src = tmp.newFolder("src");
        File sub = new File(src, "sub");
        sub.mkdir();
        Files.write(new File(src, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(sub, "b.csv").toPath(), "b".getBytes());

        File dst = new File(tmp.getRoot(), "dst");
        assertTrue(FileUtil.copy(src, dst));
        File copied = new File(dst, "sub/b.csv");
        assertEquals("b", new String(Files.readAllBytes(copied.toPath())));
        assertTrue(new File(src, "a.txt").exists());
        // Copying onto a file that already exists returns false, and the next line confirms the
        // target still holds "b".
        assertFalse(FileUtil.copy(new File(src, "a.txt"), copied));
        assertEquals("b", new String(Files.readAllBytes(copied.toPath())));

        List<File> found = new ArrayList<>();
        FileUtil.findAllFiles(dst, found, f -> f.getName().endsWith(".csv"));
        assertEquals(Collections.singletonList(copied), found);
        assertEquals(tmp.getRoot(), FileUtil.findCommonDirectory(new File(src, "a.txt"), copied));
        assertEquals(sub, FileUtil.findCommonDirectory(sub));

        FileUtil.clearDir(dst);
        assertTrue(dst.isDirectory());
        assertEquals(0, dst.list().length);
        Files.createSymbolicLink(new File(src, "link").toPath(), dst.toPath());
        Files.write(new File(dst, "kept").toPath(), "k".getBytes());
        // The link points at dst, which now holds "kept"; deleting src must remove the link
        // without descending into dst.
        FileUtil.delete(src);
        assertFalse(src.exists());
        assertTrue(new File(dst, "kept").exists());
    }
}
