package unnamed;

/**
 * Told the position of a list row whose dismissal has been carried out (its undo delay ran out).
 */
public interface ItemDismissCallback {
	void onDismiss(int position);
}
