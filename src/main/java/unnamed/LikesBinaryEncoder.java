/*
 * Decodes the likes and comments counters, then the list of likers, into a likes array. Each
 * object in the array holds the liker's short id and name.
 */
package unnamed;

final class LikesBinaryEncoder implements ValidationStep {
    LikesBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.putInt("likesCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
        responseParser.putInt("commentsCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
        responseParser.beginArray("likes");
        while (responseParser.reader.hasNext()) {
            responseParser.beginObject();
            responseParser.putLong("fromShortId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            // The name runs up to a 3, which also serves as the separator between likers. The 3 is
            // demanded only while bytes remain, so no trailing 3 is needed after the last liker.
            responseParser.putValue("fromName", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 3)}));
            responseParser.endObject();
            if (responseParser.reader.hasNext()) {
                responseParser.expectByte((byte) 3);
            }
        }
        responseParser.endArray();
    }
}
