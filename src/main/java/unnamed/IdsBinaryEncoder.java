/*
 * Decodes a run of encoded numbers into an ids array, wrapping each number in an object with a
 * single id field. No separator byte is read between numbers, and the loop runs until the reader
 * is exhausted.
 */
package unnamed;

final class IdsBinaryEncoder implements ValidationStep {
    IdsBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.beginArray("ids");
        while (responseParser.reader.hasNext()) {
            responseParser.beginObject();
            responseParser.putLong("id", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            responseParser.endObject();
        }
        responseParser.endArray();
    }
}
