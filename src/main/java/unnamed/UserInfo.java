package unnamed;

/** A player: the logged-in user, a player found by search, or one line of a player's status feed (content). */
public final class UserInfo {
	public int id;
	public String nickname;
	public String phone;
	public String content;
}
