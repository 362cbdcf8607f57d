package de.renretro.config.main;

import de.renretro.app.config.ApplicationConfiguration;

public class ConfigMain {

	/**
	 * The main.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		// The value returned by getDefault is not kept, and DONE prints only if no exception
		// escapes.
		new ApplicationConfiguration().getDefault();
		System.out.println("DONE");
	}

}
