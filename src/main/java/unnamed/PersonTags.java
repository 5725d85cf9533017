/*
 * A tag count plus the list of tagged persons, printed as labeled lines.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class PersonTags {
  int totalNumberOfTags;
  List<Person> taggedPersons;

  @Override
  public final String toString() {
    String colString = "";
    colString += "\ntotalNumberOfTags: "+this.totalNumberOfTags;
    // With a null list, the word null is appended straight after the count, with no label or line
    // break.
    if(this.taggedPersons != null) {
      for(Iterator i = this.taggedPersons.iterator(); i.hasNext();) {
        Person tagged = (Person)i.next();
        colString += "\ntagged person: "+tagged;
      }
    }
    else {
      colString += "null";
    }
    return colString;
  }

}
