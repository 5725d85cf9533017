/*
 * Links a tagged person to an offset and prints both as labeled lines.
 */
package unnamed;

final class MessageTag {
  int offset;
  Person taggedPerson;

  @Override
  public final String toString() {
    String colString = "Tag:";
    colString += "\noffset: "+this.offset;
    colString += "\ntagged person: "+this.taggedPerson;
    return colString;
  }
}
