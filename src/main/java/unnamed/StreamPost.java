/*
 * Holds one parsed stream post. It has counters, an author and a date, plus optional parts
 * (message, recipient, message tags, with-tags, photo, link, share), each paired with a has or is
 * flag. toString prints all of these as labeled lines, nesting the multi-line text of persons and
 * tags.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class StreamPost {
  boolean isUpdate;

  /**
   * Post counters; the shortId here is an int, while Person's shortId is a long.
   */
  int shortId, numberOfLikes, numberOfComments, numberOfShares;
  boolean isLikedByMe;
  long date;
  Person from;

  boolean hasMessage;
  String message;

  boolean hasTo;
  Person to;

  boolean hasMessageTags;
  List<MessageTag> messageTags;

  boolean hasWithTags;
  PersonTags withTags;

  boolean isPhoto;
  /**
   * Boxed types, so they stay null until set and then print as null.
   */
  Short photoStoryType;
  Long photoId;

  boolean isLink;
  String linkName;

  boolean isShare, hasShareData;
  Person sharedPerson;
  String shareDescription;

  @Override
  public final String toString() {
    String colString = "";
    // An update post prints only the word Update and skips every other field.
    if(isUpdate)
      return colString+"\nUpdate";
    colString += "\nshortId: "+this.shortId;
    colString += "\ndate: "+this.date;
    colString += "\nfrom: "+this.from;
    colString += "\nnumberOfLikes: "+this.numberOfLikes;
    colString += "\nnumberOfComments: "+this.numberOfComments;
    colString += "\nnumberOfShares: "+this.numberOfShares;
    colString += "\nisLikedByMe: "+String.valueOf(this.isLikedByMe);
    colString += "\nhasMessage: "+String.valueOf(this.hasMessage);
    colString += "\nhasTo: "+String.valueOf(this.hasTo);
    colString += "\nhasMessageTags: "+String.valueOf(this.hasMessageTags);
    colString += "\nhasWithTags: "+String.valueOf(this.hasWithTags);
    colString += "\nisPhoto: "+String.valueOf(this.isPhoto);
    colString += "\nisLink: "+String.valueOf(this.isLink);
    colString += "\nisShare: "+String.valueOf(this.isShare);
    colString += "\nhasShareData: "+String.valueOf(this.hasShareData);
    colString += "\nmessage: "+this.message;
    colString += "\nto: "+this.to;
    colString += "\nmessageTags: ";
    // A null tag list prints null after the label; otherwise each tag prints on its own line,
    // followed by its multi-line text.
    if(this.messageTags != null) {
      for(Iterator i = this.messageTags.iterator(); i.hasNext();) {
        MessageTag tag = (MessageTag)i.next();
        colString += "\ntag: "+tag;
      }
    }
    else {
      colString += "null";
    }
    colString += "\nwithTags: "+this.withTags;
    colString += "\nphotoStoryType: "+this.photoStoryType;
    colString += "\nphotoId: "+this.photoId;
    colString += "\nlinkName: "+this.linkName;
    // no link caption is kept
    colString += "\nlinkCaption: "+(String)null;
    colString += "\nsharedPerson: "+this.sharedPerson;
    colString += "\nshareDescripion: "+this.shareDescription;

    return colString;
  }

}
