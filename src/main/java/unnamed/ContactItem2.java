package unnamed;

final class ContactItem2
{
    public int id;
    public String displayName;
    public boolean checked;

    private ContactItem2(ContactAdapter2 adapter)
    {
    }

    /**
     * ContactAdapter2.getItem creates items with marker 0.
     */
    ContactItem2(ContactAdapter2 adapter, byte marker)
    {
        this(adapter);
    }

    // Items are equal when they refer to the same contact id
    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof ContactItem2)
        {
            return ((ContactItem2) object).id == id;
        }
        else
        {
            // Objects of any other type fall back to identity comparison.
            return super.equals(object);
        }
    }
}
