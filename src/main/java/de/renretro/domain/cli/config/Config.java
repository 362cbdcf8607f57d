/*
 * Holds process-wide settings as static state: system properties read once at class load, paths
 * derived from the working directory, SQLite names, a title and a version. It also offers helpers
 * that run shell commands, wait for ENTER, find where a class was loaded from, and log through
 * JBoss Logging. Nearly every field is static, so a value set through a setter is seen by every
 * caller. setcDir re-bases glbCDir, glbcssDir and glbjsDir on a class's location, while the final
 * configPath, configFile, defaultConfigFile and resourcePath keep the directory seen at class
 * load. Most helpers print failures instead of throwing them.
 */
package de.renretro.domain.cli.config;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.jboss.logging.Logger;

public class Config extends Constants implements IConfig, CLIColors {

	/**
	 * True by default, so pressAnyKey() without arguments blocks on standard input until
	 * setDebugMode(false) is called.
	 */
	private static boolean isDebugMode = true;

	public static final String LINE = "==========================================";
	public static final String NOT_FOUND = "++++++++++ NOT FOUND ++++++++++";

	private final static String glbUserName = System.getProperty("user.name");
	/**
	 * The absolute form of the empty path is the JVM's working directory; setcDir and setGlbCDir
	 * replace it later.
	 */
	private static String glbCDir = new File("").getAbsolutePath();
	private final static String glbUserDir = System.getProperty("user.dir");
	private final static String glbHomeDir = System.getProperty("user.home");
	private final static String glbOs = System.getProperty("os.name");
	private final static String glbOsArch = System.getProperty("os.arch");
	private final static String glbOsVersion = System.getProperty("os.version");
	private final static String glbJAVA_HOME = System.getProperty("java.home");
	private final static String gCfgJson = "config.json";
	private final static String glbJAVAvendor = System.getProperty("java.vendor");
	private final static String glbJAVAvendorUrl = System.getProperty("java.vendor.url");
	private final static String sep = System.getProperty("file.separator");
	/**
	 * Declared after sep, so getSep() already returns the separator here; if this field were moved
	 * above sep, each separator in the path would read "null". With working directory /app on Unix
	 * the value is /app/unzipCtrl/css/.
	 */
	private static String glbcssDir = getcDir() + getSep() + "unzipCtrl" + getSep() + "css" + getSep();
	private static String glbjsDir = getcDir() + getSep() + "unzipCtrl" + getSep() + "js" + getSep();
	/**
	 * SEP comes from the superclass Constants, whose static fields are set before this class's, so
	 * it is ready here; being final, this path is not updated by setcDir.
	 */
	public static final String configPath = getcDir() + SEP + "config" + SEP;
	public static final String configFile = configPath + "config.json";
	public static final String defaultConfigFile = getcDir() + SEP + "config" + SEP + "default.json";
	public static final String resourcePath = getcDir() + SEP + "resources" + SEP;
	private static String glbTitle = "Example Shipping - Core Config";
	private static float glbVersion = 0.02f;
	private static String glbSpringConfigFile = glbCDir + SEP + "config.xml";
	private static String glbSqliteDB = "lc.db";
	/**
	 * Starts with a separator but has no base directory, unlike strDatabase, which is absolute
	 * under the initial glbCDir.
	 */
	private static String glbSqliteDBPath = SEP + "db" + SEP;
	private static String strDatabase = glbCDir + SEP + "db" + SEP;
	private static String glbSqliteTable = "hlserip";
	private static String glbSqliteConfigTable = "hlconfig";
	private static String glbSqliteContentTable = "hlcontent";
	/**
	 * Null until setcDir stores the location of the class passed to it, or setUrl sets it
	 * directly.
	 */
	private static URL url = null;

	public static URL getUrl() {
		return url;
	}


	public static String getDefaultconfigfile() {
		return defaultConfigFile;
	}

	public static String getResourcepath() {
		return resourcePath;
	}

	public static String getGlbSqliteDB() {
		return Config.glbSqliteDB;
	}

	public static String getGlbSqliteConfigTable() {
		return Config.glbSqliteConfigTable;
	}

	private static String[] cmd = null;
	private static String[] args = null;

	/**
	 * The helpers info, debug, error, warn and fatal write to this logger named "name", while
	 * runProcess and setcDir write to the one named after this class.
	 */
	private static Logger logger = Logger.getLogger("name");
	private static Logger log = Logger.getLogger(Config.class.getName());

	// Methods
	public static boolean pressAnyKey() {
		return pressAnyKey(isDebugMode);

	}

