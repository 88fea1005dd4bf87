package unnamed;

/** The header row above a player's feed (PlayerStatusPage). */
public class HeaderRow extends ListItem {
	public HeaderRow(int y, int width) {
		this.y = y;
		this.width = width;
	}
}
