package unnamed;

import com.syvetec.android.library.bebound.database.Provider;

import java.util.ArrayList;

/**
 * A country of the mode settings with its providers. Groups are equal when their names are, so
 * providers of one country merge into one group.
 */
final class CountryGroup
{
    final String name;
    final ArrayList providers = new ArrayList();

    CountryGroup(String name)
    {
        this.name = name;
    }

    final void addProvider(Provider provider)
    {
        providers.add(provider);
    }

    /**
     * Providers are matched by id; a null provider is in no group.
     */
    final boolean containsProvider(Provider provider)
    {
        if (provider == null)
            return false;
        for (int i = 0; i < providers.size(); i++)
        {
            if (((Provider) providers.get(i)).getProviderId() == provider.getProviderId())
                return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object object)
    {
        return (object instanceof CountryGroup) && name.equals(((CountryGroup) object).name);
    }

    @Override
    public final int hashCode()
    {
        return name.hashCode();
    }
}
