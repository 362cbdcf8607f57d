/*
 * Exercises ConfigMain.main against the real config folder in three cases. With no config file,
 * main prints DONE and writes default.json. A config.json written through ApplicationConfiguration
 * is read back field by field by getDefault, and no default.json is written. A config.json holding
 * another type makes main throw ClassCastException before DONE. The before and after hooks run
 * around every test, so each test starts with an empty config folder.
 */
package de.renretro.config.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renretro.StdOut;
import de.renretro.app.config.ApplicationConfiguration;
import de.renretro.domain.cli.config.Config;
import de.renretro.domain.enums.Level;
import de.renretro.domain.lib.xstream.XStreamUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs ConfigMain in the working directory; a config/ folder already there is moved aside and put
 * back afterwards.
 */
class ConfigMainTest {

	private static final File CONFIG_DIR = new File(Config.configPath);
	/**
	 * The backup sits under target, outside the config folder, so moving the config folder there
	 * and back cannot nest one inside the other.
	 */
	private static final File BACKUP = new File("target", "config-backup");

	@BeforeEach
	void moveConfigAside() throws Exception {
		// A backup left by an aborted earlier run is cleared first, because
		// FileUtils.moveDirectory refuses a destination that already exists.
		FileUtils.deleteDirectory(BACKUP);
		if (CONFIG_DIR.exists()) {
			FileUtils.moveDirectory(CONFIG_DIR, BACKUP);
		}
	}

	@AfterEach
	void restoreConfig() throws Exception {
		// Whatever the test created is removed before the original folder moves back, so the
		// restored folder holds none of it.
		FileUtils.deleteDirectory(CONFIG_DIR);
		if (BACKUP.exists()) {
			FileUtils.moveDirectory(BACKUP, CONFIG_DIR);
		}
	}

	@Test
	void withoutConfigFileWritesDefaultJson() throws Exception {
		assertTrue(StdOut.capture(() -> ConfigMain.main(new String[0])).contains("DONE"));

		// ApplicationConfiguration is passed as the allowed type, so XStream accepts the root
		// object of default.json.
		ApplicationConfiguration cfg = (ApplicationConfiguration) XStreamUtil
				.serializeJsonFile(Config.defaultConfigFile, ApplicationConfiguration.class);
		assertEquals("Jane Doe", cfg.getAUTHOR());
		assertEquals("smtp.web.de", cfg.getMailserver());
		assertEquals("x", cfg.getSchema());
	}

	@Test
	void readsChangedConfigFileBack() throws Exception {
		ApplicationConfiguration changed = new ApplicationConfiguration();
		changed.setAUTHOR("Max Muster");
		changed.setSchema("BASSMT");
		changed.setQuery(Arrays.asList("select 1", "select 2"));
		EnumMap<Level, String> levels = new EnumMap<>(Level.class);
		levels.put(Level.INFO, "info.log");
		levels.put(Level.ERROR, "error.log");
		changed.getEnumMap().add(levels);
		// The changed object goes to Config.configFile, not the default file, so getDefault has to
		// pick up config.json.
		ApplicationConfiguration.writeDefaultConfigFile(Config.configFile, changed);

		ApplicationConfiguration cfg = new ApplicationConfiguration().getDefault();
		assertEquals("Max Muster", cfg.getAUTHOR());
		assertEquals("BASSMT", cfg.getSchema());
		assertEquals(List.of("select 1", "select 2"), cfg.getQuery());
		// The EnumMap list must survive the JSON round trip with both keys, INFO and ERROR, and
		// their file names.
		assertEquals(List.of(levels), cfg.getEnumMap());
		// HLOFUUID is expected to come back from the file rather than take a fresh value.
		assertEquals(changed.HLOFUUID, cfg.HLOFUUID);
		// When config.json exists, no default.json may appear.
		assertFalse(new File(Config.defaultConfigFile).exists());
		assertTrue(StdOut.capture(() -> ConfigMain.main(new String[0])).contains("DONE"));
	}

	@Test
	void configFileOfAnotherTypeFails() throws Exception {
		// The file holds a JSON object with a single string entry, not an
		// ApplicationConfiguration, so the cast inside main is expected to fail.
		FileUtils.writeStringToFile(new File(Config.configFile), "{\"string\":\"x\"}", StandardCharsets.UTF_8);

		String out = StdOut.capture(() -> assertThrows(ClassCastException.class, () -> ConfigMain.main(new String[0])));
		assertFalse(out.contains("DONE"));
	}
}
