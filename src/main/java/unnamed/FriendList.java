package unnamed;

/** A scrolling list of rows. */
public class FriendList extends ItemContainer {
}
