/*
 * Wraps one object that must not be null. A null argument makes construction fail with an
 * IllegalArgumentException.
 */
package unnamed;

public class NonNullHolder {
    public final Object value;

    NonNullHolder(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.value = obj;
    }
}
