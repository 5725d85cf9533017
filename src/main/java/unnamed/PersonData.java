/*
 * Public-field person data; Person.fromPersonData copies every field except rank.
 */
package unnamed;

public final class PersonData {
  public long shortId;
  public String name;
  public boolean isPage;
  public int rank;
}
