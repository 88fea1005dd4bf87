package unnamed;

/** A message to the user; time is in milliseconds. */
public final class MessageRecord {
	public int id;
	public String title;
	public long time;
	public String content;
}
