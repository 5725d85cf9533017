package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.GlobalHistory;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.text.SimpleDateFormat;

/**
 * BE-FLEXY history of the account tab: one row per answered request with its label, its date and
 * the balance the reply reported.
 */
public final class BeMilesAdapter extends BaseAdapter
{
    private Context context;
    private ResultList requests;

    public BeMilesAdapter(Context context, ResultList requests)
    {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public final int getCount()
    {
        return (requests != null && !requests.isClosed()) ? requests.size() : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        return requests.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return ((Request) requests.get(position)).getRequestId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_djezzy_my_account_history, parent, false);
        Request request = (Request) requests.get(position);

        // The history entry saved with the request names it; without one a generic label shows.
        GlobalHistory history = (GlobalHistory) DatabaseManager.getEntityManager(context).getRepository(GlobalHistory.class)
                .findOneBy(new Where("globalHistoryRequestId", Long.valueOf(request.getRequestId())), null);
        String title = history != null ? history.getGlobalHistoryText() : null;
        if (title == null || title.length() == 0)
            title = context.getString(R.string.djezzy_history_request);
        ((TextView) convertView.findViewById(R.id.lbl_djezzy_history_title)).setText(title);

        String date = "";
        if (request.getRequestDate() != null)
            date = new SimpleDateFormat(context.getString(R.string.simple_date_format_long)).format(request.getRequestDate());
        ((TextView) convertView.findViewById(R.id.lbl_djezzy_history_date)).setText(date);

        ReceivedData response = request.findResponse();
        TextView balanceView = (TextView) convertView.findViewById(R.id.lbl_djezzy_history_balance);
        if (response != null)
            balanceView.setText(String.format(context.getString(R.string.djezzy_history_balance), AppUtils.formatMiles(response.getReceivedDataBeMiles())));
        else
            balanceView.setText("");
        return convertView;
    }
}
