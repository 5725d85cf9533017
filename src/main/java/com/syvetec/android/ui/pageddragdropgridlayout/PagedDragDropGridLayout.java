/*
 * Hosts a paged grid of icons built from an IconFactory, together with a trash area, left and
 * right side markers, a logo and a row of page indicators. Construction inflates the layout, wires
 * helper listeners and layout tasks that are handed this view, and builds pages. setAdapter
 * rebuilds the pages, asking the factory for up to nine icons per page in a three-by-three grid.
 * The static helpers take the view as an argument so that the touch, click and layout helpers can
 * read its private fields and drive the trash, side and indicator visuals. The page list, current
 * page and scrolling live in the embedded PagedLayout.
 */
package com.syvetec.android.ui.pageddragdropgridlayout;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.be.djezzy.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AppUtils;
import unnamed.DragDropListener;
import unnamed.IconClickCallback;
import unnamed.IconDragTouchListener;
import unnamed.GridLayoutRefreshTask;
import unnamed.IconClickListener;
import unnamed.IconFactory;
import unnamed.PageChangeCallback;
import unnamed.PagedLayoutHeightTask;
import unnamed.PageChangeIndicatorListener;
import unnamed.PagedLayoutScrollTask;
import unnamed.PageSelectClickListener;
import unnamed.ScreenUtils;

public class PagedDragDropGridLayout extends RelativeLayout
{
	/**
	 * Shared by all instances. When it is set, each view constructed afterwards applies it to its
	 * logo instead of queueing a PagedLayoutHeightTask.
	 */
	private static RelativeLayout.LayoutParams logoLayoutParams = null;

	/**
	 * Public so that helpers can reach the page list and currentPage directly.
	 */
	public PagedLayout pagedLayout;
	
	private LinearLayout indicatorsLayout;
	
	/**
	 * Rebuilt by updateIndicators with one image per page, and null until that first runs.
	 */
	private ImageView[] pageIndicators;
	
	private IconFactory adapter;
	private RelativeLayout trashContainer;
	private RelativeLayout dragDropTemporaryContainer;
	private TextView trashLabel;
	private ImageView trashIcon;
	
    private View leftSide;
    private View rightSide;
    private ImageView logoIcon;

	private DragDropListener dragDropListener;
	private IconClickCallback iconClickListener;
	
	private Vibrator vibrator;
	
	/**
	 * Bottom padding in pixels for phone indicators, computed once in initViews.
	 */
	private int indicatorPadding;
	
	private PageChangeCallback pageChangedListener; 
	
	/**
	 * Stores the shared parameters and returns the same value so a caller can assign and use them
	 * in one expression.
	 */
	public static RelativeLayout.LayoutParams setLogoLayoutParams(RelativeLayout.LayoutParams logoLayoutParams) {
		PagedDragDropGridLayout.logoLayoutParams = logoLayoutParams;
		return logoLayoutParams;
	}
	
	public static RelativeLayout.LayoutParams getLogoLayoutParams() {
		return logoLayoutParams;
	}
	
	/**
	 * These static accessors expose private fields to the helper classes, which receive the view
	 * instead of being inner classes.
	 */
	public static RelativeLayout getTrashContainer(PagedDragDropGridLayout view) {
		return view.trashContainer;
	}
	
	public static ImageView[] getPageIndicators(PagedDragDropGridLayout view) {
		return view.pageIndicators;
	}
	
	public static int getIndicatorPadding(PagedDragDropGridLayout view) {
		return view.indicatorPadding;
	}
	
	public static PageChangeCallback getPageChangedListener(PagedDragDropGridLayout view) {
		return view.pageChangedListener;
	}
	
	public static PagedLayout getPagedLayout(PagedDragDropGridLayout view) {
		return view.pagedLayout;
	}
	
	public static ImageView getLogoIcon(PagedDragDropGridLayout view) {
		return view.logoIcon;
	}
	
