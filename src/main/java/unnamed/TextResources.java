package unnamed;

/** A comment: its id, who said it (null for the user's own) and its text. */
public final class TextResources {
	public int id;
	public String speakerName;
	public String text;
}
