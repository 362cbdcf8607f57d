/*
 * Tests IO's static file helpers inside a fresh temporary folder: writing and reading text,
 * closing readers, building and checking paths, listing files and copying trees. A missing file
 * gives an empty list or an empty string. A missing folder gives null from the String
 * listFilesForFolder and an empty list from the other listers.
 */
package de.renretro.domain.lib.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import de.renretro.StdOut;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOTest {

	@TempDir
	File tmp;

	@Test
	void readsAndWritesFiles() throws Exception {
		String file = new File(tmp, "f.txt").getPath();
		IO.writeFileContent(file, "\u00e4");
		// The umlaut takes two bytes in UTF-8, so matching those bytes shows the file is written
		// as UTF-8.
		assertArrayEquals("\u00e4".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(file).toPath()));

		IO.writeFileContent(file, "a\nb");
		// Both line readers split at the newline, getFileContent joins the lines with no
		// separator, and printFile ends each line with the platform separator.
		assertEquals(List.of("a", "b"), IO.getFile(file));
		assertEquals(List.of("a", "b"), IO.getFileLines(file));
		assertEquals("ab", IO.getFileContent(file));
		assertEquals("a" + System.lineSeparator() + "b" + System.lineSeparator(), StdOut.capture(() -> IO.printFile(file)));
	}

	@Test
	void readersAreClosed() throws Exception {
		// On Linux, /proc/self/fd lists this process's open descriptors; elsewhere assumeTrue
		// skips the test.
		File fds = new File("/proc/self/fd");
		assumeTrue(fds.isDirectory());
		String file = new File(tmp, "f.txt").getPath();
		IO.writeFileContent(file, "a");
		int open = fds.list().length;
		for (int i = 0; i < 100; i++) {
			IO.getFile(file);
			IO.getFileLines(file);
			StdOut.capture(() -> IO.printFile(file));
		}
		// The loop opens the file 300 times, so a reader left open per call would raise the count
		// far past the slack of 10.
		assertTrue(fds.list().length < open + 10);
	}

	@Test
	void missingFileGivesEmptyResult() {
		String missing = new File(tmp, "missing.txt").getPath();
		assertTrue(IO.getFile(missing).isEmpty());
		assertTrue(IO.getFileLines(missing).isEmpty());
		assertEquals("", IO.getFileContent(missing));
	}

	@Test
	void buildsAndChecksPaths() {
		File dir = new File(tmp, "x" + File.separator + "y");
		assertTrue(IO.buildDirectory(dir));
		assertTrue(IO.isDirectoryExisting(dir.getPath()));
		assertTrue(IO.isExisting(dir.getPath()));

		File file = new File(tmp, "f.txt");
		IO.writeFileContent(file.getPath(), "x");
		assertTrue(IO.isFileExisting(file.getPath()));
		assertFalse(IO.isDirectoryExisting(file.getPath()));
		// A folder cannot be built below a regular file, so buildDirectory reports false.
		assertFalse(IO.buildDirectory(new File(file, "below")));
		assertFalse(IO.isExisting(new File(tmp, "missing").getPath()));
		assertFalse(IO.isFileExisting(new File(tmp, "missing").getPath()));
	}

	@Test
	void listsFilesIncludingSubfolders() {
		File sub = new File(tmp, "sub");
		IO.buildDirectory(sub);
		IO.writeFileContent(new File(tmp, "a.txt").getPath(), "a");
		IO.writeFileContent(new File(sub, "b.txt").getPath(), "b");
		IO.writeFileContent(new File(sub, "c.log").getPath(), "c");
		Set<String> txtPaths = Set.of(new File(tmp, "a.txt").getAbsolutePath(), new File(sub, "b.txt").getAbsolutePath());

		// The String variant lists only direct entries, here a.txt and the sub folder, which makes
		// 2.
		assertEquals(2, IO.listFilesForFolder(tmp.getPath()).length);
		// The File and regex variant returns bare names, descends into sub and drops c.log.
		assertEquals(Set.of("a.txt", "b.txt"), new HashSet<>(IO.listFilesForFolder(tmp, ".*\\.txt")));
		// The extension is given without a dot, and both variants return absolute paths that
		// include sub/b.txt.
		assertEquals(txtPaths, new HashSet<>(IO.getListFiles(tmp.getPath(), "txt")));
		assertEquals(txtPaths, new HashSet<>(IO.getListFilesRecursiv(tmp.getPath(), "txt")));
		assertNull(IO.listFilesForFolder(new File(tmp, "missing").getPath()));
		assertTrue(IO.getListFilesRecursiv(new File(tmp, "missing").getPath(), "txt").isEmpty());
		assertTrue(IO.listFilesForFolder(new File(tmp, "missing"), ".*").isEmpty());
		assertTrue(IO.getListFiles(new File(tmp, "missing").getPath(), "txt").isEmpty());
	}

	@Test
	void copiesDirectoryTree() {
		File source = new File(tmp, "source");
		IO.buildDirectory(new File(source, "sub"));
		IO.writeFileContent(new File(source, "sub" + File.separator + "b.txt").getPath(), "b");
		File target = new File(tmp, "target");

		// The array holds the source first and the target second. The target does not exist yet,
		// so the copy must create it along with its subfolders.
		IO.copyDirectory(new String[] { source.getPath(), target.getPath() });
		assertEquals("b", IO.getFileContent(new File(target, "sub" + File.separator + "b.txt").getPath()));
	}
}
