/*
 * Tests Config's static helpers: path constants under the working directory, class locations in
 * folders and jars, the global cDir, shell commands, the debug-mode key wait, AWT resource images,
 * logging and map and environment lookups. The command tests need a Unix shell with echo, true,
 * false and sh. The location tests assume classes compiled to target/classes.
 */
package de.renretro.domain.cli.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renretro.StdOut;
import de.renretro.config.main.ConfigMain;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.thoughtworks.xstream.XStream;

class ConfigTest {

	private static final String SEP = File.separator;

	@Test
	void pathsLieUnderWorkingDirectory() {
		// The absolute path of an empty File is the working directory, and the folder constants
		// end in a separator.
		String cwd = new File("").getAbsolutePath();
		assertEquals(cwd + SEP + "config" + SEP, Config.configPath);
		assertEquals(cwd + SEP + "config" + SEP + "config.json", Config.configFile);
		assertEquals(cwd + SEP + "config" + SEP + "default.json", Config.defaultConfigFile);
		assertEquals(cwd + SEP + "resources" + SEP, Config.resourcePath);
	}

	@Test
	void classLocationFromFolderAndJar() {
		// A class loaded from a folder gives a file: URL to its .class file. A class from a jar
		// gives a jar:file: URL with the entry after "!/".
		String folder = Config.getClassLocation(ConfigMain.class).toExternalForm();
		assertTrue(folder.startsWith("file:") && folder.endsWith("/target/classes/de/renretro/config/main/ConfigMain.class"), folder);
		String jar = Config.getClassLocation(XStream.class).toExternalForm();
		assertTrue(jar.startsWith("jar:file:") && jar.endsWith(".jar!/com/thoughtworks/xstream/XStream.class"), jar);
		assertThrows(IllegalArgumentException.class, () -> Config.getClassLocation(null));
	}

	@Test
	void setcDirTakesFolderOfClassAndParentOfPlugins(@TempDir Path tmp) throws Exception {
		// cDir is static state shared by all tests, so its value is saved here and put back
		// through setGlbCDir in finally.
		String old = Config.getcDir();
		try {
			Config.setcDir(ConfigMain.class);
			// For a class under target/classes, cDir is the class-path root with its package
			// folders removed, plus a trailing separator.
			assertEquals(new File("target", "classes").getAbsolutePath() + SEP, Config.getcDir());

			Path plugins = tmp.resolve("plugins");
			// A class in package csv_to_xml is compiled at run time into a plugins folder, and
			// getClassFromFile loads it from that folder's path.
			Path source = Files.writeString(Files.createDirectories(tmp.resolve("src")).resolve("Contestant.java"),
					"package csv_to_xml; public class Contestant {}");
			// The system compiler returns 0 on success, and it is only present when the tests run
			// on a JDK.
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", plugins.toString(), source.toString()));
			Class<?> contestant = Config.getClassFromFile(plugins.toString());
			assertEquals("csv_to_xml.Contestant", contestant.getName());
			Config.setcDir(contestant);
			// For a class loaded from plugins, cDir is the parent of plugins, here tmp, with no
			// trailing separator.
			assertEquals(tmp.toFile().getAbsolutePath(), Config.getcDir());
		} finally {
			Config.setGlbCDir(old);
		}
	}

	@Test
	void runningCommands(@TempDir Path tmp) throws Exception {
		// runCMD and runProcess print the child's standard output, and getCMD hands it back as a
		// reader.
		assertEquals("hi\n", StdOut.capture(() -> Config.runCMD("echo hi")));
		assertEquals("hi", Config.getCMD("echo hi").readLine());
		assertEquals("hi\n", StdOut.capture(() -> assertTrue(Config.runProcess("echo hi"))));
		assertTrue(Config.runProcess("true"));

		// Far more standard error than a pipe holds must not block the child; runProcess and runCMD echo it.
		Path script = Files.writeString(tmp.resolve("err.sh"),
				"i=0; while [ $i -lt 5000 ]; do echo 0123456789012345678901234567890123456789 >&2; i=$((i+1)); done");
		// Each stderr line is 41 bytes (40 digits and a newline), so 5000 lines come to 205,000
		// bytes. The timeout turns a blocked child into a failure rather than a hang.
		String out = assertTimeoutPreemptively(Duration.ofSeconds(30),
				() -> StdOut.capture(() -> assertTrue(Config.runProcess("sh " + script))));
		// Every stderr line is echoed as one output line, giving exactly 5000.
		assertEquals(5000, out.lines().count());
		out = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> StdOut.capture(() -> Config.runCMD("sh " + script)));
		assertEquals(5000, out.lines().count());
		// getCMD's reader carries only standard output, so it yields no lines, yet it must still
		// return.
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Config.getCMD("sh " + script).lines().count()));
	}

	@Test
	void runProcessReportsFailure() throws Exception {
		assertFalse(Config.runProcess("false"));
		// A program that cannot be started also gives false; its error output is captured to keep
		// the test log quiet.
		StdOut.capture(() -> assertFalse(Config.runProcess("no-such-program-here")));
	}

	@Test
	void pressAnyKeyReadsOnlyInDebugMode() throws Exception {
		// System.in is swapped for a one-byte stream and restored in finally, since it is global.
		InputStream oldIn = System.in;
		try {
			Config.setDebugMode(false);
			ByteArrayInputStream in = new ByteArrayInputStream("\n".getBytes());
			System.setIn(in);
			assertTrue(Config.pressAnyKey());
			// With debug mode off, pressAnyKey returns true without reading, so the newline is
			// still available.
			assertEquals(1, in.available());

			Config.setDebugMode(true);
			StdOut.capture(() -> assertTrue(Config.pressAnyKey()));
			// In debug mode, the byte is consumed, and any prompt printed is captured.
			assertEquals(0, in.available());
		} finally {
			System.setIn(oldIn);
		}
	}

	@Test
	void awtResourceImageLoads() {
		// pixel.png is expected to be one pixel wide; an image that failed to load would report
		// width -1.
		assertEquals(1, new ImageIcon(Config.getAWTResourceImage("pixel.png")).getIconWidth());
	}

	@Test
	void loggingHelpersPrefixMessage() {
		Logger jul = Logger.getLogger("name");
		List<String> messages = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				messages.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		jul.addHandler(handler);
		// Level ALL keeps the logger from filtering any helper's message.
		jul.setLevel(java.util.logging.Level.ALL);
		try {
			Config.info("i");
			Config.debug("d");
			Config.error("e");
			Config.warn("w");
			Config.fatal("f");
		} finally {
			// The logger is global, so the handler is removed even when a helper throws.
			jul.removeHandler(handler);
		}
		// Each helper logs its text with a leading "-", in call order.
		assertEquals(List.of("-i", "-d", "-e", "-w", "-f"), messages);
	}

	@Test
	void mapFieldAndEnvironment() {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("a", "1");
		map.put("b", "2");
		// Each key and value is followed by ";", taken in the map's iteration order, which
		// LinkedHashMap keeps as inserted.
		assertEquals("a;1;b;2;", new Config().getMapField(map));
		assertEquals(System.getenv("PATH"), Config.getRuntime("PATH"));
		// getWinDir returns the windir variable whatever name it is given, so on systems without
		// windir both sides are null.
		assertEquals(System.getenv("windir"), Config.getWinDir("PATH"));
	}
}
