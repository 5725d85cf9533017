/*
 * Decodes a friend diff into three arrays written in a fixed order: friendsToAdd, friendsToDelete
 * and friendsToUpdate. The three loops share one parser position, so each section starts where the
 * previous one stopped, and the sections cannot be reordered. If the stream runs out early, the
 * later arrays are opened and closed empty.
 */
package unnamed;

final class FriendsDiffBinaryEncoder implements ValidationStep {
    FriendsDiffBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        // Each section ends at a 3 byte; entries are separated by 10
        responseParser.beginArray("friendsToAdd");
        while (responseParser.reader.hasNext()) {
            // A 3 at the start of an entry closes the section without opening an object. This
            // covers an empty section as well as a section that has already finished.
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                break;
            }
            responseParser.beginObject();
            responseParser.putLong("id", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            // The name can also end at a 3, so the last entry of a section may be followed
            // directly by the section terminator.
            responseParser.putValue("name", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 2), Byte.valueOf((byte) 10), Byte.valueOf((byte) 3)}));
            if (responseParser.isNextByte((byte) 2)) {
                responseParser.nextByte();
                responseParser.putValue("pictureUrl", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 10), Byte.valueOf((byte) 3)}));
            }
            // When the terminator directly follows an entry, the object is closed here, because
            // the break skips the endObject at the bottom of the loop.
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                responseParser.endObject();
                break;
            }
            // Otherwise a 10 separator is demanded. At end of stream the check is skipped and the
            // loop condition ends the section.
            if (responseParser.reader.hasNext()) {
                responseParser.expectByte((byte) 10);
            }
            responseParser.endObject();
        }
        responseParser.endArray();
        responseParser.beginArray("friendsToDelete");
        while (responseParser.reader.hasNext()) {
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                break;
            }
            responseParser.beginObject();
            responseParser.putLong("id", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            // Delete entries hold only an id, so the terminator or the separator must come
            // straight after the number.
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                responseParser.endObject();
                break;
            }
            if (responseParser.reader.hasNext()) {
                responseParser.expectByte((byte) 10);
            }
            responseParser.endObject();
        }
        responseParser.endArray();
        responseParser.beginArray("friendsToUpdate");
        while (responseParser.reader.hasNext()) {
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                break;
            }
            responseParser.beginObject();
            responseParser.putLong("id", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            responseParser.putValue("name", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 2), Byte.valueOf((byte) 10), Byte.valueOf((byte) 3)}));
            // Unlike an addition, an update must carry a picture URL: the 2 after the name is
            // demanded with expectByte instead of tested with isNextByte.
            responseParser.expectByte((byte) 2);
            responseParser.putValue("pictureUrl", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 10), Byte.valueOf((byte) 3)}));
            if (responseParser.isNextByte((byte) 3)) {
                responseParser.nextByte();
                responseParser.endObject();
                break;
            }
            if (responseParser.reader.hasNext()) {
                responseParser.expectByte((byte) 10);
            }
            responseParser.endObject();
        }
        responseParser.endArray();
    }
}
