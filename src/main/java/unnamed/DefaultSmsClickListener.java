package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;

/**
 * A tap on the prompt asks the system to make this app the default SMS app.
 */
final class DefaultSmsClickListener implements View.OnClickListener {
    private ConversationListFragment fragment;

    DefaultSmsClickListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (AppUtils.isDefaultSmsRequired() && !AppUtils.isDefaultSmsApp(fragment.getActivity())) {
            Activity activity = fragment.getActivity();
            Context context = activity.getApplicationContext();
            String packageName = context.getPackageName();
            // A second check against the platform's current default; the request is sent only when
            // that default is another package or none is set.
            if (!packageName
                    .equals(Telephony.Sms.getDefaultSmsPackage(context))) {
                Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
                // Started from the activity, so request code 3 reaches the activity's
                // onActivityResult, not this fragment's; onResume later rechecks the prompt.
                activity.startActivityForResult(intent,  3);
            }
        }
    }
}
