package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

/**
 * Intended to be inherited by classes that create icons for the layout.
 */
public abstract class IconFactory {

    public abstract int getPageCount();

    /**
     * Builds the icon for one cell of a collection on a page.
     */
    public abstract IconView createIcon(int cellID, int collection, int page);
}
