package unnamed;

/**
 * Classe représentant les exceptions de validation.
 */
public class ValidationException extends Exception {

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ValidationException(String message) {
		super(message);
	}

}
