package unnamed;

/**
 * Where an SMS cleanup stands: messages scanned of total, matched, deleted.
 */
public final class CleanupProgress {

	public String state;
	public int scanned;
	public int total;
	public int matched;
	public int deleted;
}