	public static RelativeLayout getDragDropTemporaryContainer(PagedDragDropGridLayout view) {
		return view.dragDropTemporaryContainer;
	}
	
	public static DragDropListener getDragDropListener(PagedDragDropGridLayout view) {
		return view.dragDropListener;
	}
	
	public static IconClickCallback getIconClickListener(PagedDragDropGridLayout view) {
		return view.iconClickListener;
	}
	
	static
	{
		PagedDragDropGridLayout.class.getName();
	}
	
	public PagedDragDropGridLayout(Context context)
	{
		super(context);
		initViews();
	}
	
	public PagedDragDropGridLayout(Context context, AttributeSet attr)
	{
		super(context, attr);
		initViews();
	}

	public PagedDragDropGridLayout(Context context, AttributeSet attr, int style)
	{
		super(context, attr, style);
		initViews();
	}
	
	/**
	 * Shared by all three constructors; child views are looked up only after the inflate.
	 * Listeners and layout tasks are attached after the lookups they depend on. reloadPages runs
	 * while adapter is still null, so at construction it only clears the page list, and nothing is
	 * shown until setAdapter is called.
	 */
	private void initViews()
	{
		removeAllViews();
		inflate(getContext(), R.layout.paged_drag_drop_grid_layout, this);
		
		vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		pagedLayout = (PagedLayout)findViewById(R.id.paged_drag_drop_grid_layout);
		indicatorsLayout = (LinearLayout)findViewById(R.id.layout_indicators);
		
		trashContainer = (RelativeLayout)findViewById(R.id.trash_container);
		dragDropTemporaryContainer = (RelativeLayout)findViewById(R.id.drag_drop_temporary_container);
		
		trashLabel = (TextView)findViewById(R.id.lbl_home_trash);
		trashIcon = (ImageView)findViewById(R.id.ic_home_trash);
		
		leftSide = findViewById(R.id.v_left_side);
		logoIcon = (ImageView)findViewById(R.id.ic_logo);

		// The alternate logo is chosen only strictly inside a fixed calendar window, with both
		// bounds exclusive; at any other moment the regular logo is used.
		Calendar calendarOct2011 = new GregorianCalendar(2015,6,18);
	    Calendar calendarNov2011 = new GregorianCalendar(2015,6,22);
	    Date today = new Date();
	    if(today.getTime()>calendarOct2011.getTimeInMillis() && today.getTime()<calendarNov2011.getTimeInMillis()) {
	    	logoIcon.setImageResource(R.drawable.ic_logo_aid);
	    }else{
	    	logoIcon.setImageResource(R.drawable.ic_logo);
	    }

		rightSide = findViewById(R.id.v_right_side);
		
		// Converts 5 dp to pixels with rounding: at density 2.0 this is (int)(10 + 0.5) = 10, and
		// at density 1.5 it is (int)(7.5 + 0.5) = 8.
		indicatorPadding = (int)(getResources().getDisplayMetrics().density * 5 + 0.5f);
		
		// The trash container and both side markers start fully transparent; the trash scroll task
		// runs once the container has been laid out.
		AppUtils.setAlpha(trashContainer, 0);
		AppUtils.addLayoutTask(trashContainer, new PagedLayoutScrollTask(PagedDragDropGridLayout.this));
		
		AppUtils.setAlpha(leftSide, 0);
		AppUtils.setAlpha(rightSide, 0);
		
		// Page changes reported by the inner PagedLayout go to a helper that is given this view.
		pagedLayout.setOnCurrentDisplayedPageChangedListener(new PageChangeIndicatorListener(PagedDragDropGridLayout.this));
		
		logoIcon.setOnClickListener(new PageSelectClickListener(this));
		// At density 1.0 or lower the logo is set to GONE, so it takes no space in the layout.
		if (getContext().getResources().getDisplayMetrics().density <= 1.0f) {
			logoIcon.setVisibility(View.GONE);
		} else {
			logoIcon.setVisibility(View.VISIBLE);
		}

		reloadPages();
		
		// Reuses parameters stored by an earlier setLogoLayoutParams call; otherwise a
		// PagedLayoutHeightTask is queued to run after the paged layout is laid out.
		if (logoLayoutParams != null) {
			logoIcon.setLayoutParams(logoLayoutParams);
		} else {
			AppUtils.addLayoutTask(pagedLayout, new PagedLayoutHeightTask(PagedDragDropGridLayout.this));
		}
		
		// Touches on the temporary drag container are handled by IconDragTouchListener, which
		// receives this view.
		dragDropTemporaryContainer.setOnTouchListener(new IconDragTouchListener(PagedDragDropGridLayout.this));
	}
	
