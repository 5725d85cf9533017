/*
 * Decodes the signed-in profile payload into the parser's output: an encoded long id, a name, a
 * flag byte, a profile picture URL ending at byte 3, and a cover URL read by nextString. The reads
 * must stay in this order, because each one starts where the previous one stopped.
 */
package unnamed;

final class MeProfileParser implements ValidationStep
{
    MeProfileParser(FacebookDataHandler dataHandler)
    {

    }

    @Override
    public final void execute(ResponseValidator responseValidator)
            throws SyntaxValidationException
    {
        ResponseParser binaryParser = responseValidator.parser;
        Long shortId = (Long) binaryParser.nextEncodedNumber(Long.class);
        binaryParser.putLong("meShortId", shortId);
        // The name may end at byte 3 or byte 2, and that marker is left in the stream.
        String name = binaryParser.nextStringWithEnd(false, Byte.valueOf((byte) 3), Byte.valueOf((byte) 2));
        binaryParser.putValue("meName", name);
        // This byte is the marker that ended the name, so byte 2 makes meIsPage true and any other
        // byte makes it false.
        byte isPage = binaryParser.nextByte();
        boolean isProfilePage = isPage == 2;
        binaryParser.putBoolean("meIsPage", isProfilePage);
        String profilePicUrl = binaryParser.nextStringWithEnd(false, new Byte[]{3});
        binaryParser.putValue("meProfilePicUrl", profilePicUrl);
        // consume the end marker
        binaryParser.nextByte();
        String coverPicUrl = binaryParser.nextString();
        binaryParser.putValue("meCoverPicUrl", coverPicUrl);
    }
}
