package engine.base;

/** Values shared by the community screens and their host. */
public final class EngineConstants {
	/**
	 * The current key's action for one frame: game action 1/2/5/6/8, 98 = back one level (right soft
	 * key), 99 = back to the game (left soft key), 0 = none.
	 */
	public static int keyCode;
}
