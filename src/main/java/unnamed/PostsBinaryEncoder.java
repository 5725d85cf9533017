/*
 * Decodes feed posts into a posts array, one object per post, until the reader is exhausted. Each
 * post starts with a short id and a flags byte, followed by fixed fields that are always present:
 * the date, the author, and three counters. Optional sections then follow in a fixed order, each
 * read only when its flag is set. No length or separator is read between posts, so every section
 * must consume exactly its own bytes, or the next post is read from the wrong position.
 */
package unnamed;

final class PostsBinaryEncoder implements ValidationStep {
    /**
     * When false, a photo section carries an encoded photoId after its story type byte. When true,
     * no photoId is read or written.
     */
    private boolean includePhotoId;

    PostsBinaryEncoder(FacebookDataHandler handler, boolean includePhotoId) {
        this.includePhotoId = includePhotoId;
    }

    @Override
    public final void execute(ResponseValidator responseValidator) throws SyntaxValidationException {
        ResponseParser responseParser = responseValidator.parser;
        responseParser.beginArray("posts");
        while (responseParser.reader.hasNext()) {
            responseParser.beginObject();
            // The short id is read with nextByteAs, while every other id here is read with
            // nextEncodedNumber.
            responseParser.putLong("shortId", ((Long) responseParser.nextByteAs(Long.class)).longValue());
            // The single flags byte is decoded by the AppUtils helpers. All eight booleans are
            // written to the object even when false, so every one of these keys is present on each
            // post.
            byte flags = responseParser.nextByte();
            boolean hasMessage = AppUtils.hasMessage(flags);
            boolean hasTo = AppUtils.hasTo(flags);
            boolean hasMessageTags = AppUtils.hasMessageTags(flags);
            boolean hasWithTags = AppUtils.hasWithTags(flags);
            boolean isPhoto = AppUtils.isPhoto(flags);
            boolean isLink = AppUtils.isLink(flags);
            boolean isShare = AppUtils.isShare(flags);
            boolean isLikedByMe = AppUtils.isLikedByMe(flags);
            // A post without any flag set is only an update of its counters
            boolean isUpdate = flags == (byte) 0 ? true : false;
            responseParser.putBoolean("isUpdate", isUpdate);
            responseParser.putBoolean("hasMessage", hasMessage);
            responseParser.putBoolean("hasTo", hasTo);
            responseParser.putBoolean("hasMessageTags", hasMessageTags);
            responseParser.putBoolean("hasWithTags", hasWithTags);
            responseParser.putBoolean("isPhoto", isPhoto);
            responseParser.putBoolean("isLink", isLink);
            responseParser.putBoolean("isShare", isShare);
            responseParser.putBoolean("isLikedByMe", isLikedByMe);
            // The date is scaled by 1000 like the other times in this package, so 1600000000
            // becomes 1600000000000.
            responseParser.putLong("date", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue() * 1000);
            responseParser.putLong("fromPersonShortId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
            // The author name ends at a 3 or a 2. The byte read next decides fromPersonIsPage:
            // only a value of 2 sets it. The same name-then-byte pattern repeats for the
            // recipient, tagged people and the sharer.
            responseParser.putValue("fromPersonName", responseParser.nextStringWithEnd(false, new Byte[]{Byte.valueOf((byte) 3), Byte.valueOf((byte) 2)}));
            responseParser.putBoolean("fromPersonIsPage", responseParser.nextByte() == (byte) 2);
            responseParser.putInt("likesCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
            responseParser.putInt("commentsCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
            responseParser.putInt("sharesCount", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
            // An update post stops after the counters and skips every optional section, so it
            // carries only the fixed fields.
            if (!isUpdate) {
                if (hasMessage) {
                    responseParser.putValue("message", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 3)}));
                    // Skips one byte after the message text before any later section is read.
                    responseParser.nextByte();
                }
                if (hasTo) {
                    responseParser.putLong("toPersonShortId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
                    responseParser.putValue("toPersonName", responseParser.nextStringWithEnd(false, new Byte[]{Byte.valueOf((byte) 3), Byte.valueOf((byte) 2)}));
                    responseParser.putBoolean("toPersonIsPage", responseParser.nextByte() == (byte) 2);
                }
                if (hasMessageTags) {
                    // The tag count is a single signed byte, so 0 or any negative value gives an
                    // empty messageTags array and no tag bytes are read.
                    byte messageTagCount = responseParser.nextByte();
                    responseParser.beginArray("messageTags");
                    for (int i = 0; i < messageTagCount; i++) {
                        responseParser.beginObject();
                        responseParser.putInt("tagOffset", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
                        responseParser.putLong("taggedPersonShortId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
                        responseParser.putValue("taggedPersonName", responseParser.nextStringWithEnd(false, new Byte[]{Byte.valueOf((byte) 3), Byte.valueOf((byte) 2)}));
                        responseParser.putBoolean("taggedPersonIsPage", responseParser.nextByte() == (byte) 2);
                        responseParser.endObject();
                    }
                    responseParser.endArray();
                }
                if (hasWithTags) {
                    // The total is stored apart from the count byte that follows. The length of
                    // the withTags array comes only from that next byte.
                    responseParser.putInt("totalNumberOfWithTags", ((Integer) responseParser.nextEncodedNumber(Integer.class)).intValue());
                    byte withTagCount = responseParser.nextByte();
                    responseParser.beginArray("withTags");
                    for (int i = 0; i < withTagCount; i++) {
                        responseParser.beginObject();
                        responseParser.putLong("taggedPersonShortId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
                        responseParser.putValue("taggedPersonName", responseParser.nextStringWithEnd(false, new Byte[]{Byte.valueOf((byte) 3), Byte.valueOf((byte) 2)}));
                        responseParser.putBoolean("taggedPersonIsPage", responseParser.nextByte() == (byte) 2);
                        responseParser.endObject();
                    }
                    responseParser.endArray();
                }
                if (isPhoto) {
                    // The story type byte is stored as a Byte object without conversion.
                    responseParser.putValue("photoStoryType", Byte.valueOf(responseParser.nextByte()));
                    // photoId is read only when includePhotoId is false. With true, the stream
                    // must not hold this number, or the sections after it would start one value
                    // early.
                    if (!this.includePhotoId) {
                        responseParser.putLong("photoId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
                    }
                }
                if (isLink) {
                    // The link name ends at a 3, and one byte after it is skipped before the share
                    // section.
                    responseParser.putValue("linkName", responseParser.nextStringWithEnd(false, new Byte[]{Byte.valueOf((byte) 3)}));
                    responseParser.nextByte();
                }
                if (isShare) {
                    Boolean hasShareData;
                    // A 0 byte where the description would start marks a share without data.
                    // isNextByte only peeks, so that byte is consumed in the else branch.
                    if (responseParser.isNextByte((byte) 0)) {
                        hasShareData = false;
                    } else {
                        hasShareData = true;
                    }
                    responseParser.putBoolean("hasShareData", hasShareData.booleanValue());
                    if (hasShareData.booleanValue()) {
                        // With share data present, the order is: the description, one skipped
                        // byte, then the sharer's id, name and page byte.
                        responseParser.putValue("shareDescription", responseParser.nextStringWithEnd(true, new Byte[]{Byte.valueOf((byte) 3)}));
                        responseParser.nextByte();
                        responseParser.putLong("sharedPersonShortId", ((Long) responseParser.nextEncodedNumber(Long.class)).longValue());
                        responseParser.putValue("sharedPersonName", responseParser.nextStringWithEnd(false, new Byte[]{Byte.valueOf((byte) 3), Byte.valueOf((byte) 2)}));
                        responseParser.putBoolean("sharedPersonIsPage", responseParser.nextByte() == (byte) 2);
                    } else {
                        responseParser.nextByte();
                    }
                }
            }
            responseParser.endObject();
        }
        responseParser.endArray();
    }
}
