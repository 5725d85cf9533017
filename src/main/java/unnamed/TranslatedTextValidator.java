/*
 * Validates a translation response before TranslateManager handles it. The whole payload is read
 * as one string, rejected if empty, and only then passed to the inherited onDataReceived.
 * Validation runs synchronously on the calling thread.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

import org.json.JSONException;

public final class TranslatedTextValidator extends TranslateManager implements ValidatorModule {

	@Override public final String[] getFieldNames() {
		return new String[] {"t"};
	}

	@Override
	public final void onDataReceived(final ReceivedData data, final Context context) {
		new ResponseValidator(
			context, data, getClass().getSimpleName(), "<translatedText>",
			new ValidationStep() {
				@Override public final void execute(ResponseValidator v) throws SyntaxValidationException {
					// Stores the remaining payload under translatedText, which the semantic step
					// reads back.
					v.parser.putValue("translatedText", v.parser.nextString());
				}
			},
			new ValidationStep() {
				@Override public final void execute(ResponseValidator v) throws JSONException, SemanticValidationException {
					if( v.parser.output.getString("translatedText").length() == 0 ) {
						ResponseValidator.throwSemanticError("translatedText", "text is empty");
					}
				}
			},
			new Runnable() {
				@Override public final void run() {
					TranslatedTextValidator.super.onDataReceived(data, context);
				}
			}
		).run();
	}

}
