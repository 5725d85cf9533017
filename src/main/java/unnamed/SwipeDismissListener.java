package unnamed;

/**
 * Told by EmailListAdapter which list position was swiped away (the position counts the list
 * header row).
 */
public interface SwipeDismissListener {
	public void deleteEmailAt(int position);
}
