/*
 * Reads one encoded long from the payload and stores it as "wallId" in the parser's output for
 * WallIdValidator to check.
 */
package unnamed;

final class WallIdParser implements ValidationStep
{
    WallIdParser(FacebookDataHandler dataHandler)
    {

    }

    @Override
    public final void execute(ResponseValidator responseValidator)
            throws SyntaxValidationException
    {
        ResponseParser binaryParser = responseValidator.parser;
        Long wallId = (Long) binaryParser.nextEncodedNumber(Long.class);
        binaryParser.putLong("wallId", wallId);
    }
}
