package com.syvetec.android.bebound;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebViewClient;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;
import com.melvin.biamont.semimodalmenu.activity.SMMFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrientationListener;
import unnamed.LocationUpdateListener;
import unnamed.EmailModule;
import unnamed.HttpClient;
import unnamed.AccountAddListener;
import unnamed.ConnectivityHelper;
import unnamed.ConnectivityListener;
import unnamed.ConnectionStatus;
import unnamed.ContentAnimatorListener;
import unnamed.OverlayAnimatorListener;
import unnamed.ActivityRunnableFragment;
import unnamed.BackStackChangeListener;
import unnamed.ResponseReceiver;
import unnamed.UpdateReceiver;
import unnamed.ValueChangeReceiver;
import unnamed.ActivityLaunchReceiver;
import unnamed.StringResponseCallback;
import unnamed.MainFragmentBase;
import unnamed.OAuthFragment;
import unnamed.WhiteScreenFragment;

public abstract class AbstractActivity extends SMMFragmentActivity implements ConnectivityListener {

    Bundle extras;
    private String intentAction;

    @Override
    public void startActivity(Intent intent) {

        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(getPackageName())) {

            if (extras != null) {
                Bundle callerExtras = intent.getExtras();
                intent.putExtras(extras);
                if (callerExtras != null) {
                    intent.putExtras(callerExtras);
                }
            }

            if (intentAction != null && intent.getAction() == null) {
                intent.setAction(intentAction);
            }
        }

