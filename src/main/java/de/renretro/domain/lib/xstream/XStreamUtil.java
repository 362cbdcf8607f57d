package de.renretro.domain.lib.xstream;

import de.renretro.domain.lib.io.IO;

import java.io.File;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.json.JettisonMappedXmlDriver;

/**
 * Reads and writes objects as JSON files through XStream's Jettison JSON driver.
 */
public class XStreamUtil {

	private static XStream getXStream(Class<?> cls) {
		XStream xstream = new XStream(new JettisonMappedXmlDriver());
		xstream.allowTypes(new Class[] { cls });
		return xstream;
	}

	/**
	 * Reads the JSON file at pStrFile and returns the object it holds; cls is the type the file may
	 * hold besides XStream's default types.
	 */
	public static Object serializeJsonFile(String pStrFile, Class<?> cls) {
		return getXStream(cls).fromXML(new File(pStrFile));
	}

	/**
	 * Writes pObject to pStrFile as JSON, in the form serializeJsonFile reads.
	 */
	public static void writeJsonFile(String pStrFile, Object pObject) {
		IO.writeFileContent(pStrFile, getXStream(pObject.getClass()).toXML(pObject));
	}
}
