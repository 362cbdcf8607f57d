/*
 * Path constants inherited by Config; SEP follows the platform, the others always use backslashes.
 */
package de.renretro.domain.cli.config;

public class Constants {

	public static final String SEP = System.getProperty("file.separator");
	public static final String FILE_NAME_SEPERATOR = "\\";
	public static final String RESOURCE_PATH = SEP + "resources";
	public static final String IMAGES_PATH = "\\resources\\img";
}
