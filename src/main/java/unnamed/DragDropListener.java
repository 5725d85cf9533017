package unnamed;

/**
 * Listener of drag and drop on the icon grid; the grid asks for it when an icon is dropped on the
 * trash but calls nothing on it.
 */
public interface DragDropListener {
}
