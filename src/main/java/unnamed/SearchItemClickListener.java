/*
 * Puts the tapped suggestion into the email input. The list's items must be Strings, since each is
 * cast to String.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    SearchItemClickListener(EmailFillFragment paramEmailFillFragment)
    {
        this.fragment = paramEmailFillFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String s = (String)adapterview.getItemAtPosition(i);
        this.fragment.emailInput.setText(s);
    }

    private EmailFillFragment fragment;
}