        super.startActivity(intent);
    }

    @Override
    public final int getBackgroundResource() {
        return R.drawable.bg_home_long;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getIntent() != null) {

            extras = getIntent().getExtras();

            intentAction = getIntent().getAction();
        }

        /** ConnectivityHelper **/
        ConnectivityHelper.addListener(this);

        /** syncReceiver & responseReceiver **/
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));
        responseReceiver = new ResponseReceiver(this);
        syncReceiver = new UpdateReceiver(this);
        eventReceiver = new ValueChangeReceiver(this);
        persistedEntityReceiver = new ActivityLaunchReceiver(this);

        //Register Receivers
        registerReceiver(responseReceiver, new IntentFilter("bebound.responseReceived"));
        registerReceiver(syncReceiver, new IntentFilter(LocationUpdateListener.action));
        registerReceiver(eventReceiver, new IntentFilter(OrientationListener.action));
        registerReceiver(persistedEntityReceiver, new IntentFilter("PersistedEntity"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        onConnectionChanged(ConnectivityHelper.getStatus());

    }

    public void onOffline() {

    }

    public void onWifiConnected() {


    }

    public void onDataConnected() {


    }

    public void onGsmConnected() {


    }

    private BroadcastReceiver responseReceiver, syncReceiver, eventReceiver, persistedEntityReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();


        unregisterReceiver(responseReceiver);
        unregisterReceiver(syncReceiver);
        unregisterReceiver(eventReceiver);
        unregisterReceiver(persistedEntityReceiver);

        /** ConnectivityHelper **/
        ConnectivityHelper.removeListener(this);
    }

    public abstract void setProgress(float progress);

    public abstract void onLocationUpdated(Location location);

    public abstract void onDataReceived(ReceivedData data);

    public abstract void onMessageReceived(String message);

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    public boolean timeSynced = true;

    private static int toMinutes(int minute, int hour, int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return (int) (calendar.getTimeInMillis() / 60000L);
    }

    public final boolean isTimeStampClose(String result) {
        boolean res = false;
        new StringBuilder().append(result);
        try {
            JSONObject response_json = (new JSONObject(result).getJSONObject("timeStamp"));

            //CUrrent TimeStamp
            int day = Integer.parseInt("" + response_json.getString("day"));
            int month = Integer.parseInt("" + response_json.getString("month"));
            int year = Integer.parseInt("" + response_json.getString("year"));
            int hour = Integer.parseInt("" + response_json.getString("hour"));
            int minute = Integer.parseInt("" + response_json.getString("minute"));

            // shift the server hour forward by one
            hour = hour + 1;

            //Local TimeStamp
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date currentDate = new Date();
            String[] datation = dateFormat.format(currentDate).split("/");

            int day1 = Integer.parseInt("" + datation[2]);
            int month1 = Integer.parseInt("" + datation[1]);
            int year1 = Integer.parseInt("" + datation[0]);
            dateFormat = new SimpleDateFormat("HH:mm:ss");

            String[] time = (dateFormat.format(currentDate)).split(":");
            int hour1 = Integer.parseInt("" + time[0]);
            int minute1 = Integer.parseInt("" + time[1]);
            int local = toMinutes(minute1, hour1, day1, month1, year1);

            int distant = toMinutes(minute, hour, day, month, year);

            int diff = Math.abs(distant - local);
            if (diff <= 30) {
                res = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    public final boolean syncServerTime() {

        StringResponseCallback httpResponse = new StringResponseCallback(this);

        new HttpClient().request(getApplicationContext(), "https://server.example/mob/timestamp.php", httpResponse);

        return timeSynced;
    }

    public final void startGoogleLogin(AccountAddListener callback) {

        showWebFragment(callback, "https://accounts.google.com/o/oauth2/auth?client_id=YOUR_CLIENT_ID.apps.googleusercontent.com&response_type=code&scope=https%3A%2F%2Fmail.google.com%2F+https%3A%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.email&redirect_uri=http%3A%2F%2Fwww.redirect.example%2F&access_type=offline&approval_prompt=force",
                EmailModule.createOAuthClient(this, callback));
    }

    public final void showWebFragment(AccountAddListener callback, String url, WebViewClient customClient) {

        if (contentFragment != null) {
            contentFragment = OAuthFragment.newInstance(callback, url, customClient);

            getSupportFragmentManager().beginTransaction().replace(R.id.smm_container, contentFragment).commit();

            if (!isAnimationEnabled()) {
                menuView.setVisibility(View.VISIBLE);
            } else if (!menuOpened && !isMenuAnimating()) {
                menuOpened = true;

                if (menuListener != null) {
                    menuListener.onMenuOpening();
                }

                ObjectAnimator a1 = ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 0.9F).setDuration(900L);
                a1.setStartDelay(50L);

                ObjectAnimator a2 = ObjectAnimator.ofFloat(contentView, "scaleY", 1f, 0.8F).setDuration(500L);
                a2.setStartDelay(0);

                ObjectAnimator a3 = ObjectAnimator.ofFloat(contentView, "y", -75f).setDuration(500L);
                a3.setStartDelay(250L);

                ObjectAnimator a4 = ObjectAnimator.ofFloat(contentView, "rotationX", 0.0F, 5F).setDuration(500L);
                a4.setStartDelay(0L);

                ObjectAnimator a5 = ObjectAnimator.ofFloat(contentView, "rotationX", 5F, 0.0F).setDuration(300L);
                a5.setStartDelay(500L);

                Collection<Animator> animatorSet = new ArrayList<Animator>();
                animatorSet.add(a1);
                animatorSet.add(a2);
                animatorSet.add(a3);
                animatorSet.add(a4);
                animatorSet.add(a5);

                AnimatorSet animset = new AnimatorSet();
                animset.addListener(new ContentAnimatorListener(this));
                animset.playTogether(animatorSet);
                animset.start();

                ViewPropertyAnimator.animate(overlayView)
                        .setDuration(800L)
                        .setListener(new OverlayAnimatorListener(this))
                        .alpha(1 - 0.4f);


                ViewPropertyAnimator.animate(menuView)
                        .setDuration(800L)
                        .y((float) menuTop);
            }

        }
    }

    /** Closes the sign-in page opened by showWebFragment. */
    public final void closeWebFragment() {
        closeMenu();
    }

    private ActivityRunnableFragment contentFragment;

    @Override
    public final ActivityRunnableFragment getContentFragment() {
        if (contentFragment == null) {
            contentFragment = new WhiteScreenFragment();

        }
        return contentFragment;
    }

    public void onFragmentChanged() {

    }

    public final void showFragment(MainFragmentBase fragment) {
        showFragmentMode(fragment, true);
    }

    public final void showFragmentMode(MainFragmentBase fragment, boolean replaceTransaction) {
        showAnimatedFragment(fragment, 0, 0, 0, 0, replaceTransaction);
    }

    protected void showAnimatedFragment(MainFragmentBase fragment, int anim1, int anim2, int anim3, int anim4, boolean replaceTransaction) {
        commitFragment(fragment, anim1, anim2, anim3, anim4, replaceTransaction, false);
    }

    protected final void commitFragment(MainFragmentBase fragment, int anim1, int anim2, int anim3, int anim4, boolean keepHistory, boolean noHide) {
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(anim1, anim2, anim3, anim4);
        if (!noHide) {
            fragTransaction.replace(R.id.fragment_container, fragment);
        } else {
            fragTransaction.add(R.id.fragment_container, fragment);
        }

        if (keepHistory) {
            fragTransaction.addToBackStack("currentFragment");
        }
        fragTransaction.commitAllowingStateLoss();
        if (!keepHistory) {
            getSupportFragmentManager().executePendingTransactions();
            onFragmentChanged();
        }

    }


    @Override
    public final void onConnectionChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case WIFI:
                onWifiConnected();
                break;
            case DATA:
                onDataConnected();
                break;
            case GSM:
                onGsmConnected();
                break;
            case OFFLINE:
            case AIRPLANE:
                onOffline();
                break;
        }
    }

}
