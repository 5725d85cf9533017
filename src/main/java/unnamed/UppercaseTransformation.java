/*
 * Displays text in upper case under the locale the context's configuration had at construction,
 * leaving the stored text as typed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class UppercaseTransformation implements TransformationMethod {

    private Locale locale;

    public UppercaseTransformation(Context context) {

        locale = context.getResources().getConfiguration().locale;

    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {

        // Null input stays null; later locale changes are not picked up because the locale was
        // captured once.
        return source != null ? source.toString().toUpperCase(locale) : null;

    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

        // nothing to do here

    }

}
