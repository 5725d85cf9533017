// Stand-in for the emojicon library's EmojiconEditText, which no registry serves.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for EmojiconEditText of the emojicon library (github.ankushsachdeva.emojicon), which is
 * not served. The library's view is an EditText that draws emoji characters as bundled images;
 * this one is a plain EditText and leaves emoji drawing to the system font.
 */
public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context) {
		super(context);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
