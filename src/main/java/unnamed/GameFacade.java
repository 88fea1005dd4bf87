/*
 * Forwards each call unchanged to the matching static member of GameEngine, so callers reach the
 * lifecycle, flag checks, login state, messaging and position through one class. It keeps no state
 * of its own, and hasConnection and isReady read engine fields directly instead of calling
 * methods.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

// Static façade for GameEngine

public final class GameFacade {
	
	public static void start(MIDlet midlet) { GameEngine.start(midlet); }
	
	public static void stop(MIDlet midlet) { GameEngine.stop(midlet); }
	
	public static boolean hasFlag(int flag) { return GameEngine.hasFlag(flag); }
	
	public static boolean hasFlagFor(String field, int flag) { return GameEngine.hasFlagFor(field, flag); }
	
	public static boolean isLoggedIn() { return GameEngine.isLoggedIn(); }
	
	public static void refresh() { GameEngine.refresh(); }
	
	public static String getStatusText() { return GameEngine.getStatusText(); }
	
	public static boolean isValidName(String name) { return GameEngine.isValidName(name); }
	
	public static void reset() { GameEngine.reset(); }
	
	public static void sendMessage(String action, int id, String data, String extra, String platform) {
		GameEngine.sendMessage(action, id, data, extra, platform);
	}
	
	public static void setPosition(int x, int y) { GameEngine.setPosition(x, y); }
	
	/** Whether a current user is set. */
	public static boolean hasConnection() { return GameEngine.currentUser != null; }
	
	/**
	 * Returns the engine's ready field as it stands at the moment of the call, without waiting for
	 * it to change.
	 */
	public static boolean isReady() { return GameEngine.ready; }
}
