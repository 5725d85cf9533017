/*
 * Clears the server and username and restores the default server type, once showMailboxDetails has
 * hidden the detailed form.
 */
package unnamed;

/**
 * Runnable qui va tout réinitialiser si besoin.
 *
 */
final class ResetFormRunnable implements Runnable {

    private AddMailboxFragment fragment;

    ResetFormRunnable(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.serverField.setText("");
        fragment.usernameField.setText("");
        // Index 2 is the same default that onActivityCreated selects.
        fragment.serverTypeSpinner.setSelection(2);
    }
}
