package unnamed;

/**
 * The way the phone can currently reach the server, as reported by ConnectivityHelper.
 */
public enum ConnectionStatus {
	WIFI, DATA, GSM, OFFLINE, AIRPLANE
}