	/*
	 * Waits for ENTER when running in debug mode.
	 */
	public static boolean pressAnyKey(boolean isDebugMode) {
		// The parameter hides the field, so the field's value is used only through the no-argument
		// overload.
		try {
			if (isDebugMode) {
				System.out.print("Press ENTER to continue . . . ");
				// The Scanner is not closed, because closing it would also close System.in and
				// later reads would fail.
				@SuppressWarnings("resource")
				Scanner sc = new Scanner(System.in);
				sc.nextLine();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true in every case, whether the wait happened, was skipped or failed.
		return true;
	}

	/**
	 * Builds a class loader over the single path given, a directory or a JAR, and loads the class
	 * csv_to_xml.Contestant from it; the loader is closed as the method returns.
	 */
	public static Class getClassFromFile(String class_path) throws ClassNotFoundException, IOException {
		Path p = Paths.get(class_path);
		try (URLClassLoader loader = new URLClassLoader(new URL[] { p.toUri().toURL() })) {
			return loader.loadClass("csv_to_xml.Contestant");
		}
	}

	public static Image getAWTResourceImage(String pUrl) {

		// A name without a leading slash is resolved relative to Config's package; a name with one
		// is resolved from the class path root.
		URL imgURL = Config.class.getResource(pUrl);
		Toolkit tk = Toolkit.getDefaultToolkit();
		return tk.getImage(imgURL);
	}

	/**
	 * Figures out the location (e.g. the JAR) from which a given class was loaded.
	 *
	 * @param cls
	 *            the class in question
	 * @return location URL of the file/directory from which the class was loaded
	 * @throws SecurityException
	 *             if caller lacks permission to access ProtectionDomain or
	 *             CodeSource of the class
	 * @throws IllegalArgumentException
	 *             if {@code cls} is {@code null}
	 */
	public static URL getClassLocation(final Class<?> cls) {
		if (cls == null)
			throw new IllegalArgumentException("null input: cls");

		URL url = null;
		// For class a.b.Main this gives a/b/Main.class, the resource form a class loader uses.
		String clsAsResource = cls.getName().replace('.', '/').concat(".class");

		final ProtectionDomain pd = cls.getProtectionDomain();
		// guard against a missing protection domain
		if (pd != null) {
			final CodeSource cs = pd.getCodeSource();
			// 'cs' can be null depending on the classloader behavior:
			if (cs != null)
				url = cs.getLocation();

			if (url != null) {
				// Convert a code source location into a full class file location
				// for some common cases:
				if ("file".equals(url.getProtocol())) {
					try {
						// For a.b.Main in file:/app/lib.jar the result is
						// jar:file:/app/lib.jar!/a/b/Main.class; from the directory
						// file:/app/classes/ it is file:/app/classes/a/b/Main.class.
						if (url.toExternalForm().endsWith(".jar") || url.toExternalForm().endsWith(".zip"))
							url = new URL("jar:".concat(url.toExternalForm()).concat("!/").concat(clsAsResource));
						else if (new File(url.getFile()).isDirectory())
							url = new URL(url, clsAsResource);
					} catch (MalformedURLException ignore) {
					}
				}
			}
		}

		if (url == null) {
			// Fall back to looking the class file up as a resource.
			final ClassLoader clsLoader = cls.getClassLoader();
			// Use the class's own loader, or the system loader if it has none:
			url = clsLoader != null ? clsLoader.getResource(clsAsResource)
					: ClassLoader.getSystemResource(clsAsResource);
		}

		return url;
	}

	public static String getRuntime(String cmd) {
		// Returns the environment variable named by the argument, or null if it is not set.
		return System.getenv(cmd);
	}

	public static String getWinDir(String cmd) {
		return System.getenv("windir");
	}

	public static String getWinDirSystem32(String cmd) {
		// If windir is unset, the concatenation yields "null\system32\".
		return System.getenv("windir") + "\\system32\\";
	}

	public static void runCMD(String cmd) {
		// Standard output is read with standard error merged in. The method does not wait for
		// the exit code. Failures are printed, not thrown.
		try {
			// Splitting on runs of whitespace turns "ls -l  /tmp" into ls, -l and /tmp; a quoted
			// argument that contains spaces is split as well.
			Process p = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				System.out.println(line); // Display the output of the shell command
			}
			input.close();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	public static BufferedReader getCMD(String cmd) throws IOException {

		// The caller owns the returned reader and must close it. Only standard output is exposed;
		// standard error is discarded so that it cannot fill up and block the command.
		Process p = new ProcessBuilder(cmd.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		return new BufferedReader(new InputStreamReader(p.getInputStream()));
	}

	public static boolean runProcess(String cmd) {
		// Stays -1, and so reports false, when the process cannot start or is interrupted.
		int exitCode = -1;
		// The command line is split into its words, as in runCMD and getCMD.
		ProcessBuilder builder = new ProcessBuilder(cmd.trim().split("\\s+"));
		builder.redirectInput();
		// With standard error merged into the stream that is read, one loop drains both, so
		// neither pipe can fill up and stall the process.
		builder.redirectErrorStream(true);

		Process process = null;
		try {
			process = builder.start();
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			// Output, with standard error merged in, is echoed until the stream ends, and only then
			// does waitFor collect the exit code.
			while ((line = stdInput.readLine()) != null) {
				System.out.println(line);
			}

			stdInput.close();

			exitCode = process.waitFor();
		} catch (IOException e) {
			log.error(e);
			e.printStackTrace();
		} catch (InterruptedException e) {
			log.error(e);
			e.printStackTrace();
		}

		// Only exit code zero counts as success; a nonzero code, a failed start or an interruption
		// all give false.
		return exitCode == 0;
	}

	public static String getcDir() {
		// Reflects the latest setcDir or setGlbCDir call; the css and js directories follow only
		// setcDir.
		return glbCDir;
	}

	public String getMapField(HashMap<String, String> pMap) {
		// Builds key;value; pairs: {a=1, b=2} gives "a;1;b;2;" in the map's iteration order, which
		// HashMap does not define; an empty map gives "".
		String sResult = "";
		for (Map.Entry<String, String> entry : pMap.entrySet()) {
			sResult += entry.getKey() + ";" + entry.getValue();
			sResult += ";";
		}

		return sResult;
	}

	/*******************
	 * Logging methods
	 **********************************/
	public static void info(String strDebug) {
		// Each message gets a "-" prefix, so "start" is logged as "-start".
		logger.info("-" + strDebug);

	}

	public static void debug(String strDebug) {
		logger.debug("-" + strDebug);

	}

	public static void error(String strDebug) {
		logger.error("-" + strDebug);

	}

	public static void warn(String strDebug) {
		logger.warn("-" + strDebug);

	}

	public static void fatal(String strDebug) {
		logger.fatal("-" + strDebug);

	}

	public static String getGlbusername() {
		return Config.glbUserName;
	}

	public static String getGlbuserdir() {
		return Config.glbUserDir;
	}

	public static String getGlbhomedir() {
		return Config.glbHomeDir;
	}

	public static String getGlbos() {
		return Config.glbOs;
	}

	public static String getGlbosarch() {
		return Config.glbOsArch;
	}

	public static String getGlbosversion() {
		return Config.glbOsVersion;
	}

	public static String getGlbjavaHome() {
		return Config.glbJAVA_HOME;
	}

	public static String getGlbjavavendor() {
		return Config.glbJAVAvendor;
	}

	public static String getGlbjavavendorurl() {
		return Config.glbJAVAvendorUrl;
	}

	public static String getGlbcssDir() {
		return Config.glbcssDir;
	}

	public static String getGlbjsDir() {
		return Config.glbjsDir;
	}

	public static String[] getCmd() {
		return Config.cmd;
	}

	public static String[] getArgs() {
		return Config.args;
	}

	public static String getGlbTitle() {
		return Config.glbTitle;
	}

	public static String getGlbCDir() {
		return Config.glbCDir;
	}

	public static String getGlbSpringConfigFile() {
		return Config.glbSpringConfigFile;
	}

	public static float getGlbVersion() {
		return Config.glbVersion;
	}

	/**
	 * Returns the same field as getcDir and getGlbCDir.
	 */
	public static String getGlbcdir() {
		return glbCDir;
	}

	public static String getSep() {
		return sep;
	}

	/**
	 * Returns the same field as getGlbcssDir.
	 */
	public static String getGlbcssdir() {
		return glbcssDir;
	}

	public static String getGlbjsdir() {
		return glbjsDir;
	}

	public static String getGlbSqliteDBPath() {
		return glbSqliteDBPath;
	}

	public static String getStrDatabase() {
		return Config.strDatabase;
	}

	public static String getGlbSqliteContentTable() {
		return Config.glbSqliteContentTable;
	}

	public static Logger getLogger() {
		return Config.logger;
	}

	public static Logger getLog() {
		return Config.log;
	}

	public static String getGcfgjson() {
		return gCfgJson;
	}

	/**
	 * An instance method, yet it writes the static title that every caller shares.
	 */
	public void setGlbTitle(String glbTitle) {
		Config.glbTitle = glbTitle;
	}

	public static void setGlbVersion(float glbVersion) {
		Config.glbVersion = glbVersion;
	}

	/**
	 * Writes the same field as setGlbSpringConfigFile.
	 */
	public static void setGlbConfigFile(String glbConfigFile) {
		Config.glbSpringConfigFile = glbConfigFile;
	}

	public static void setCmd(String[] cmd) {
		Config.cmd = cmd;
	}

	public static void setArgs(String[] args) {
		Config.args = args;
	}

	public static void setGlbSqliteDBPath(String glbSqliteDBPath) {
		Config.glbSqliteDBPath = glbSqliteDBPath;
	}

	public static void setUrl(URL url) {
		Config.url = url;
	}


	/**
	 * The class's location must resolve, because calling getPath on a null url throws
	 * NullPointerException; the shared url field is overwritten as well.
	 */
	public static void setcDir(Class cls) {
		url = Config.getClassLocation(cls);
		// For class Main in /app/plugins/: "/app/plugins/Main.class" becomes "/app/plugins/" and
		// then "/app". The class's path form (a.b.Main as a/b/Main.class) is removed.
		Config.glbCDir = new File(url.getPath()).getAbsolutePath()
				.replace(cls.getName().replace(".", getSep()) + ".class", "")
				.replace(getSep() + "plugins" + getSep(), "");

		// Recomputed because the values set at class load were built on the previous glbCDir.
		glbcssDir = glbCDir + getSep() + "unzipCtrl" + getSep() + "css" + getSep();
		glbjsDir = glbCDir + getSep() + "unzipCtrl" + getSep() + "js" + getSep();
		log.debug(Config.glbCDir);

	}

	public static void setGlbSqliteConfigTable(String glbSqliteConfigTable) {
		Config.glbSqliteConfigTable = glbSqliteConfigTable;
	}

	public static String getGlbSqliteTable() {
		return Config.glbSqliteTable;
	}

	public static void setGlbSqliteTable(String glbSqliteTable) {
		Config.glbSqliteTable = glbSqliteTable;
	}

	public static void setGlbCDir(String glbCDir) {
		// Changes only the base directory; glbcssDir, glbjsDir and strDatabase keep the values
		// derived from the old one.
		Config.glbCDir = glbCDir;
	}

	public static void setStrDatabase(String strDatabase) {
		Config.strDatabase = strDatabase;
	}

	public static void setGlbSqliteContentTable(String glbSqliteContentTable) {
		Config.glbSqliteContentTable = glbSqliteContentTable;
	}

	public static void setLogger(Logger logger) {
		Config.logger = logger;
	}

	public static void setLog(Logger log) {
		Config.log = log;
	}

	public static void setGlbcssDir(String glbcssDir) {
		Config.glbcssDir = glbcssDir;
	}

	public static void setGlbjsDir(String glbjsDir) {
		Config.glbjsDir = glbjsDir;
	}

	public static void setGlbSqliteDB(String glbSqliteDB) {
		Config.glbSqliteDB = glbSqliteDB;
	}


	private static String getArgsItemToLocalItem(Map<String, String> argMap, String title) {
		// Concatenates the result of getConfigValue for each entry, logging every argument first.
		String result = "";
		for (Map.Entry<String, String> s : argMap.entrySet()) {
			log.debug("Argument:" + s.getKey() + "=" + s.getValue());
			result += getConfigValue(s, title);
		}
		return result;
	}

	private static String getConfigValue(Map.Entry<String, String> s, String title) {
		String result = null;
		// Objects.equals matches a null key with a null title without throwing.
		if (Objects.equals(s.getKey(), title)) {
			result = s.getValue();
		}
		return result;
	}

	/**
	 * @return the debugMode
	 */
	public static boolean isDebugMode() {
		return isDebugMode;
	}

	/**
	 * @param isDebugMode
	 *            the debugMode to set
	 */
	public static void setDebugMode(boolean isDebugMode) {
		Config.isDebugMode = isDebugMode;
	}

	/**
	 * @return the configfile
	 */
	public static String getConfigfile() {
		// Fixed at class load from the working directory; later setcDir calls do not move it.
		return configFile;
	}

	public static void setGlbSpringConfigFile(String conffile) {
		glbSpringConfigFile = conffile;

	}
}
