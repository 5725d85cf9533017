/*
 * Decodes two encoded counters, likes then comments, from the stream into the output object. No
 * other bytes are read by this step.
 */
package unnamed;

final class CountsBinaryEncoder implements ValidationStep {
    CountsBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.putInt("likesCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
        responseParser.putInt("commentsCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
    }
}
