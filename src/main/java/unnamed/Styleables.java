package unnamed;

import com.be.djezzy.R;

/**
 * The styleable attribute sets of the project's own views (res/values/attrs.xml).
 */
public final class Styleables {
	/** font, allCaps, drawableTint, backgroundTintColor: indices 0 to 3. */
	public static final int[] EnhancedTextView = R.styleable.EnhancedTextView;
}
