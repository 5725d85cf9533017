/*
 * Runs the launch screen from splash to login. onCreate counts launches, sends an analytics event
 * and, when the subclass enables the login flow, stores text or an image shared to the app, binds
 * the splash, launch and popup views, and starts database creation in the background. From the
 * public static entry checkDeviceAndLogin, the flow may stop at a clear-data popup when the SIM
 * has changed, or at a popup listing SMS apps, and then goes to routeToNextScreen. That method
 * either opens PresentationActivity for a connected user or slides the splash away to show the
 * login buttons. One popup container shows one popup at a time, and every activity started from
 * here carries the stored share data.
 */
package com.syvetec.android.bebound;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.AppUsingSMS;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.EnhancedScrollView;
import com.be.djezzy.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.DbCreationEndedTask;
import unnamed.DisplayLoginEndTask;
import unnamed.FinishClickListener;
import unnamed.HideSplashTask;
import unnamed.LaunchClickListener;
import unnamed.LoginCallbackRunnable;
import unnamed.LoginClickListener;
import unnamed.LoginDismissRunnable;
import unnamed.LoginWebViewClient;
import unnamed.PostAuthClickListener;
import unnamed.ReadCguClickListener;
import unnamed.RetryClickListener;
import unnamed.RetryLoginTask;
import unnamed.ServerResponseHandler;
import unnamed.ScreenUtils;
import unnamed.ShowLoginTask;
import unnamed.SmsAppAdapter;
import unnamed.SmsAppItemClickListener;
import unnamed.CheckBoxToggleListener;
import unnamed.SmsDontShowAgainListener;
import unnamed.ActivityTouchListener;
import unnamed.ViewAnimateTask;
import android.animation.Animator;

/**
 * Listener and task classes reach the private state and steps through the public static helpers
 * below, which take the activity as their first argument.
 */
public abstract class AbstractLoginActivity extends AbstractActivity {

    /**
     * Made visible in onCreate, sized to the full screen height, and slid out of view in
     * startLoginAnimation.
     */
    private RelativeLayout splashLayout;
    /**
     * Its measured height decides whether the login animation can run now and how far the layouts
     * slide.
     */
    private RelativeLayout launchLayout;
    private ImageView headerImage;
    /**
     * Holds at most one popup, because showPopup removes every child first; it stays null when
     * isLoginFlowEnabled returns false, which onBackPressed checks.
     */
    private RelativeLayout popupContainer;

    /**
     * Read and written only through the static isIntroShown and setIntroShown helpers.
     */
    private boolean introShown;
    /**
     * Set to true at the end of startLoginAnimation, whether or not animations are supported.
     */
    private boolean loginStarted;
    /**
     * Filled from an ACTION_SEND text intent in onCreate, and passed on as extras by startActivity
     * when not null.
     */
    private String shareFacebookText;
    private String shareTwitterText;
    private String shareEmailText;

    /**
     * Holds the first image shared to the "share.befriends" component; startActivity sends it
     * under the "share.facebook.file" extra.
     */
    private Uri shareFileUri;

    /**
     * Builds the terms popup: the confirm button gets a RetryClickListener, and the web view
     * starts hidden while both it and the loading indicator go to a LoginWebViewClient, before
     * AppUtils.loadCgu loads the content and the popup is shown.
     */
    public static void showCguPopup(AbstractLoginActivity activity) {

        // On crée un popup pour lire les CGU
        View cguPopupLayout = LayoutInflater.from(activity).inflate(R.layout.popup_cgu, null);

        // Bouton de confirmation
        cguPopupLayout.findViewById(R.id.bt_cgu_confirm).setOnClickListener(
                new RetryClickListener(activity)
        );

        // On paramètre le webview
        WebView webview = (WebView) cguPopupLayout.findViewById(R.id.wv_cgu);
        webview.setVisibility(View.GONE);
        View loading = cguPopupLayout.findViewById(R.id.pg_cgu);
        webview.setWebViewClient(new LoginWebViewClient(activity, loading, webview));

        // On charge les CGU
        AppUtils.loadCgu(webview, null, activity);

        // On affiche la popup
        activity.showPopup(cguPopupLayout);
    }