	/**
	 * Clears and refreshes first, so old pages are detached even when adapter is null. With an
	 * adapter, every page is built into a temporary list and added in one step. refreshPages then
	 * wraps each page in a page-wide cell, and a GridLayoutRefreshTask is queued to run after
	 * layout. A page count of zero leaves the grid empty.
	 */
	private void reloadPages()
	{
		pagedLayout.pages.clear();
		pagedLayout.refreshPages();
		
		ArrayList<GridIconLayout> tempPages = new ArrayList<GridIconLayout>();
		
		if (adapter != null)
		{
			for (int i = 0; i < adapter.getPageCount(); i++)
			{
				GridIconLayout page = createPage(i);
				tempPages.add(page);
			}
			
			pagedLayout.pages.addAll(tempPages);
			pagedLayout.refreshPages();
			AppUtils.addLayoutTask(pagedLayout, new GridLayoutRefreshTask(PagedDragDropGridLayout.this));
		}
	}
	
	/**
	 * Fills the nine containers row by row: index i maps to column i % 3 and row i / 3, so i = 5
	 * gives x = 2, y = 1. A null from the factory leaves that cell empty and without a click
	 * listener. Each listener is given the page index and cell coordinates.
	 */
	private GridIconLayout createPage(int pageIndex)
	{
		GridIconLayout layout = new GridIconLayout(getContext());
		
		if (adapter != null)
		{
			for (int i = 0; i < 9; i++)
			{
				int x = i % 3;
				int y = i / 3;
				
				IconView icon = adapter.createIcon(pageIndex, x, y);
				
				if (icon != null)
				{
					layout.containers[i].setIconView(icon);
					icon.setOnClickListener(new IconClickListener(this, icon, pageIndex, x, y));
				}
			}
		}
		
		return layout;
	}
	
	public void setOnDragDropListener(DragDropListener listener)
	{
		dragDropListener = listener;
	}
	
	/**
	 * Replacing the adapter discards every current page and rebuilds from the new one; passing
	 * null leaves the grid empty.
	 */
	public void setAdapter(IconFactory adapter)
	{
		this.adapter = adapter;
		reloadPages();
	}
	
	public void setOnIconClickedListener(IconClickCallback listener)
	{
		iconClickListener = listener;
	}
	
	public void setOnOnCurrentDisplayedPageChangedListener(PageChangeCallback listener) {
		pageChangedListener = listener;
	}

	/**
	 * The inner layout ignores the request while an animated scroll is still under way.
	 */
	public final void scrollToPage(final int pageIndex, final boolean animate) {
		pagedLayout.scrollToPage(pageIndex, animate);
	}
	
	/**
	 * Only a deletable icon brings in the trash. Over 250 ms, the trash container is animated to
	 * 1f and 0f while the logo is animated to 0f and to minus its own height, all through
	 * AppUtils.createAnimator. Whether or not the icon is deletable, it is scaled to 1.25 times on
	 * both axes.
	 */
	public static void showTrash(PagedDragDropGridLayout view, IconView icon)
	{
		if (icon.deletable)
		{
			AppUtils.playAnimators(
					null,
					null,
					AppUtils.createAnimator(view.trashContainer, 250, 1f, 1, new AccelerateInterpolator(), null, null),
					AppUtils.createAnimator(view.trashContainer, 250, 0f, 8, new AccelerateInterpolator(), null, null),
					AppUtils.createAnimator(view.logoIcon, 250, 0f, 1, new AccelerateInterpolator(), null, null),
					AppUtils.createAnimator(view.logoIcon, 250, -view.logoIcon.getHeight(), 8, new AccelerateInterpolator(), null, null)	
			);
		}
		
		AppUtils.scaleX(icon, 1.25f);
		AppUtils.scaleY(icon, 1.25f);
	}

