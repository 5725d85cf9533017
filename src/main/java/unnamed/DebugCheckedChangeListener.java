package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvetec.android.library.bebound.utils.DebugUtils;

import java.io.File;

/**
 * Debug dump: a change of the bits / request / trace boxes shows the selected log again with the
 * new filter.
 */
public final class DebugCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private TextView logContent;
	private File logDirectory;
	private Spinner logSpinner;
	private CheckBox bits;
	private CheckBox request;
	private CheckBox trace;

	public DebugCheckedChangeListener(TextView logContent, File logDirectory, Spinner logSpinner, CheckBox bits,
			CheckBox request, CheckBox trace) {
		this.logContent = logContent;
		this.logDirectory = logDirectory;
		this.logSpinner = logSpinner;
		this.bits = bits;
		this.request = request;
		this.trace = trace;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String fileName = (String) logSpinner.getSelectedItem();
		if (fileName == null) {
			return;
		}
		try {
			String content = DebugUtils.readFile(new File(logDirectory, fileName));
			logContent.setText(DebugUtils.filterJson(content, bits.isChecked(), request.isChecked(), trace.isChecked()));
		} catch (Exception e) {
			logContent.setText(e.toString());
		}
	}
}
