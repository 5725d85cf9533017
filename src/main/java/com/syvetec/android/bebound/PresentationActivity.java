/*
 * Chooses the first onboarding screen from the client status, a launch flag and the user's miles
 * balance, or goes straight to the main activity. The fragment on show is kept in dataReceiver.
 * showFragmentWithAnimation updates it on every replacement, and onDataReceived forwards incoming
 * data to it.
 */
package com.syvetec.android.bebound;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.util.Date;

import unnamed.AppLog;
import unnamed.BaseBeboundFragment;
import unnamed.BuyPackFragment;
import unnamed.ConfigureFragment;
import unnamed.EmailFillFragment;
import unnamed.MilesOffer;
import unnamed.PostRefillFailedFragment;
import unnamed.PostRefillFragment;
import unnamed.PresentationFragment;
import unnamed.SmsVerificationFragment;

public class PresentationActivity extends AbstractPresentationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);
        // originFlag 1 forces the presentation screen in both branches; the default 0 lets the
        // stored state decide.
        int originFlag = getIntent().getIntExtra("originFlag", 0);

        if(!AppLog.isDjezzyClient(getApplicationContext())) {
            // The first-access flag defaults to true, so a non-client sees the presentation until
            // false is stored.
            if(originFlag == 1 || sharedPref.getBoolean("nodjezzyfirstaccess", true)) {
                dataReceiver = new PresentationFragment();
            } else {
                openMainActivity();
            }
            // Only a non-null receiver is added to the container; the branch that opened the main
            // activity assigns none here.
            if(dataReceiver != null)
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, dataReceiver).commit();
        }else{
            User user = User.getConnectedUser(this);
            // A mapped user with a positive balance whose validity date is absent or still ahead
            // goes straight to the main activity. For example, 10 miles that expired yesterday
            // lead to the buy-pack screen instead.
            if(originFlag != 1 && user != null && user.getUserIsMapped()) {
                if (user.getUserBeMiles() > 0 && (user.getUserBeMilesValidityDate() == null || new Date().getTime() < user.getUserBeMilesValidityDate().getTime())){
                    openMainActivity();
                }
                else{
                 dataReceiver = new BuyPackFragment();
                }
            } else {
                dataReceiver = new PresentationFragment();
            }
            if(dataReceiver != null)
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, dataReceiver).commit();
        }
    }
    @Override
    protected final void showFragmentWithAnimation(final Fragment fragment, final int animation1, final int animation2, final int animation3, final int animation4) {

        // The transition always uses the four fixed open and close animations from resources, not
        // the animation arguments.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_open_enter, R.anim.anim_open_exit, R.anim.anim_close_enter, R.anim.anim_close_exit).replace(R.id.fragment_container, fragment);
        // A configure screen is not put on the back stack, so back skips over it.
        if (!(fragment instanceof ConfigureFragment)) {
            fragmentTransaction.addToBackStack("currentFragment");
        }
        // commitAllowingStateLoss lets the replacement run even after state was saved, at the cost
        // that it may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        // The fragment must be a BaseBeboundFragment, or this cast throws ClassCastException.
        dataReceiver = (BaseBeboundFragment)fragment;
    }

    public final void showSmsVerificationFragment() {

        showFragment(new SmsVerificationFragment());
    }


    public final void openFragmentFromEvent(final MilesOffer milesOffer) {

        showFragment(PostRefillFragment.newInstance(milesOffer.id));
    }


    public final void showPostRefillFailedFragment() {

        showFragment(new PostRefillFailedFragment());
    }


    public final void openMilesOrDefault() {

        // Needs a connected user; the same balance rule as in onCreate picks the main activity or
        // the buy-pack screen.
        User user = User.getConnectedUser(this);
        if (user.getUserBeMiles() > 0 && (user.getUserBeMilesValidityDate() == null || new Date().getTime() < user.getUserBeMilesValidityDate().getTime())) {
            // user has still BE-MILES remaining
            openMainActivity();
        } else {
            showFragment(new BuyPackFragment());
        }
    }


    public final void showEmailFillFragment() {

        showFragment(new EmailFillFragment());
    }




    @Override
    public final void onDataReceived(final ReceivedData receivedData) {

        // Data that arrives before any fragment is set is dropped.
        if (dataReceiver != null) {
            dataReceiver.onDataReceived(receivedData);
        }

    }
}
