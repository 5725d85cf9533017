/*
 * Decodes a sequence of messages into a messages array. Each message holds a time, a one-byte
 * direction and its text, with a 3 byte between messages and none after the last one.
 */
package unnamed;

final class MessagesBinaryEncoder implements ValidationStep {
    MessagesBinaryEncoder(FacebookDataHandler handler) {
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.beginArray("messages");
        while (responseParser.reader.hasNext()) {
            responseParser.beginObject();
            // The encoded time is multiplied by 1000; MessagesValidator then reads the result as
            // milliseconds.
            responseParser.putLong("time", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue() * 1000);
            // The direction byte is stored as an int, and MessagesValidator accepts only 60 and
            // 62.
            responseParser.putInt("direction", ((Integer) responseParser.nextByteAs(Integer.class)).intValue());
            responseParser.putValue("message", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 3)}));
            if (responseParser.reader.hasNext()) {
                responseParser.expectByte((byte) 3);
            }
            responseParser.endObject();
        }
        responseParser.endArray();
    }
}
