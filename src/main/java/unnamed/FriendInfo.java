package unnamed;

/** A pending friend request: the asking player's id and nickname. */
public final class FriendInfo {
	public int id;
	public String nickname;
}
