package com.game;

import org.microemu.app.Headless;

/** Test bootstrap: brings MicroEmulator's device up once per test JVM, as the headless start does. */
public final class Emulator {
	private static boolean started;

	public static synchronized void start() {
		if (started) return;
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--appclassloader", "system"});
		started = true;
	}
}