	/**
	 * Mirrors showTrash: the trash container goes to 0f and to minus its own height, and the logo
	 * goes back to 1f and 0f. The icon returns to scale 1 either way. getHeight reads the current
	 * size, which is 0 before the first layout.
	 */
	public static void hideTrash(PagedDragDropGridLayout view, IconView icon)
	{		
		if (icon.deletable)
		{
			AppUtils.playAnimators(
					null,
					null,
					AppUtils.createAnimator(view.trashContainer, 250, 0f, 1, new AccelerateInterpolator(), null, null),
					AppUtils.createAnimator(view.trashContainer, 250, -view.trashContainer.getHeight(), 8, new AccelerateInterpolator(), null, null),
					AppUtils.createAnimator(view.logoIcon, 250, 1f, 1, new AccelerateInterpolator(), null, null),
					AppUtils.createAnimator(view.logoIcon, 250, 0f, 8, new AccelerateInterpolator(), null, null)	
			);
		}
		
		AppUtils.scaleX(icon, 1f);
		AppUtils.scaleY(icon, 1f);
	}
	
	/**
	 * Switches the trash label and icon to their highlighted look; unhighlightTrash restores white
	 * text and the other image.
	 */
	public static void highlightTrash(PagedDragDropGridLayout view)
	{
		view.trashLabel.setTextColor(Color.parseColor("#A0A0A0")); // grey color
        view.trashIcon.setImageResource(R.drawable.mail_selectbox_trash);
	}

	public static void unhighlightTrash(PagedDragDropGridLayout view)
	{
		view.trashLabel.setTextColor(Color.WHITE);
        view.trashIcon.setImageResource(R.drawable.mail_supprimer);
	}	
	
	/**
	 * Recreates every indicator from the current page count instead of updating in place, so it
	 * has to run after the page list changes. All indicators start with the off image, then the
	 * one at currentPage gets the on image. On phones both states get the bottom padding; tablets
	 * use other drawables and no padding. A currentPage outside the range leaves every indicator
	 * off.
	 */
	public static void updateIndicators(PagedDragDropGridLayout view)
	{
		view.indicatorsLayout.removeAllViews();

		view.pageIndicators = new ImageView[view.pagedLayout.pages.size()];

		for (int i = 0; i < view.pageIndicators.length; i++)
		{
			view.pageIndicators[i] = new ImageView(view.getContext());

			if (AppUtils.isTablet(view.getContext())) {
				view.pageIndicators[i].setImageResource(R.drawable.icon_pagination_off);
			} else {
				view.pageIndicators[i].setImageResource(R.drawable.ic_pagination_off);
				view.pageIndicators[i].setPadding(0, 0, 0, view.indicatorPadding);
			}
			
			view.indicatorsLayout.addView(view.pageIndicators[i]);
		}
		
		// With zero or one page the row is INVISIBLE rather than GONE, so its space is kept.
		if (view.pageIndicators.length <= 1) {
			view.indicatorsLayout.setVisibility(View.INVISIBLE);
		} else {
			view.indicatorsLayout.setVisibility(View.VISIBLE);
		}

		if ((view.pagedLayout.currentPage >= 0) && (view.pagedLayout.currentPage < view.pageIndicators.length))
		{
			if (AppUtils.isTablet(view.getContext())) {
				view.pageIndicators[view.pagedLayout.currentPage].setImageResource(R.drawable.icon_pagination_on);
			} else {
				view.pageIndicators[view.pagedLayout.currentPage].setImageResource(R.drawable.ic_pagination_on);
				view.pageIndicators[view.pagedLayout.currentPage].setPadding(0, 0, 0, view.indicatorPadding);
			}
		}
	}
	
