package de.renretro.domain.lib.io;

import de.renretro.domain.cli.config.Config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jboss.logging.Logger;

public class IO implements Serializable {

	private static Logger log = Config.getLogger();

	/**
	 * Only existence is checked, so a path that already exists as a plain file also gives true;
	 * otherwise mkdirs creates any missing parent folders, and false means the creation failed.
	 */
	public static boolean buildDirectory(File pFile) {
		if (pFile.exists()) {
			return true;
		}
		if (!pFile.mkdirs()) {
			return false;
		}
		return true;
	}

	public static boolean isExisting(String pFile) {
		return new File(pFile).exists();
	}

	/**
	 * The file is read with FileReader's default charset, and any error is printed as a stack
	 * trace rather than thrown.
	 */
	public static void printFile(final String pStrFile) {
		String line = "";

		try (BufferedReader br = new BufferedReader(new FileReader(pStrFile))) {
			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Never returns null: if opening or reading fails, the list holds whatever lines were read
	 * before the error, possibly none.
	 */
	public static List<String> getFile(final String pStrFile) {
		String line = "";
		List<String> alResult = new ArrayList<String>();

		try (BufferedReader br = new BufferedReader(new FileReader(pStrFile))) {
			while ((line = br.readLine()) != null) {
				alResult.add(line);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return alResult;
	}

	/**
	 * readLine strips line terminators and nothing is put back, so a file holding "a", newline,
	 * "b" comes back as "ab".
	 */
	public static String getFileContent(final String pStrFile) {
		String line = "";
		String alResult = "";

		try (BufferedReader br = new BufferedReader(new FileReader(pStrFile))) {

			while ((line = br.readLine()) != null) {
				alResult += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alResult;
	}

	/**
	 * Returns the same lines as getFile, typed as ArrayList; all three catch branches just print
	 * the stack trace.
	 */
	public static ArrayList<String> getFileLines(final String pStrFileName) {
		String line = "";
		ArrayList<String> strAResult = new ArrayList<>();

		try (BufferedReader br = new BufferedReader(new FileReader(pStrFileName))) {
			while ((line = br.readLine()) != null) {
				strAResult.add(line);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strAResult;
	}

	public static Boolean isFileExisting(String pStrPath) {
		Boolean isExisting = false;

		// Appending "" turns a null argument into the path "null" instead of throwing.
		if (new File(pStrPath + "").exists()) {
			isExisting = true;
		}
		return isExisting;
	}

	public static Boolean isDirectoryExisting(String pStrPath) {
		Boolean isExisting = false;

		// Both tests are needed, because a plain file at the path exists but is not a directory.
		if ((new File(pStrPath + "").exists())
				&& (new File(pStrPath + "").isDirectory())) {
			isExisting = true;
		}
		return isExisting;
	}

	/**
	 * Overwrites the file with the text encoded as UTF-8. If opening fails, writer stays null, and
	 * the NullPointerException from close is swallowed by the empty catch.
	 */
	public static void writeFileContent(final String pStrFile,
			final String text) {

		Writer writer = null;

		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(pStrFile), "utf-8"));
			writer.write(text);
			// Flushed here so that a failed write is reported, not dropped by the quiet close.
			writer.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				writer.close();
			} catch (Exception ex) {
			}
		}
	}

	// listFiles

	public static File[] listFilesForFolder(String folder) {

		File folderFiles = new File(folder);
		// listFiles returns null when the path is not a directory or cannot be read, so callers
		// must check for null.
		return folderFiles.listFiles();
	}

	/**
	 * Walks subfolders depth-first and collects bare file names without their folders. The filter
	 * is a regular expression that must match the whole name, so ".*\\.txt" picks up "notes.txt".
	 */
	public static ArrayList<String> listFilesForFolder(final File folder,
			String filter) {
		ArrayList<String> result = new ArrayList<>();
		File[] entries = folder.listFiles();
		// A folder that is not a readable directory gives an empty list.
		if (entries == null)
			return result;
		for (final File fileEntry : entries) {
			if (fileEntry.isDirectory()) {
				result.addAll(listFilesForFolder(fileEntry, filter));
			} else {

				if (fileEntry.getName().matches(filter)) {
					result.add(fileEntry.getName());
				}
			}
		}
		return result;
	}

	public static ArrayList<String> getListFiles(final String parentDirectory,
			String filter) {
		File[] filesInDirectory = new File(parentDirectory).listFiles();

		ArrayList<String> fileList = new ArrayList<String>();
		// A path that is not a readable directory gives an empty list.
		if (filesInDirectory == null)
			return fileList;

		for (File f : filesInDirectory) {
			if (f.isDirectory()) {
				fileList.addAll(getListFiles(f.getAbsolutePath(), filter));
			}
			// Directories reach this step too, so a folder whose path ends in the extension is
			// added as well as searched.
			String filePath = f.getAbsolutePath();
			// The extension is everything after the last dot in the absolute path, so
			// "/data/a.csv" gives "csv"; with no dot, lastIndexOf gives -1 and the whole path is
			// compared.
			String fileExtension = filePath.substring(
					filePath.lastIndexOf(".") + 1, filePath.length());
			if (filter.equals(fileExtension)) {
				fileList.add(filePath);
			}
		}

		return fileList;

	}

	public static List<String> getListFilesRecursiv(String path, String filter) {

		List<String> files = new ArrayList<String>();

		File root = new File(path);
		File[] list = root.listFiles();

		if (list == null)
			return files;

		for (File f : list) {
			if (f.isDirectory()) {
				files.addAll(getListFilesRecursiv(f.getAbsolutePath(), filter));
			} else {

				// Unlike getListFiles, only plain files are compared against the extension, so
				// directories are searched but never listed.
				String filePath = f.getAbsolutePath();
				String fileExtension = filePath.substring(
						filePath.lastIndexOf(".") + 1, filePath.length());
				if (filter.equals(fileExtension)) {
					files.add(filePath);
				}

			}

		}

		return files;
	}

	public static void copyDirectory(String[] args) {
		// Needs at least two arguments. A shorter array throws ArrayIndexOutOfBoundsException,
		// which the IOException catch does not handle, so it reaches the caller.
		try {
			String arg0 = args[0]; // Directory to copy
			String arg1 = args[1]; // Path to directory destination
			if (arg0 != null && arg1 != null) {
				File source = new File(arg0);
				File destination = new File(arg1);
				// The code below will copy the directory and it's contents to
				// the destination
				FileUtils.copyDirectory(source, destination);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// This is the only use of the shared logger, and the failure is logged only at debug
			// level.
			log.debug("Unsuccessful copy");
		}
	}

}
