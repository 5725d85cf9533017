package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearErrorTextWatcher
    implements TextWatcher
{

    ClearErrorTextWatcher(EmailFillFragment paramEmailFillFragment)
    {
        this.fragment = paramEmailFillFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Hides the invalid-address message on every edit, so a stale error never sits beside
        // changed text.
        this.fragment.invalidAddressBlock.setVisibility(View.GONE);
    }

    private EmailFillFragment fragment;
}
