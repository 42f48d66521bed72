/*
 * Captures standard output during a job, for tests that check printed logs.
 */
package com.obnevio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

/** What a job prints to standard output, line ends as "\n". */
public class Printed {
	public static String by(Callable<?> job) throws Exception {
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			job.call();
		} finally {
			// Restored in finally so that a failing job does not leave later output going into the
			// buffer.
			System.setOut(saved);
		}
		return out.toString().replace("\r", "");
	}
}
