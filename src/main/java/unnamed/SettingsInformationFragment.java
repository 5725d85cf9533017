/*
 * Shows the app version on the information screen, built from the installed package's versionName
 * and versionCode. Release builds show only "name - V" plus the code divided by 100. Other builds
 * prefix a settings label and append fixed build details on extra lines.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class SettingsInformationFragment extends AbstractStateHolder {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_informations,
                container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            TextView textView = (TextView) findView(R.id.lbl_number_of_version);

            // The package manager and the package name both come from the host activity, so this
            // asks about the app's own package.
            PackageInfo pInfo = ((MainActivity) getActivity())
                    .getPackageManager().getPackageInfo(
                            ((MainActivity) getActivity()).getPackageName(),
                            0);
            String text;
            if (DatabaseManager.isRelease()) {
                // versionCode / 100 is integer division. For example, versionName "2.1" with
                // versionCode 10423 gives "2.1 - V104".
                text = pInfo.versionName + " - V"
                        + String.valueOf(pInfo.versionCode / 100);
            } else {
                // The same version line, with a label in front and a newline at the end, so the
                // build details below start on their own lines.
                text = getString(R.string.settings_version) + " "
                        + pInfo.versionName + " - V"
                        + String.valueOf(pInfo.versionCode / 100) + "\n";
                text += "Build Type : release\n";
                text += "Branch : RC_CLIENTAPP_1094\n";
                text += "Commit : 5c598a35140df0aa95dec6d1e0fe5fa43b4c2221\n";
                text += "Build Time : 2015-11-17 10:26:44";
            }
            textView.setText(text);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
