package unnamed;

/**
 * Exception levée lors de la validation de syntaxe des données reçues.
 */
public final class SyntaxValidationException extends ValidationException {

	public SyntaxValidationException(String message) {
		super(message);
	}

}
