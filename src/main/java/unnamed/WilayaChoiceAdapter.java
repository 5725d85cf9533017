/*
 * Lists the given strings as radio buttons for the wilaya choice popup, one row per string.
 * getView reuses a recycled row when it gets one and otherwise inflates a new one, then sets the
 * button text from the array.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.be.djezzy.R;

/**
 * Adapter to show wilayas in the list
 */
public final class WilayaChoiceAdapter extends ArrayAdapter {


    private Context context;
    private String[] wilayas;

    public WilayaChoiceAdapter(Context context, String[] wilayas) {
        super(context, R.layout.item_chat_wilaya_choice_popup, wilayas);
        this.context = context;
        this.wilayas = wilayas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            // Casts the context to Activity to get its inflater, so the adapter must be built with
            // an Activity; any other Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.item_chat_wilaya_choice_popup, null);
        }

        RadioButton wilayaRb = (RadioButton) rowView.findViewById(R.id.wilaya_rb);

        // Uses the array kept from the constructor, so position must stay below its length.
        wilayaRb.setText(wilayas[position]);

        return rowView;
    }
}
