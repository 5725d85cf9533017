/*
 * Callback PhoneStateMonitor runs for each registered listener after a service-state change.
 */
package unnamed;

public interface StateChangeListener {
    void notifyChanged();
}
