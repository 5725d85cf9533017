/*
 * Base for the bar passed to ActionModeCallback. Subclasses supply the menu, its inflater, title,
 * subtitle, custom view and collapse and expand behaviour. The base only stores a title-visibility
 * flag and a free tag object, and hasExpandedMenu returns false unless overridden.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public abstract class ToolbarWidget {
	
	public boolean titleVisible;
	public Object tag;
	
	public void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
	}

    public abstract void collapse();

    public abstract void expand();

    public boolean hasExpandedMenu() {
        return false;
    }

    public abstract Menu getMenu();
    
    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleRes(int title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleRes(int subtitle);

    public abstract void setCustomView(View view);
}
