package unnamed;

/**
 * Base of the row holders kept in a list row's tag.
 */
public abstract class ViewHolder {
}
