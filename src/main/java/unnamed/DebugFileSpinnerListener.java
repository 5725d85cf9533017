package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.utils.DebugUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Debug dump: picking a validation log shows its filtered content, and puts the response view of
 * the logged request and response into the "old view" container.
 */
public final class DebugFileSpinnerListener implements AdapterView.OnItemSelectedListener {

	private File logDirectory;
	private TextView logContent;
	private CheckBox bits;
	private CheckBox request;
	private CheckBox trace;
	private Context context;
	private FrameLayout oldViewContainer;

	public DebugFileSpinnerListener(File logDirectory, TextView logContent, CheckBox bits, CheckBox request,
			CheckBox trace, Context context, FrameLayout oldViewContainer) {
		this.logDirectory = logDirectory;
		this.logContent = logContent;
		this.bits = bits;
		this.request = request;
		this.trace = trace;
		this.context = context;
		this.oldViewContainer = oldViewContainer;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		String fileName = (String) parent.getItemAtPosition(position);
		oldViewContainer.removeAllViews();
		try {
			String content = DebugUtils.readFile(new File(logDirectory, fileName));
			logContent.setText(DebugUtils.filterJson(content, bits.isChecked(), request.isChecked(), trace.isChecked()));
			JSONObject json = new JSONObject(content);
			if (json.has("request") && json.has("response")) {
				Request loggedRequest = (Request) DebugUtils.getEntityManager(context).getRepository(Request.class)
						.findOneById(json.getJSONObject("request").getLong("id"));
				ReceivedData loggedResponse = (ReceivedData) DebugUtils.getEntityManager(context).getRepository(ReceivedData.class)
						.findOneById(json.getJSONObject("response").getLong("id"));
				if (loggedRequest != null && loggedResponse != null) {
					oldViewContainer.addView(DebugUtils.createView(context, loggedResponse, loggedRequest));
				}
			}
		} catch (Exception e) {
			logContent.setText(e.toString());
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