    /**
     * Starts the package of the SMS app the user picked in the detection popup.
     */
    public static void launchSmsApp(AbstractLoginActivity activity, AppUsingSMS smsApp) {
        AppUtils.launchApp(activity, smsApp.getAppUsingSMSPackageName());
    }

    /**
     * Gives outside classes access to the private hidePopupContainer, which fades the whole
     * container.
     */
    public static void hidePopupThen(AbstractLoginActivity activity, Runnable callback) {
        activity.hidePopupContainer(callback);
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setIntroShown(AbstractLoginActivity activity, boolean introShown) {
        activity.introShown = introShown;
        return introShown;
    }

    /**
     * Inflates with the application context and adds the popup to the container before looking up
     * its views; the confirm button gets a LoginClickListener.
     */
    public static void showInformationPopup(AbstractLoginActivity activity) {

        // On prépare le popup
        View popup = View.inflate(activity.getApplicationContext(), R.layout.popup_information, null);
        activity.showPopup(popup);

        // On récupère les composants
        TextView information = (TextView) popup.findViewById(R.id.lbl_information_popup_text);
        TextView confirm = (TextView) popup.findViewById(R.id.bt_information_popup_success);

        // On affiche notre message d'information
        information.setText(R.string.no_djezzy_access_check_wifi);

        // Click
        confirm.setOnClickListener(new LoginClickListener(activity));

    }

    /**
     * Read-only access to the private login-started flag.
     */
    public static boolean isLoginStarted(AbstractLoginActivity activity) {
        return activity.loginStarted;
    }

    /**
     * Static access to the private checkSmsApps step.
     */
    public static void runSmsCheck(AbstractLoginActivity activity) {
        activity.checkSmsApps();
    }

    /**
     * Read-only access to the private intro-shown flag.
     */
    public static boolean isIntroShown(AbstractLoginActivity activity) {
        return activity.introShown;
    }

    /**
     * Static access to the private routeToNextScreen step.
     */
    public static void proceedToNext(AbstractLoginActivity activity) {
        activity.routeToNextScreen();
    }

    /**
     * Logs device details in non-release builds, then checks whether the SIM matches the stored
     * user before moving on to the SMS app check.
     */
    public static void checkDeviceAndLogin(AbstractLoginActivity activity) {

        // Toast Info
        if (!DatabaseManager.isRelease()) {

            AppUtils.log(Log.VERBOSE, "INFORMATIONS", "----------------------------------");
            AppUtils.logInfo("INFORMATIONS", "DPI             = " + activity.getResources().getDisplayMetrics().density + " (" + ScreenUtils.getDensityName(activity) + ")");
            AppUtils.logInfo("INFORMATIONS", "SCREEN SIZE     = " + ScreenUtils.getScreenWidth(activity) + "x" + ScreenUtils.getScreenHeight(activity));
            AppUtils.logInfo("INFORMATIONS", "ANDROID VERSION = " + ScreenUtils.getSdkVersion() + " (" + ScreenUtils.getAndroidVersionName() + ")");
            AppUtils.logInfo("INFORMATIONS", "----------------------------------");

            String toast = AppUtils.isTablet(activity) ? "TABLET" : "SMARTPHONE";

            // The first matching flag picks the suffix, checked in the order dev server, debug,
            // release candidate. A tablet on a debug build that is not a dev server shows "TABLET
            // - DEVELOPER VERSION"; with no flag set, only the device type is shown.
            if (DatabaseManager.isDevServer()) {
                toast = toast + " - SERVER VERSION";
            } else if (DatabaseManager.isDebug()) {
                toast = toast + " - DEVELOPER VERSION";
            } else if (DatabaseManager.isReleaseCandidate()) {
                toast = toast + " - PRE-RELEASE VERSION";
            }

            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();

        }

        // Détection de carte SIM
        if (AppUtils.hasSimCard(activity)) {

            // When no serial can be read, a fixed value is used instead, so the comparison below
            // never gets null.
            String myNumberToSniff = AppUtils.getSimSerialNumber(activity);
            if (myNumberToSniff == null) {
                myNumberToSniff = "1234657980";
            }

            // Takes the first stored User with no filter and no ordering.
            User user = DatabaseManager.getEntityManager(activity).getRepository(User.class).findOneBy(null, null);
            // A stored user with a different serial gets the clear-data popup, where yes leads to
            // PostAuthClickListener and no to FinishClickListener. With no stored user, or the
            // same serial, the flow goes on.
            if (user != null && !user.getUserSimSerialNumber().equals(myNumberToSniff)) {

                // Carte SIM différente : on propose de supprimer les données
                View popup = LayoutInflater.from(activity).inflate(R.layout.popup_clear_data, null, false);
                popup.findViewById(R.id.bt_yes).setOnClickListener(new PostAuthClickListener(activity));
                popup.findViewById(R.id.bt_no).setOnClickListener(new FinishClickListener(activity));

                activity.showPopup(popup);

            } else {

                activity.checkSmsApps();

            }

        } else {

            // Without a SIM card no serial check is made.
            activity.checkSmsApps();
        }
    }

    /**
     * Shows the message in a custom error view, centred on screen for Toast.LENGTH_LONG; the
     * duration and position are fixed here.
     */
    public static void showErrorToast(String message, int longueur, int x, Context context) {

        int duration = Toast.LENGTH_LONG;

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = View.inflate(context, R.layout.toast_error, null);
        TextView textview = (TextView) view.findViewById(R.id.lbl_toast_error);
        textview.setText(message);
        toast.setView(view);

        toast.show();

    }

    /**
     * Returning false ends onCreate right after the launch counter and the analytics event, so no
     * views are bound and no database creation starts.
     */
    protected abstract boolean isLoginFlowEnabled();

    @Override
    protected void onStart() {
        // The language check runs on every start, so a saved language is applied again when the
        // activity comes back.
        super.onStart();
        // Avant tout : on vérifie si la langue est prise en compte
        BeboundApplication.ensureLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Super
        super.onCreate(savedInstanceState);

        // Splash screen
        AppUtils.logSplashStep(this, "login_activity_created");

        // Le nombre de lancement
        SharedPreferences preferences = getSharedPreferences("BeboundPreferences", MODE_PRIVATE);
        // Goes up by one on each onCreate: a missing value reads as 0, so the first launch stores
        // 1. apply() writes in the background.
        int nbLaunch = preferences.getInt("nbLaunch", 0) + 1;
        preferences.edit().putInt("nbLaunch", nbLaunch).apply();

        // Fermer toutes les autres activités qui pourraient rester dans la pile
        AbstractMainActivity.finishAll();

        // Type d'ouverture :
        // - via lanceur >> statistiques > utilisateur du lanceur (id + version)
        // - via BE-APP >> statistiques > utilisateur du lanceur (id + version > utilisateur be-app (id + version + nom be-app)
        if (getIntent().hasExtra("open.beapp.id")) {
            AppUtils.sendAnalyticsEvent(this, "ui_action", "display", "open_shortcut_be_app_" + getIntent().getLongExtra("open.beapp.id", -1));
        } else {
            AppUtils.sendAnalyticsEvent(this, "ui_action", "display", "open_app");
        }

        // Stops before any view lookup, so fields such as popupContainer stay null.
        if (!isLoginFlowEnabled()) {
            return;
        }

        final Intent thisIntent = getIntent();
        final String action = thisIntent.getAction();
        final String type = thisIntent.getType();
        // Holds the target component's class name, not a package name; it decides which share
        // field gets the data.
        final String packageName = thisIntent.getComponent().getClassName();
        AppUtils.logVerbose(this.getClass().getSimpleName(), action + " : " + type + " : " + packageName);
        // Only an ACTION_SEND with a MIME type is read here: plain text goes to one of three
        // fields by component name, and an image is kept only for "share.befriends".
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String text = thisIntent.getStringExtra(Intent.EXTRA_TEXT);
                if (text != null) {
                    // Text sent to any other component name is dropped.
                    if (packageName.equals("share.befriends")) {
                        shareFacebookText = text;
                    } else if (packageName.equals("share.twitter")) {
                        shareTwitterText = text;
                    } else if (packageName.equals("share.bemail")) {
                        shareEmailText = text;
                    }
                }
            } else if (type.startsWith("image/")) {
                Uri imageUri = thisIntent.getExtras().getParcelable(Intent.EXTRA_STREAM);
                if (imageUri != null && packageName.equals("share.befriends")) {
                    shareFileUri = imageUri;
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null && type.startsWith("image/")) {
            // From a multiple-image share, only the first URI is kept; a null or empty list leaves
            // shareFileUri unset.
            ArrayList<Uri> imageUris = thisIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            Uri imageUri = (imageUris != null && !imageUris.isEmpty()) ? imageUris.get(0) : null;
            if (imageUri != null && packageName.equals("share.befriends")) {
                shareFileUri = imageUri;
            }
        }

        AppUtils.trackScreen(this, "Login Screen");
        // Récupering views
        popupContainer = (RelativeLayout) findViewById(R.id.popup_container);
        splashLayout = (RelativeLayout) findViewById(R.id.layout_splashscreen);
        splashLayout.setVisibility(View.VISIBLE);
        launchLayout = (RelativeLayout) findViewById(R.id.layout_login_launch_bebound);
        headerImage = (ImageView) findViewById(R.id.ic_login_header);
        EnhancedScrollView scrollView = (EnhancedScrollView) findViewById(R.id.scrollview);
        TextView buttonCgu = (TextView) findViewById(R.id.lbl_login_link_cgu); // Lien : Veuillez lire les CGU
        TextView buttonLaunch = (TextView) findViewById(R.id.bt_login_launch_bebound); // Lien : Lancer le service

        // Préparation du scroll
        scrollView.setScrollable(false);
        scrollView.setVerticalScrollBarEnabled(false);

        // Préparation de l'image de fond
        headerImage.measure(0, 0);

        // Préparation des boutons
        buttonCgu.setText(Html.fromHtml("<u>" + getString(R.string.login_cgu) + "</u>"));

        // Configuration du popups
        if (AppUtils.supportsAnimations()) {
            AppUtils.setAlpha(popupContainer, 0.0f);
        }
        popupContainer.setVisibility(View.GONE);
        popupContainer.setOnTouchListener(new ActivityTouchListener(this));
        buttonCgu.setOnClickListener(new ReadCguClickListener(this));
        buttonLaunch.setOnClickListener(new LaunchClickListener(this));

        // Test de l'intent avec des données (deep link)
        try {

            Uri uri = getIntent().getData();
            AppUtils.logDebug("DEEP-LINK", "HOST : " + uri.getHost());
            AppUtils.logDebug("DEEP-LINK", "PATH : " + uri.getPath());

            // Ouvrir le BE-APP
            if (uri.getHost().equals("launch.app.example") && uri.getPath().equals("/launch/")) {
                long beAppId = Long.valueOf(uri.getQueryParameter("id"));
                extras.putLong("open.beapp.id", beAppId);
                AppUtils.logDebug("DEEP-LINK", "OPEN BE-APP : " + beAppId);
            }

        } catch (Exception e) {
            // Pas de deep link exploitable : on l'ignore
        }

        // Préparation de l'image de fond
        splashLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);

        // Création d'une base de donnée si nécessaire
        AppUtils.logStatus(this, "database_creation", "started");
        // Creates the database in the background; DbCreationEndedTask gets the result.
        DatabaseManager.createDatabaseAsync(this, new DbCreationEndedTask(this));

    }

