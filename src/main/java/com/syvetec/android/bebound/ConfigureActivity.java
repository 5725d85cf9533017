/*
 * Runs the account setup wizard inside one fragment container. The first screen depends on screen
 * height. advanceConfiguration then shows either the full setup screen or, once mailboxes, Twitter
 * and Facebook are all set up, the end screen, which is followed by a ConfigureTimerTask 1500 ms
 * later. A PopupLoadingView carries the ContentHost loading behaviour, and its button saves
 * through ConfigureSaveListener. Received data goes to whichever fragment is in the container.
 */
package com.syvetec.android.bebound;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.PopupLoadingView;
import com.be.djezzy.R;

import java.util.Timer;

import unnamed.AppUtils;
import unnamed.BaseConfigureFragment;
import unnamed.ConfigureBeginFragment;
import unnamed.ConfigureBeginSmallScreenFragment;
import unnamed.ConfigureEndFragment;
import unnamed.ConfigureFragment;
import unnamed.ConfigureSaveListener;
import unnamed.ConfigureSmallScreenFragment;
import unnamed.ConfigureTimerTask;
import unnamed.ContentHost;
import unnamed.ScreenUtils;

public class ConfigureActivity extends AbstractActivity implements ContentHost {

    /**
     * Public so that other classes can reach the loading view; onCreate binds it.
     */
    public PopupLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Super
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);

        // On récupère les vues
        loadingView = (PopupLoadingView) findViewById(R.id.loading_view);
        loadingView.findViewById(R.id.bt_loadingview).setOnClickListener(new ConfigureSaveListener(this));

        int screenHeight = ScreenUtils.getScreenHeight(this);

        // On commence par le premier écran
        getSupportFragmentManager().beginTransaction().add(
                R.id.fragment_container, screenHeight >= 1100 ? new ConfigureBeginFragment() : new ConfigureBeginSmallScreenFragment()
        ).commit();
    }

    public final void redirectHome() {
        AppUtils.trackScreen(this, "redirect_home_after_configuration");
        // CLEAR_TOP brings an existing MainActivity in the task to the top instead of stacking a
        // new one above it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        AppUtils.logEvent(this, "redirection_to_main_activity");
    }

    /**
     * Termine la configuration si les boîtes, Twitter et Facebook sont configurés,
     * sinon affiche la page de configuration
     */
    public final void advanceConfiguration() {

        // On enlève du back stack le dernier
        getSupportFragmentManager().popBackStack("currentFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // On vérifie le nombre de boxes
        boolean mailbox = Mailbox.getMailboxesCount(this) > 0;
        // A stored mailbox alone is not enough; all three conditions must hold to finish setup.
        // Both status calls assume a connected user exists.
        boolean twitter = User.getConnectedUser(this).getUserTwitterStatus();
        boolean facebook = User.getConnectedUser(this).getUserFacebookStatus();

        // Routine de vérification
        if (mailbox && twitter && facebook) {
            finishConfiguration();
        } else {
            // Déterminer si on peut charger la configuration complète ou non
            int screenHeight = ScreenUtils.getScreenHeight(this);
            // The same 1100 px screen-height rule picks between the full and small setup screens.
            replaceFragment(screenHeight >= 1100 ? new ConfigureFragment() : new ConfigureSmallScreenFragment());
        }

    }

    /**
     * Affiche la page de confirmation de configuration complète
     */
    public final void finishConfiguration() {

        // On lance la page de confirmation de configuration complète
        replaceFragment(new ConfigureEndFragment());

        // Tâche différée de 1500 ms
        new Timer().schedule(new ConfigureTimerTask(this), 1500);

    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_open_enter, R.anim.anim_open_exit, R.anim.anim_close_enter, R.anim.anim_close_exit);
        ft.replace(R.id.fragment_container, fragment);
        // Fragments that are ConfigureFragment instances are not added to the back stack; all
        // others go under "currentFragment", which advanceConfiguration pops.
        if (!(fragment instanceof ConfigureFragment)) {
            ft.addToBackStack("currentFragment");
        }
        // Allows the commit even after the activity's state is saved, which the deferred timer
        // path can reach.
        ft.commitAllowingStateLoss();
    }

    @Override
    public final void onDataReceived(ReceivedData result) {
        // Whatever fragment is in the container must be a BaseConfigureFragment, or the cast
        // throws.
        BaseConfigureFragment fragment = (BaseConfigureFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.onDataReceived(result);
    }

    @Override
    public final void onLocationUpdated(Location location) {
        location.describeContents();
    }

    @Override
    public final void setProgress(float progress) {
    }

    @Override
    public final void onMessageReceived(String message) {
    }

    @Override
    public final void showMessage(String button) {
        loadingView.setLoadingText(button);
    }

    @Override
    public final void setPage(int page) {
        loadingView.setButtonTextColor(page);
    }

    @Override
    public final void onResumeUi() {
        loadingView.show();
    }

    @Override
    public final void setLoading(boolean show) {
        // Passing true does nothing; the loading view is shown only through onResumeUi or
        // postTask.
        if (!show) {
            AppUtils.hideLoadingView(loadingView);
        }
    }

    @Override
    public final void hideLoading() {
        setLoading(false);
    }

    @Override
    public final void postTask(Runnable task) {
        loadingView.showThen(task);
    }

    @Override
    public final boolean isBusy() {
        return loadingView.isDisplayed();
    }

    @Override
    public void onBackPressed() {
        // While the loading view is shown, Back hides it instead of leaving the screen.
        if (loadingView.isDisplayed()) {
            loadingView.hide();
        } else {
            super.onBackPressed();
        }
    }

}
