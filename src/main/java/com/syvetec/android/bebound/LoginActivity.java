/*
 * Decides at login whether this device may go on, and puts up the screen that matches that answer.
 * isLoginFlowEnabled first forces an unsupported default language to French. It then classifies
 * the SIM by its operator code and lets the environment and the stored phone-number state override
 * that result. Finally it picks an error layout or a login layout, and returns true only when a
 * login layout was set.
 */
package com.syvetec.android.bebound;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.TextView;

import com.syvetec.android.ui.EnhancedTextView;
import com.be.djezzy.R;

import java.util.Locale;

import unnamed.AndroidUtils;
import unnamed.AppLog;
import unnamed.AppSettingsClickListener;
import unnamed.BeboundDownloadClickListener;
import unnamed.DatabaseManager;
import unnamed.Environment2;
import unnamed.LoginFinishListener;

public class LoginActivity extends AbstractLoginActivity {

    /**
     * True only in the release environment; in every other environment the SIM checks below are
     * overridden.
     */
    private static boolean routeToNextScreen() {
        return DatabaseManager.getEnvironment() == Environment2.RELEASE;
    }

    @Override
    protected final boolean isLoginFlowEnabled() {
        // Assigned only in the final else branch, so it stays false on the screen for an installed
        // conflicting package.
        boolean result = false;
            
 // added custom default locale 		
		if (!Locale.getDefault().getLanguage().equals("ar") && 
				!Locale.getDefault().getLanguage().equals("en") && 
				!Locale.getDefault().getLanguage().equals("es"))
		{
		// Any default language other than Arabic, English or Spanish becomes French, both for
		// Locale and for the base context's resources, so the layouts set below load strings under
		// that configuration.
		Locale myLocale;
		myLocale = Locale.FRANCE;
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
       } 	
        // getSimOperator gives the SIM's mobile country code followed by its network code; an
        // empty result leaves both flags false, which leads to the not-Algerian screen.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getSimOperator();

        boolean isAlgerialDjezzyNetwork = false;
        boolean isAlgerianNetwork = false;
        if (networkOperator != null && networkOperator.length() > 0) {
            // Example: "60302" splits into country code "603" and network code "02", which makes
            // both flags true.
            String mcc = networkOperator.substring(0,3);
            String mnc = networkOperator.substring(3);

            isAlgerianNetwork = mcc.startsWith("603");
            if (isAlgerianNetwork) {
                if (mnc.equals("02")) {
                    isAlgerialDjezzyNetwork = true;
                }
            }
        }
        if (!routeToNextScreen()) {
            isAlgerialDjezzyNetwork = true;
            isAlgerianNetwork = true;
        }
        // In release, a missing or unconfirmed stored phone number overrides the SIM result and
        // leads to the wrong-SIM screen.
        if (routeToNextScreen() && (AppLog.getStoredMsisdn(this) == null || !AppLog.isMsisdnConfirmed(this))) {
            isAlgerialDjezzyNetwork = false;
            isAlgerianNetwork = true;
        }
        
        
        // When this package is installed, login is blocked whatever the SIM; the button opens the
        // app settings.
        if (AppLog.isPackageInstalled("com.syvetec.android.bebound", this)) {
        	setContentView(R.layout.activity_error);
            TextView label = ((TextView) findViewById(R.id.lbl_error_info));
            label.setText(Html.fromHtml(getString(R.string.login_uninstall_bebound_info)));
            TextView button = (TextView) findViewById(R.id.bt_error_action);
            button.setText(R.string.login_uninstall_bebound);
            button.setOnClickListener(new AppSettingsClickListener(this));
        } else {
        
        if (isAlgerianNetwork && !isAlgerialDjezzyNetwork) {
            AppLog.trackEvent(this, "verification", "not-djezzy");
            setContentView(R.layout.activity_error_wrong_sim);
            EnhancedTextView closeApp = (EnhancedTextView) findViewById(R.id.close_app);
            closeApp.setOnClickListener(new LoginFinishListener(this));
        } else
        if (!isAlgerianNetwork) {
            AppLog.trackEvent(this, "verification", "not-algerian");
            setContentView(R.layout.activity_error);
            TextView label = ((TextView) findViewById(R.id.lbl_error_info));
            label.setText(Html.fromHtml(getString(R.string.login_should_install_bebound)));
            TextView button = (TextView) findViewById(R.id.bt_error_action);
            button.setText(R.string.login_download_bebound);
            button.setOnClickListener(new BeboundDownloadClickListener(this));
        } else
        if (isAlgerialDjezzyNetwork) {
            // A cached height of at least 1100 gets the normal login layout, anything smaller the
            // small-screen one.
            if (AndroidUtils.cachedHeight(this) >= 1100) {
                setContentView(R.layout.activity_login);
            } else {
                setContentView(R.layout.activity_login_small_screen);
            }
        }
        result = isAlgerialDjezzyNetwork && isAlgerianNetwork;
        }
        
        return result;
    }
}
