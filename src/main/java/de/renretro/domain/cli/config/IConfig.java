/*
 * Declares shared defaults that Config implements; every field of an interface is implicitly
 * public, static and final, so unmarked ones such as glbTitle are constants too and cannot be
 * reassigned. Config declares its own fields with most of the same names, which hide these inside
 * Config, so Config.glbTitle and Config.LINE read Config's values rather than these.
 */
package de.renretro.domain.cli.config;

import java.io.File;
import java.net.URL;

import org.jboss.logging.Logger;

public interface IConfig {

	final static String glbUserName = System.getProperty("user.name");
	final static String glbCDir = new File("").getAbsolutePath();
	final static String glbUserDir = System.getProperty("user.dir");
	final static String glbHomeDir = System.getProperty("user.home");
	final static String glbOs = System.getProperty("os.name");
	final static String glbOsArch = System.getProperty("os.arch");
	final static String glbOsVersion = System.getProperty("os.version");
	final static String glbJAVA_HOME = System.getProperty("java.home");
	final static String gCfgJson = "config.json";
	final static String glbJAVAvendor = System.getProperty("java.vendor");
	final static String glbJAVAvendorUrl = System.getProperty("java.vendor.url");
	final static String sep = System.getProperty("file.separator");
	final static String title = "Renretro SAP Client";
	public static final String LINE = "--------------------------------------";

	static String glbTitle = "VTJavaWizard";
	static float glbVersion = 0.01f;
	static String glbConfigFile = glbCDir + sep + "config.xml";
	static String glbSqliteDB = "lc.db";
	static String glbSqliteDBPath = sep + "db" + sep;
	static String strDatabase = glbCDir + sep + "db" + sep;
	static String glbSqliteTable = "lc2serip";
	static String glbSqliteConfigTable = "hlconfig";
	static String glbSqliteContentTable = "hlcontent";
	static URL url = null;
	static String[] cmd = null;
	static String[] args = null;

	static Logger logger = Logger.getLogger("name");
	/**
	 * This logger is named after Config, not after this interface.
	 */
	static Logger log = Logger.getLogger(Config.class.getName());



}
