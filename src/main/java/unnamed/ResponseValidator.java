/*
 * Sends one received response through a syntax step, which parses it into parser.output, and then
 * a semantic step, which checks that output. When both pass, a follow-up task runs. Each outcome
 * is recorded as a status in a ValidationLog. For responses that were validated, the full log and
 * its trace are written as a JSON file in the log directory. The steps are supplied by the caller,
 * and a null step is recorded as a dummy pass.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class ResponseValidator implements Runnable {

	public final ResponseParser parser;
	private final ValidationLog log;
	private final ValidationStep syntaxStep, semanticStep;
	private final Runnable onValid;
	private ReceivedData data;
	private boolean toolboxRequest;

	public ResponseValidator(Context context, ReceivedData data, String module, String syntax, ValidationStep syntaxStep, ValidationStep semanticStep, Runnable onValid) {
		this.log = new ValidationLog(data, context, module, syntax);
		this.parser = new ResponseParser(data, log);
		this.data = data;
		this.syntaxStep = syntaxStep;
		this.semanticStep = semanticStep;
		this.onValid = onValid;
		this.toolboxRequest = data.isRequestFromToolbox();
	}

	@Override
	public final void run() {
		// Only status 0 with non-empty content is validated; any other response gets a status but
		// no log file.
		if( data.getReceivedDataStatus() == 0 && data.getReceivedDataContent().length > 0 ) {
			boolean error = false;
			try {
				if( syntaxStep != null ) {
					syntaxStep.execute(this);
					if( parser.log != null ) {
						parser.log.setContent(parser.output);
					}
					log.setStatus(ValidationLog.STATUS_DONE_SYNTAX);
				} else {
					log.setStatus(ValidationLog.STATUS_DUMMY_SYNTAX);
				}
			} catch(Exception e) {
				// getCount counts completed values, so + 1 names the value being read when the
				// failure happened.
				log.setError(ValidationLog.STATUS_FAILED_SYNTAX, "Error during syntax validation of value n°" + (parser.getCount() + 1), e.getMessage(), parser.reader.position, parser.getCount());
				error = true;
				e.printStackTrace();
			}
			if( !error ) {
				try {
					// Semantic checks read parser.output, so they run only when the syntax step
					// completed.
					if( semanticStep != null ) {
						semanticStep.execute(this);
						log.setStatus(ValidationLog.STATUS_DONE_SEMANTIC);
					} else {
						log.setStatus(ValidationLog.STATUS_DUMMY_SEMANTIC);
					}
				} catch(final Exception e) {
					log.setError(ValidationLog.STATUS_FAILED_SEMANTIC, "Error during integrity validation", e.getMessage(), 0, 0);
					error = true;
					e.printStackTrace();
				}
				if( !error ) {
					// toolbox requests do not run the follow-up task
					if( !toolboxRequest )
						onValid.run();
					// Set after the follow-up task, so the log shows parsed only once that task
					// has returned.
					log.setStatus(ValidationLog.STATUS_PARSED);
				}
			}
			// writes the validation log as a file in the log directory
			log.setParseTrace(log.trace);
			// Example: "TranslatedTextValidator" contains no "ModuleValidator" and becomes
			// "translatedtextvalidator".
			String moduleName = log.module.replaceAll("ModuleValidator", "").toLowerCase();
			String baseName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + "_" + moduleName;
			try {
				// The toolbox suffix comes from the header that ValidationLog built from the
				// stored request, not from the toolboxRequest field. A failure here or while
				// writing is printed and run returns normally.
				String fileName = (log.json.getJSONObject("header").getBoolean("isToolboxRequest") ? baseName + "_toolbox" : baseName) + ".log";
				File file = new File(ValidationLog.getLogDirectory(), "/" + fileName);
				FileOutputStream stream = new FileOutputStream(file);
				stream.write(log.toJsonString().getBytes());
				stream.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			if( data.getReceivedDataStatus() == 0 ) {
				log.setStatus(ValidationLog.STATUS_EMPTY_RESPONSE);
			} else {
				log.setStatus(ValidationLog.STATUS_RESPONSE_BAD_STATUS);
			}
		}
	}

	/**
	 * Throws an exception constructed with the same message as requested
	 */
	public static void throwSyntaxError(String message) throws SyntaxValidationException {
		throw new SyntaxValidationException(message);
	}

	/**
	 * Throws an exception constructed with the same message as requested
	 */
	public static void throwSemanticError(final String field, final String message) throws SemanticValidationException {
		throw new SemanticValidationException(field, message);
	}

	/**
	 * Stops at the first missing key in the given order and reports only that one.
	 */
	public static void requireKeys(final JSONObject json, final String... keys) throws SemanticValidationException {
		for(final String key : keys) {
			if( !json.has(key) ) {
				throwSemanticError(key, "missing value " + key);
			}
		}
	}

}
