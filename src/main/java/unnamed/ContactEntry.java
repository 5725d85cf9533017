package unnamed;

/**
 * Plain holder of a friend's name and number, both public and mutable.
 */
public class ContactEntry {
	/**
	 * The name of the friend.
	 */
	public String name;
	/**
	 * The phone number.
	 */
	public String phoneNumber;

	/**
	 * Create a new Contact Entry representing a friend.
	 *
	 * @param name        - The name of the friend.
	 * @param phoneNumber - The phone number.
	 */
	public ContactEntry(String name, String phoneNumber) {
		this.name = name;
		this.phoneNumber = phoneNumber;
	}
}
