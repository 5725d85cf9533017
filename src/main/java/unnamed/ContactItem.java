package unnamed;

/**
 * A phone book entry of the sponsorship list. ContactAdapter builds a new item on every getItem,
 * so items are equal when their name and number are.
 */
final class ContactItem extends ContactEntry
{
    public String number;

    ContactItem(String name, String number)
    {
        super(name, number);
        this.number = number;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (!(object instanceof ContactItem))
            return false;
        ContactItem other = (ContactItem) object;
        return equalOrNull(name, other.name) && equalOrNull(number, other.number);
    }

    @Override
    public final int hashCode()
    {
        return (name == null ? 0 : name.hashCode()) * 31 + (number == null ? 0 : number.hashCode());
    }

    private static boolean equalOrNull(String first, String second)
    {
        return first == null ? second == null : first.equals(second);
    }
}
