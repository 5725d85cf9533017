/*
 * Decodes a friends list into a friends array of objects until the reader has no bytes left, with
 * a 10 byte between entries. An entry is either a deletion marker followed by an id, or an id, a
 * name and an optional picture URL introduced by a 2 byte.
 */
package unnamed;

final class FriendsBinaryEncoder implements ValidationStep {
    FriendsBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.beginArray("friends");
        while (responseParser.reader.hasNext()) {
            responseParser.beginObject();
            // A leading 3 marks a friend to delete, followed only by its id
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                responseParser.putBoolean("toDelete", true);
                responseParser.putLong("id", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            } else {
                responseParser.putLong("id", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
                // The name stops at a 2 or a 10, so a 2 right after it means a pictureUrl follows.
                // hasPictureUrl is written only in that case, and FriendsValidator uses it to
                // decide whether to check pictureUrl.
                responseParser.putValue("name", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 2), Byte.valueOf((byte) 10)}));
                if (responseParser.isNextByte((byte) 2)) {
                    responseParser.nextByte();
                    responseParser.putBoolean("hasPictureUrl", true);
                    responseParser.putValue("pictureUrl", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 10)}));
                }
            }
            responseParser.endObject();
            // The separator is required only between entries, so the stream may end right after
            // the last entry without a trailing 10.
            if (responseParser.reader.hasNext()) {
                responseParser.expectByte((byte) 10);
            }
        }
        responseParser.endArray();
    }
}
