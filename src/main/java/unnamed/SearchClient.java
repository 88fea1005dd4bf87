package unnamed;

import java.util.Vector;

/**
 * Searches players on the community server; the players found stay in results for screen 8.
 */
final class SearchClient {
	public static Vector results = new Vector();

	static void search(String nickname, String phone) {
		results = GameEngine.searchPlayers(nickname, phone);
	}
}
