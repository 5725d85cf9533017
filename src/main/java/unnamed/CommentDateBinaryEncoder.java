/*
 * Reads three encoded numbers in a fixed order and stores them as likesCount, commentsCount and
 * commentDate. Each read advances the parser, so the order here must match the order of the bytes.
 */
package unnamed;

final class CommentDateBinaryEncoder implements ValidationStep {
    CommentDateBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.putInt("likesCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
        responseParser.putInt("commentsCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
        // The decoded value is multiplied by 1000, so 5 becomes 5000. CommentDateValidator then
        // reads the result as milliseconds.
        responseParser.putLong("commentDate", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue() * 1000);
    }
}
