package unnamed;

/**
 * One entry of the bottom menu; entries are sorted by order.
 */
public final class MenuEntry {

	public final int id;
	public final String name;
	public final int order;

	public MenuEntry(int id, String name, int order) {
		this.id = id;
		this.name = name;
		this.order = order;
	}
}
