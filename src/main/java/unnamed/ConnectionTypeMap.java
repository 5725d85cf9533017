package unnamed;

/**
 * Maps each connection type to its case index for switch statements.
 *
 */
public final class ConnectionTypeMap {

	public static final int[] connectionTypeCases = new int[ConnectionStatus.values().length];

	static {
		// Each assignment is guarded so a constant absent from ConnectionStatus leaves its slot at 0
		// instead of failing class initialization; unmapped ordinals read 0.
		try {
			connectionTypeCases[ConnectionStatus.WIFI.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			connectionTypeCases[ConnectionStatus.DATA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			connectionTypeCases[ConnectionStatus.GSM.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			connectionTypeCases[ConnectionStatus.OFFLINE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			connectionTypeCases[ConnectionStatus.AIRPLANE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
