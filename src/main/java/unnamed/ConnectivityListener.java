package unnamed;

/**
 * Told by ConnectivityHelper when the connection status changes.
 */
public interface ConnectivityListener {
	void onConnectionChanged(ConnectionStatus connectionStatus);
}
