package unnamed;

/** A one-line strip: a caption and the values trailing it. */
public class RowContainer extends ItemContainer {
}
