/*
 * Holds the application's settings: mail and login values, schema and query lists, and many static
 * paths, SQL templates and table-to-mapping-file tables. Static paths are built once, at class
 * load, from the base directory and separator that the parent Config supplies. getDefault reads an
 * instance from the JSON config file when that file exists. Otherwise it builds one from the field
 * defaults below and writes it as JSON to the default config path. The getters and setters expose
 * the instance fields to callers and to the JSON utility.
 */
package de.renretro.app.config;

import de.renretro.domain.cli.config.Config;
import de.renretro.domain.enums.Level;
import de.renretro.domain.lib.io.IO;
import de.renretro.domain.lib.xstream.XStreamUtil;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApplicationConfiguration extends Config implements Serializable {

	private static final long serialVersionUID = 3079117709555944903L;

	/**
	 * Error codes for input checks. NO_ERROR is the success value.
	 */
	public enum Errors {
		NO_ERROR, FILE_NOT_FOUND, PRICE_CONTAINS_NO_COMMA, FILE_NOT_ACCESSABLE,
		SUPPLIER_PRICE_CONTAINS_NO_COMMA, NO_ACTIONSIGN_DEFINED, NO_ID,
		NO_MTRL_CODE, NO_MTRL_MAKERS_NO, IS_NO_DOUBLE
	}
	
	public enum actions {
		insert, update, delete
	}
	
	public enum bassMappedTables {
		BASS_LOCATION_ITEM, BASS_DISTRIBUTION, BASS_DISTRIBUTIONACCESS,
		BASS_REG_HARMONIZED, tmpKblueContract, BASS_REG_ADDRESS
	}
	
	public enum bassmtMappedTables {
		BASS_MATERIAL, BASS_MTRLSTOCK, BASS_VESSELMATERIAL
	}
	
	public enum mappedSchemata {
		BASS, BASSMT
	}
	
	/**
	 * Union of the table names from bassmtMappedTables and bassMappedTables, plus four contract
	 * tables. bassFiles and bassmtFiles are keyed by this enum.
	 */
	public enum mappedTables {
		BASS_MATERIAL, BASS_MTRLSTOCK, BASS_VESSELMATERIAL,

		BASS_LOCATION_ITEM, BASS_DISTRIBUTION, BASS_DISTRIBUTIONACCESS,
		BASS_REG_HARMONIZED, tmpKblueContract, BASS_REG_ADDRESS,

		BASS_CONTRACT, BASS_CONTRACT_DISTRIBUTIONPK, BASS_CONTRACT_DISTRIBUTION,
		BASS_CONTRACT_MATERIAL
	}

	public String AUTHOR = "Jane Doe";
	public String PRODUCT = "Spring Boot - JCO Connector";
	public String REG_PATH = "Software\\default\\app\\";
	public String authuser = "x";
	public String authpassword = "x";
	public String mailserver = "smtp.web.de";

	public String emailuser = "x";
	public String emailpassword = "x";
	public String fromemail = "sender@mail.example";
	public String toemail = "recipient@mail.example";
	public String emailcharset = "UTF-8";
	public boolean isSTARTLS = true;
	public boolean isSSL = false;

	/**
	 * Set per instance at construction, so each new configuration gets a fresh random id with the
	 * "HLOF-" prefix.
	 */
	public final String HLOFUUID = "HLOF-" + UUID.randomUUID();

	public static final BigDecimal BIG_DECIMAL_0 = new BigDecimal(0);

	/**
	 * Static fields initialise in text order. CDIR must come before LOGPATH, DATAPATH and the
	 * log-file paths, which concatenate it.
	 */
	public static final String CDIR = Config.getcDir() + Config.SEP;
	
	public static final String ACCOUNT_CODE = "VESSELMAT";

	public static final String VESSELTRX_ID = "12320140811012759T";
	public static final String dISTGRP_NAME = "dISTGRP_NAME";
	public static final String VESSEL_ID = "12320140811";

	// confFile
	private String schema = "x";
	/**
	 * config, query and plsql stay null until a setter or the JSON loader fills them. enumMap
	 * starts as an empty list.
	 */
	private List<String> config;
	private List<String> query;
	private List<String> plsql;
	private List<EnumMap<Level, String>> enumMap = new ArrayList<EnumMap<Level, String>>();

	public static EnumSet<mappedSchemata> schemaSet = EnumSet.of(mappedSchemata.BASS, mappedSchemata.BASSMT);
	public static final String SUCCESSFULLY_FINISHED = "SUCCESSFULLY FINISHED.";
	public static final String NOT_SUCCESSFULLY_FINISHED = "NOT_SUCCESSFULLY_FINISHED";
	
	public static final String BASSADM = "BASSADM";

	public static String RESOURCEDIR = "resources";
	public static final String SQLRESDIR = "v3";
	public static final String SQLDIR = "sql";
	public static final String LOGDIR = "log";
	public static final String DATADIR = "data";

	public static final String BAT_DIR = "\\resources\\bat\\";

	public static final String LOGPATH = CDIR + LOGDIR + Config.SEP;

	/**
	 * The data directory sits inside the log directory. For example, a base of "app/" with
	 * separator "/" gives "app/log/data/".
	 */
	public static final String DATAPATH = CDIR + LOGDIR + Config.SEP + DATADIR + Config.SEP;

	/**
	 * These paths are mutable statics whose defaults derive from LOGPATH. Reassigning
	 * LOGPATH-based values later does not update them.
	 */
	public static String PRECHECK_XML = LOGPATH + "precheck.xml";
	public static String PRECHECK_XML_CSV = LOGPATH + "precheck.xml.csv";

	public static String AFTER_JSON = LOGPATH + "after.json";
	public static String BEFORE_JSON = LOGPATH + "before.json";

	public static final BigDecimal REC_DELETED_BD = new BigDecimal(-1);
	/**
	 * Marks a deleted record. This matches the -1 that deleteSQL counts; insertSQL counts rows
	 * with 0.
	 */
	public static final int REC_DELETED = -1;

	/**
	 * "%1%" stands for the FROM target. The where clause uses the alias m, so the substituted
	 * target must carry that alias, as BASS_MATERIAL does.
	 */
	public static final String insertSQL = "select count(*) as inserted  FROM %1% where m.REC_DELETED = 0";
	public static final String updateSQL = "select count(*) as updated  FROM %1%";
	public static final String deleteSQL = "select count(*) as deleted  FROM %1% where m.REC_DELETED = -1";

	public static final String getVesselsByDistGroup = "select * from BASS_VESSEL WHERE VESSEL_CLASS = ( select " +
			"VESSEL_CLASS from BASS_VESSEL WHERE DISTGRP_ID = '29520160810')";
	public static String DEFAULT_DB = "[BASSnet29LiveCopy]";
	/**
	 * Evaluated once from DEFAULT_DB at class load. Changing DEFAULT_DB afterwards leaves this
	 * value unchanged. It ends with the alias m that insertSQL and deleteSQL expect.
	 */
	public static String BASS_MATERIAL = DEFAULT_DB + ".[BASSMT].BASS_MATERIAL m";
	public static final String INSERT_LOG = CDIR + "log" + Config.SEP + "inserted.log.json";
	public static final String UPDATE_LOG = CDIR + "log" + Config.SEP + "updated.log.json";
	public static final String DELETE_LOG = CDIR + "log" + Config.SEP + "deleted.log.json";
	public static final String ERROR_FILE = CDIR + "log" + Config.SEP + "error.json";
	public static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	/**
	 * Only BASS_LOCATION_ITEM is in this set, although bassFiles maps six tables.
	 */
	public static EnumSet<mappedTables> bassSet = EnumSet.of(mappedTables.BASS_LOCATION_ITEM);
	public static EnumSet<mappedTables> bassmtSet = EnumSet.of(mappedTables.BASS_MATERIAL, mappedTables.BASS_MTRLSTOCK,
			mappedTables.BASS_VESSELMATERIAL);
	
	/**
	 * Double-brace initialisation creates an anonymous HashMap subclass. That subclass is
	 * Serializable, so it declares its own serialVersionUID.
	 */
	public static final Map<mappedSchemata, String> schemaConfigFiles = new HashMap<mappedSchemata, String>() {
		private static final long serialVersionUID = 2772658382532874373L;
		{
			put(mappedSchemata.BASSMT, "hibernate.bass.bassmt.cfg.xml");
			put(mappedSchemata.BASS, "hibernate.bass.cfg.xml");
		}
	};
	
	/**
	 * Maps each of the six bassMappedTables names to its mapping file name, which has no schema
	 * prefix.
	 */
	public static final Map<mappedTables, String> bassFiles = new HashMap<mappedTables, String>() {
		private static final long serialVersionUID = 1232658382532874373L;
		{
			put(mappedTables.BASS_LOCATION_ITEM, "BASS_LOCATION_ITEM.hbm.xml");
			put(mappedTables.BASS_DISTRIBUTION, "BASS_DISTRIBUTION.hbm.xml");
			put(mappedTables.BASS_DISTRIBUTIONACCESS, "BASS_DISTRIBUTIONACCESS.hbm.xml");
			put(mappedTables.BASS_REG_HARMONIZED, "BASS_REG_HARMONIZED.hbm.xml");
			put(mappedTables.tmpKblueContract, "tmpKblueContract.hbm.xml");
			put(mappedTables.BASS_REG_ADDRESS, "BASS_REG_ADDRESS.hbm.xml");
		}
	};
	
	
	/**
	 * Covers the three material tables and the four contract tables. Each file name carries a
	 * "BASSMT." prefix.
	 */
	public static final Map<mappedTables, String> bassmtFiles = new HashMap<mappedTables, String>() {
		private static final long serialVersionUID = 1232658382532874373L;
		{
			put(mappedTables.BASS_MATERIAL, "BASSMT.BASS_MATERIAL.hbm.xml");
			put(mappedTables.BASS_MTRLSTOCK, "BASSMT.BASS_MTRLSTOCK.hbm.xml");
			put(mappedTables.BASS_VESSELMATERIAL, "BASSMT.BASS_VESSELMATERIAL.hbm.xml");
			put(mappedTables.BASS_CONTRACT, "BASSMT.BASS_CONTRACT.hbm.xml");
			put(mappedTables.BASS_CONTRACT_DISTRIBUTIONPK, "BASSMT.BASS_CONTRACT_DISTRIBUTIONPK.hbm.xml");
			put(mappedTables.BASS_CONTRACT_DISTRIBUTION, "BASSMT.BASS_CONTRACT_DISTRIBUTION.hbm.xml");
			put(mappedTables.BASS_CONTRACT_MATERIAL, "BASSMT.BASS_CONTRACT_MATERIAL.hbm.xml");
		}
	};
		
	
	public static final String UNDEFINED = "Undefined";
	public static final String RESPATH = Config.getResourcepath();
	
	public String getAuthuser() {
		return authuser;
	}

	public void setAuthuser(String authuser) {
		this.authuser = authuser;
	}

	public String getAuthpassword() {
		return authpassword;
	}

	public void setAuthpassword(String authpassword) {
		this.authpassword = authpassword;
	}

	public List<String> getConfig() {
		return config;
	}

	public void setConfig(List<String> config) {
		this.config = config;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public List<String> getQuery() {
		return query;
	}

	public void setQuery(List<String> query) {
		this.query = query;
	}

	public List<String> getPlsql() {
		return plsql;
	}

	public void setPlsql(List<String> plsql) {
		this.plsql = plsql;
	}

	public List<EnumMap<Level, String>> getEnumMap() {
		return enumMap;
	}

	public void setEnumMap(List<EnumMap<Level, String>> enumMap) {
		this.enumMap = enumMap;
	}

	/**
	 * Static accessor for the class's serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getREG_PATH() {
		return REG_PATH;
	}

	/**
	 * Assigns the public uppercase field directly. setPRODUCT and setAUTHOR follow the same
	 * pattern.
	 */
	public void setREG_PATH(String rEG_PATH) {
		REG_PATH = rEG_PATH;
	}

	public String getPRODUCT() {
		return PRODUCT;
	}

	public void setPRODUCT(String pRODUCT) {
		PRODUCT = pRODUCT;
	}

	public String getMailserver() {
		return mailserver;
	}

	public void setMailserver(String mailserver) {
		this.mailserver = mailserver;
	}

	public String getEmailuser() {
		return emailuser;
	}

	public void setEmailuser(String emailuser) {
		this.emailuser = emailuser;
	}

	public String getEmailpassword() {
		return emailpassword;
	}

	public void setEmailpassword(String emailpassword) {
		this.emailpassword = emailpassword;
	}

	public String getFromemail() {
		return fromemail;
	}

	public void setFromemail(String fromemail) {
		this.fromemail = fromemail;
	}

	public String getToemail() {
		return toemail;
	}

	public void setToemail(String toemail) {
		this.toemail = toemail;
	}

	public String getEmailcharset() {
		return emailcharset;
	}

	public void setEmailcharset(String emailcharset) {
		this.emailcharset = emailcharset;
	}

	public boolean getSTARTLS() {
		return isSTARTLS;
	}

	public void setSTARTLS(boolean isSTARTLS) {
		this.isSTARTLS = isSTARTLS;
	}

	public boolean getSSL() {
		return isSSL;
	}

	public void setSSL(boolean isSSL) {
		this.isSSL = isSSL;
	}

	public String getAUTHOR() {
		return AUTHOR;
	}

	public void setAUTHOR(String aUTHOR) {
		AUTHOR = aUTHOR;
	}

	/**
	 * Returns a new object rather than updating this one, and never reads this instance's fields.
	 * The cast fails with ClassCastException if the loaded JSON maps to another type.
	 */
	public ApplicationConfiguration getDefault() {
		
		ApplicationConfiguration oCfg = null;
		// Existence of Config.configFile picks the branch. The fallback writes to
		// Config.defaultConfigFile, not to configFile.
		if (new File(Config.configFile).exists()) {
			oCfg = (ApplicationConfiguration) XStreamUtil.serializeJsonFile(Config.configFile,
					ApplicationConfiguration.class);
		} else {
			oCfg = setDefault(Config.defaultConfigFile);
		}
		return oCfg;
	}

	/**
	 * Builds an instance whose fields hold the declared defaults, writes it out as JSON, and
	 * returns that same instance.
	 */
	public static ApplicationConfiguration setDefault(String defaultConfigJson) {
		ApplicationConfiguration cfg = new ApplicationConfiguration();
		writeDefaultConfigFile(defaultConfigJson, cfg);
		return cfg;
	}

	public static void writeDefaultConfigFile(String configFile, ApplicationConfiguration oCfg) {
		// The parent directory is created before the write so the JSON file can be written into a
		// directory that did not exist yet.
		IO.buildDirectory(new File(configFile).getParentFile());
		XStreamUtil.writeJsonFile(configFile, oCfg);
	}

}