	/**
	 * Compares against the trash container's bottom edge in its parent's coordinates, so any y at
	 * or above that edge counts, including points above the trash itself.
	 */
	public static boolean isAboveTrash(PagedDragDropGridLayout view, int y)
	{
		return y <= view.trashContainer.getBottom();
	}
	
	/**
	 * Returns EDGE_LEFT when x is within the dp offset of the left edge and a previous page
	 * exists. Returns EDGE_RIGHT when x is within the offset of the screen's right edge and a next
	 * page exists, and EDGE_NONE otherwise. Example: with a width of 1080 and an offset of 75, x =
	 * 1010 passes the check because 1010 >= 1005, but only counts if currentPage is not the last
	 * page.
	 */
	public static int getEdgeDirection(PagedDragDropGridLayout view, int x)
	{
		if (x <= view.getDpOffset() && view.pagedLayout.currentPage > 0)
		{
			return PagedDragDropGridLayout.EDGE_LEFT;
		}
		else if (x >= ScreenUtils.getScreenWidth(view.getContext()) - view.getDpOffset() && view.pagedLayout.currentPage < view.pagedLayout.pages.size() - 1)
		{
			return PagedDragDropGridLayout.EDGE_RIGHT;
		}
		
		return PagedDragDropGridLayout.EDGE_NONE;
	}

	public static boolean isDragEnabled() { return false; }
	public static boolean isDropEnabled() { return false; }
	
	/**
	 * Fixed at 150 ms, shorter than the 250 ms used by the trash and side animations.
	 */
	public static long getAnimationDuration() { return 150; }	
	
	private float getDpOffset()
	{
		return ScreenUtils.dpToPx(25, getContext());
	}
	
	/**
	 * Fades the left marker to full opacity over 250 ms. Only an end value is given, so the
	 * animation starts from the marker's current alpha.
	 */
	public static void showLeftSide(PagedDragDropGridLayout view, IconView icon)
	{
		ObjectAnimator animator = new ObjectAnimator();
		animator.setDuration(250);
		animator.setFloatValues(new float[]{1f});
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setPropertyName("alpha");
		animator.setTarget(view.leftSide);
		animator.start();
	}
	
	/**
	 * Same as showLeftSide but fades to 0.
	 */
	public static void hideLeftSide(PagedDragDropGridLayout view, IconView icon)
	{
		ObjectAnimator animator = new ObjectAnimator();
		animator.setDuration(250);
		animator.setFloatValues(new float[]{0f});
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setPropertyName("alpha");
		animator.setTarget(view.leftSide);
		animator.start();		
	}

	/**
	 * Same as showLeftSide, applied to the right marker.
	 */
	public static void showRightSide(PagedDragDropGridLayout view, IconView icon)
	{
		ObjectAnimator animator = new ObjectAnimator();
		animator.setDuration(250);
		animator.setFloatValues(new float[]{1f});
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setPropertyName("alpha");
		animator.setTarget(view.rightSide);
		animator.start();		
	}
	
	public static void hideRightSide(PagedDragDropGridLayout view, IconView icon)
	{
		ObjectAnimator animator = new ObjectAnimator();
		animator.setDuration(250);
		animator.setFloatValues(new float[]{0f});
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setPropertyName("alpha");
		animator.setTarget(view.rightSide);
		animator.start();		
	}	
	
	/**
	 * Values returned by getEdgeDirection. They are private, so callers outside this class receive
	 * bare ints 0, 1 or 2.
	 */
	private static final int EDGE_RIGHT = 2;
	private static final int EDGE_LEFT = 1;
	private static final int EDGE_NONE = 0;
}
