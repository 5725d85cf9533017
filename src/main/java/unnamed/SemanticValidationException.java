package unnamed;

/**
 * Exception levée lors de la validation de sémantique des données reçues.
 */
public final class SemanticValidationException extends ValidationException {

	public SemanticValidationException(final String field, final String message) {
		super(message);
	}

}