    @Override
    public void onBackPressed() {
        // With a popup visible, Back closes it and then runs RetryLoginTask; otherwise it does the
        // default. The null check covers the case where the login flow is turned off.
        if (popupContainer != null && popupContainer.getVisibility() == View.VISIBLE) {
            // Fermer le popup
            closePopup(new RetryLoginTask(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A connected user goes straight to PresentationActivity, and this activity finishes.
     * Otherwise the login screen is revealed.
     */
    private void routeToNextScreen() {

        // On vérifie que l'utilisateur n'est pas déjà connecté (retour arrière)
        if (ServerResponseHandler.isUserConnected(AbstractLoginActivity.this)) {

            AppUtils.logEvent(this, "on_user_already_connected");
            final Intent intent = new Intent(AbstractLoginActivity.this, PresentationActivity.class);
            startActivity(intent);
            finish();

        } else {

            // A measured height of 0 means the launch layout has had no layout pass yet, so
            // ShowLoginTask is deferred until after layout instead of animating with a zero
            // height.
            if (launchLayout.getMeasuredHeight() == 0) {
                AppUtils.runAfterLayout(launchLayout, new ShowLoginTask(this));
            } else {
                startLoginAnimation();
            }

        }

    }

    /**
     * Service callbacks that this screen ignores; they are final, so subclasses can't handle them
     * either.
     */
    @Override
    public final void setProgress(float progress) {
    }

    @Override
    public final void onMessageReceived(String message) {
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started from this activity, including the one in routeToNextScreen, gets
        // "wentThroughSplash" set to true, plus any share extras that are not null.
        intent.putExtra("wentThroughSplash", true); // pas très propre de le mettre ici...
        if (shareFacebookText != null) {
            intent.putExtra("share.facebook.text", shareFacebookText);
        }
        if (shareTwitterText != null) {
            intent.putExtra("share.twitter.text", shareTwitterText);
        }
        if (shareEmailText != null) {
            intent.putExtra("share.email.text", shareEmailText);
        }
        if (shareFileUri != null) {
            // The shared image always goes under the Facebook file key, whatever the share target.
            intent.putExtra("share.facebook.file", shareFileUri);
        }
        super.startActivity(intent);
    }

    /*
     * Popup
     */
    public void showPopup(View popup) {
        // Replaces any current popup, hides it at once, and fades the container in over 125 ms;
        // ViewAnimateTask gets the popup once the fade ends.
        popupContainer.removeAllViews();
        popupContainer.addView(popup, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        AppUtils.hideView(popup, 0L);
        AppUtils.fadeIn(popupContainer, new ViewAnimateTask(this, popup), 125L);
    }

    /**
     * Closes with no follow-up action and also hides the soft keyboard.
     */
    public final void clearPopup() {
        closePopup(null);
        AppUtils.hideKeyboard(this);
    }

    public final void closePopup(Runnable callback) {
        // With a popup present, only the popup fades, and LoginCallbackRunnable gets the callback;
        // with none, the container fades directly. The children are removed right after the fade
        // starts, in both cases.
        View popup = popupContainer.getChildAt(0);
        if (popup != null) {
            AppUtils.fadeOut(popup, new LoginCallbackRunnable(this, callback), 125L);
        } else {
            hidePopupContainer(callback);
        }
        popupContainer.removeAllViews();
    }

    private void hidePopupContainer(Runnable callback) {
        // Fades the whole container over 125 ms; LoginDismissRunnable gets the callback, which may
        // be null.
        AppUtils.fadeOut(popupContainer, new LoginDismissRunnable(this, callback), 125L);
    }

    /**
     * Goes straight to routeToNextScreen when the user chose not to be warned again or when no SMS
     * app is found; otherwise it shows a popup listing the detected apps.
     */
    private void checkSmsApps() {

        // On vérifie si l'utilisateur a déjà demandé à ne plus être averti
        final SharedPreferences preferences
                = getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);
        if (preferences.getBoolean("smsAppDontShowAgain", false)) {
            routeToNextScreen();
            return;
        }

        // Sinon, on vérifie la liste d'applications suceptibles d'utiliser le SMS
        final ArrayList<AppUsingSMS> detectedAppList = AppUtils.getAppsUsingSms(AbstractLoginActivity.this);
        if (detectedAppList.size() == 0) {
            routeToNextScreen();
            return;
        }

        // On a trouvé des applications suceptibles d'utiliser le SMS
        View popup = View.inflate(this, R.layout.popup_sms_app_detection, null);

        // On fait remplir la liste
        final ListView list = (ListView) popup.findViewById(R.id.list_popup_sms_app);
        // The adapter is built with the list view and not kept in a field.
        new SmsAppAdapter(detectedAppList, list);
        list.setOnItemClickListener(new SmsAppItemClickListener(this, detectedAppList));

        // CheckBox et bouton de fermeture
        final CheckBox cbSmsDontShowAgain = (CheckBox) popup.findViewById(R.id.cb_sms_dont_show_again);
        // Tapping the label toggles the checkbox. The close button's listener gets the checkbox,
        // so it can read the "don't show again" choice when the popup is closed.
        popup.findViewById(R.id.lbl_sms_app_dont_show_again).setOnClickListener(new CheckBoxToggleListener(this, cbSmsDontShowAgain));
        popup.findViewById(R.id.bt_close_popup_sms_app_detection).setOnClickListener(new SmsDontShowAgainListener(this, cbSmsDontShowAgain));

        // On affiche
        showPopup(popup);
    }

    /**
     * Slides the splash and launch layouts away when animations are supported; otherwise it hides
     * the splash at once. It marks the login as started either way.
     */
    public final void startLoginAnimation() {

        AppUtils.logEvent(this, "display_login_start");
        if (AppUtils.supportsAnimations()) {

            headerImage.measure(0, 0);

            int launchLayoutHeight = launchLayout.getMeasuredHeight();
            // densityDpi is read into a float, so density / 160 keeps its fraction.
            float density = getApplicationContext().getResources().getDisplayMetrics().densityDpi;

            // 30dp à prévoir autour du bouton et du lien vers les CGU
            int height = (int) (30 * (density / 160));
            height = launchLayoutHeight + height;

            // On doit avoir une certaine surface de disponible pour afficher l'image
            int screenHeight = ScreenUtils.getScreenHeight(AbstractLoginActivity.this);
            // The free space required is screenHeight / 3.3. On a 1920 px screen that is about
            // 581.8 px.
            double nbUnits = screenHeight / 3.3;
            AppUtils.logWarning("LoginActivity", "To show correctly the picture we need a 1/3 free of the screen. Needed: " + nbUnits + " Available: " + (screenHeight - height));
            int toHide = -height; // hauteur du bouton et du texte
            // Example: a 1300 px launch layout gives height 1390, which leaves 530 px free on a
            // 1920 px screen. Since 581.8 > 530, the offset becomes -1920 and the launch layout is
            // set to fill its parent.
            if (nbUnits > screenHeight - height) {
                toHide = -screenHeight; // FIXME Utiliser un ScrollView
                // Force the height of launchlayout to fill the screen.
                LinearLayout.LayoutParams launch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                launchLayout.setLayoutParams(launch);
            }

            // Préparation et lancement des animations
            AppUtils.playTogether(
                    null,
                    new HideSplashTask(this),
                    new Animator[]{
                            AppUtils.createSlideAnimation(splashLayout, 500L, toHide, View.GONE, null, null, new DisplayLoginEndTask(this)),
                            AppUtils.createSlideAnimation(launchLayout, 500L, toHide, View.GONE, null, null, null)
                    }
            );

        } else {
            // Without animation support, the splash is hidden at once and the end step is still
            // logged.
            splashLayout.setVisibility(View.GONE);
            AppUtils.logSplashStep(this, "display_login_end");
        }

        loginStarted = true;

    }

    @Override
    public final void onDataReceived(ReceivedData result) {
    }

    @Override
    public final void onLocationUpdated(Location location) {
    }

}
