package de.renretro;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs a job and returns what it printed to standard output.
 */
public final class StdOut {

	public interface Job {
		void run() throws Exception;
	}

	public static String capture(Job job) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		return buffer.toString();
	}
}
