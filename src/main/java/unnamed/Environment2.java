/*
 * Build environments that DatabaseManager selects from a string to choose server and logging.
 */
package unnamed;

public enum Environment2 {
	RELEASE,
	DEBUG,
	STAGING,
	DEV_SERVER,
	DEBUG_RELEASE,
    RELEASE_CANDIDATE
}
