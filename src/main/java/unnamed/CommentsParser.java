/*
 * Reads a comments response into the parser's output. It first reads two encoded integers for the
 * like and comment totals, then fills a "comments" array with objects. Each object holds a sender
 * id, a name ending at byte 3, a creation time, a like count and a text ending at byte 3. The loop
 * runs until the reader has no more input, so every record must be complete.
 */
package unnamed;

final class CommentsParser implements ValidationStep
{
    @Override
    public final void execute(ResponseValidator responseValidator)
            throws SyntaxValidationException
    {
        ResponseParser binaryParser = responseValidator.parser;
        // The totals are read as Integer but each comment's own like count is read as Long, so the
        // two levels use different number widths.
        Integer commentsNumber1 = (Integer) binaryParser.nextEncodedNumber(Integer.class);
        binaryParser.putInt("likesCount", commentsNumber1);
        Integer commentsNumber2 = (Integer) binaryParser.nextEncodedNumber(Integer.class);
        binaryParser.putInt("commentsCount", commentsNumber2);
        binaryParser.beginArray("comments");
        while ((binaryParser.reader.hasNext()))
        {
            binaryParser.beginObject();
            Long shortId = (Long) binaryParser.nextEncodedNumber(Long.class);
            binaryParser.putLong("fromShortId", shortId);
            String name = binaryParser.nextStringWithEnd(false, new Byte[]{3});
            binaryParser.putValue("fromName", name);
            // consume the end marker
            binaryParser.nextByte();
            Long crTime = (Long) binaryParser.nextEncodedNumber(Long.class);
            // The decoded time is multiplied by 1000 before it is stored: a read value of 1500 is
            // stored as 1500000.
            binaryParser.putLong("crTime", crTime * 1000L);
            Long likesCount = (Long) binaryParser.nextEncodedNumber(Long.class);
            binaryParser.putLong("likesCount", likesCount);
            String comment = binaryParser.nextStringWithEnd(false, new Byte[]{3});
            binaryParser.putValue("comment", comment);
            // consume the end marker
            binaryParser.nextByte();
            binaryParser.endObject();
        }
        binaryParser.endArray();
    }

    /**
     * The handler argument is not kept, so this step has no state and each execute call depends
     * only on the validator passed in.
     */
    CommentsParser(FacebookDataHandler dataHandler)
    {

    }
}
