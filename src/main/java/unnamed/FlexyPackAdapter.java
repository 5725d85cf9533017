/*
 * List adapter for offer packs. Each row shows a price-and-amount label plus the validity, and
 * tapping its container opens a billing popup through PackPopupClickListener. Rows read MilesOffer
 * items from the list given to the constructor. For every bound row, getView also inflates a popup
 * view from the owning DjezzyStoreFragment2 and passes that popup's text views, a calendar and a
 * date format to the click listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class FlexyPackAdapter extends BaseAdapter
{

  private Context context;
  private DjezzyStoreFragment2 billingFragment;
  /**
   * Raw list whose items are cast to MilesOffer in getPackAt; any other element type throws
   * ClassCastException when a row is read.
   */
  private List packs;

  public final Object getItem(int position)
  {
    return getPackAt(position);
  }

  public FlexyPackAdapter(DjezzyStoreFragment2 parentFragment, Context context, List packs)
  {
    billingFragment = parentFragment;
    this.context = context;
    this.packs = packs;
  }

  public final int getCount()
  {
    return packs.size();
  }

  private MilesOffer getPackAt(int position)
  {
    return (MilesOffer)packs.get(position);
  }

  public final long getItemId(int position)
  {
    // Returns the offer's own id rather than its position.
    return getPackAt(position).id;
  }

  public final View getView(int position, View currentView, ViewGroup parent)
  {
    // The currentView argument is not reused, so every call inflates a fresh row and a fresh popup
    // view. The label is the formatted minAmount price, then " = ", then maxAmount formatted by
    // AppUtils.formatNumber.
    View packView = LayoutInflater.from(context).inflate(R.layout.item_djezzy_pack_initial, parent, false);
    ((TextView)packView.findViewById(R.id.pack_name)).setText(String.format(context.getString(R.string.djezzy_pack_price), new Object[] { Integer.valueOf(getPackAt(position).minAmount) }) + " = " + String.format(context.getString(R.string.djezzy_number_of_flexy), new Object[] { AppUtils.formatNumber(getPackAt(position).maxAmount) }));
    ((TextView)packView.findViewById(R.id.pack_validity)).setText(DjezzyStoreFragment2.formatDuration(context, getPackAt(position).validityDays));
    DjezzyStoreFragment2 paramFragment = billingFragment;
    View packContainer = packView.findViewById(R.id.pack_container);
    MilesOffer packDetails = getPackAt(position);
    // One popup view is prepared per bound row, before any tap, and its cancel button is wired to
    // PopupCloseClickListener2.
    View myView = paramFragment.getLayoutInflater(null).inflate(R.layout.popup_billing_djezzy, null);
    myView.findViewById(R.id.bt_cancel).setOnClickListener(new PopupCloseClickListener2(paramFragment));


    final TextView packName = (TextView)myView.findViewById(R.id.lbl_djezzy_billing_pack_name_title);

    final TextView packValidity = (TextView)myView.findViewById(R.id.lbl_djezzy_billing_be_flexy_name_title);


    final TextView expiryDate = (TextView)myView.findViewById(R.id.lbl_djezzy_expiration_date_name_title);
    final TextView beFlexyName1 = (TextView)myView.findViewById(R.id.lbl_djezzy_be_flexy_current_refill_name_title);
    final TextView beFlexyName2 = (TextView)myView.findViewById(R.id.lbl_djezzy_be_flexy_after_refill_name_title);
    final TextView beFlexyName3 = (TextView)myView.findViewById(R.id.lbl_djezzy_be_flexy_current_refill_name_title);

    // The calendar is captured when the row is bound, not when it is tapped, so it holds the time
    // of binding.
    Calendar futureCal = Calendar.getInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat(paramFragment.getActivity().getString(R.string.simple_date_format_short_day2));

    // Every popup part is captured here, so the listener works on this row's offer and this row's
    // popup.
    packContainer.setOnClickListener(new PackPopupClickListener(paramFragment, beFlexyName3, packName, packDetails, packValidity, myView, futureCal, expiryDate, dateFormat, beFlexyName1, beFlexyName2));
    return packView;
  }
}
