/*
 * Callback that ResponseValidator runs to parse or check a response through v.parser.
 */
package unnamed;

import org.json.JSONException;

public interface ValidationStep {

	void execute(ResponseValidator v) throws JSONException, SemanticValidationException, SyntaxValidationException;

}
