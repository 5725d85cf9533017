/*
 * Runnable that calls TranslateFragment.reloadTranslations. sendTranslation passes it to
 * confirmRequest next to the RequestSender.
 */
package unnamed;

final class ReloadTranslationsRunnable implements Runnable {
    private TranslateFragment translateFragment;

    ReloadTranslationsRunnable(TranslateFragment paramTranslateFragment) {
        this.translateFragment = paramTranslateFragment;
    }

    @Override
    public final void run() {
        this.translateFragment.reloadTranslations();
    }
}
