package unnamed;

/** The pager row of a list (ListHelper.addPager); pager holds 上一页 / 下一页. */
public class SelectionRef extends ListItem {
	public ItemContainer pager;
}
