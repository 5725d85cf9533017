/*
 * Person record with an id, a name and a page flag, built from the public data object and
 * printable as labeled lines.
 */
package unnamed;

final class Person {
  long shortId;
  String name;
  boolean isPage;

  /**
   * Copies three fields; rank from the data object is not kept.
   */
  public static Person fromPersonData(PersonData data) {
    Person person = new Person();
    person.shortId = data.shortId;
    person.name = data.name;
    person.isPage = data.isPage;
    return person;
  }

  @Override
  public final String toString() {
    String colString = "Person:";
    colString += "\nshortId: "+this.shortId;
    colString += "\nname: "+this.name;
    colString += "\nisPage: "+String.valueOf(this.isPage);
    return colString;
  }
}
