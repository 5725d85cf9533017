/*
 * Implements horizontal paging: each page is a GridIconLayout wrapped in a cell one screen wide
 * inside a scroll view, so page n starts at scroll offset n times the screen width. pages and
 * currentPage are public and are changed by PagedDragDropGridLayout and by the scroll, touch and
 * snap helpers, which receive this layout and use its static accessors. refreshPages must be
 * called after pages changes for the display to follow. The scrolling flag is set during an
 * animated page scroll, and scrollToPage ignores requests while it is true.
 */
package com.syvetec.android.ui.pageddragdropgridlayout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvetec.android.ui.EnhancedHorizontalScrollView;
import com.be.djezzy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AppUtils;
import unnamed.PageChangeCallback;
import unnamed.PagedFlagResetTask;
import unnamed.PagedScrollListener;
import unnamed.PagedScrollTask;
import unnamed.PagedSnapTask;
import unnamed.PagedTouchListener;
import unnamed.ScreenUtils;

public class PagedLayout extends RelativeLayout
{		
	/**
	 * Assigned only in initLayout, from the screen width at that moment.
	 */
	private int pageWidth;
	
	/**
	 * Raw list of GridIconLayout pages; every read casts its elements.
	 */
	public ArrayList pages = new ArrayList();
	/**
	 * Index into pages. getCurrentGridLayout throws IndexOutOfBoundsException when it is out of
	 * range, for example while pages is empty.
	 */
	public int currentPage;
	
	public EnhancedHorizontalScrollView scrollView;
	private ImageView backgroundImage;
	private LinearLayout contentLayout;
	private EnhancedHorizontalScrollView backgroundScrollView;
	public PagedTouchListener touchHandler;
	
	private PageChangeCallback pageChangedListener;

	private boolean scrolling;

	static
	{
		PagedLayout.class.getName();
	}
	
	public static int getCurrentPage(PagedLayout layout) {
		return layout.currentPage;
	}
	
	public static int setCurrentPage(PagedLayout layout, int currentPage) {
		layout.currentPage = currentPage;
		return currentPage;
	}
	
	public static boolean resetScrolling(PagedLayout layout, boolean scrolling) {
		layout.scrolling = false;
		return false;
	}
	
	public static ArrayList getPages(PagedLayout layout) {
		return layout.pages;
	}
	
	public static int getPageWidth(PagedLayout layout) {
		return layout.pageWidth;
	}
	
	public static PageChangeCallback getPageChangedListener(PagedLayout layout) {
		return layout.pageChangedListener;
	}
	
	public static ImageView getBackgroundImage(PagedLayout layout) {
		return layout.backgroundImage;
	}
	
	public static LinearLayout getContentLayout(PagedLayout layout) {
		return layout.contentLayout;
	}
	
	public static EnhancedHorizontalScrollView getBackgroundScrollView(PagedLayout layout) {
		return layout.backgroundScrollView;
	}
	
	public static EnhancedHorizontalScrollView getScrollView(PagedLayout layout) {
		return layout.scrollView;
	}
	
	public static boolean isScrolling(PagedLayout layout) {
		return layout.scrolling;
	}
	
	public PagedLayout(Context context)
	{
		super(context);
		initLayout();
	}
	
	public PagedLayout(Context context, AttributeSet attr)
	{
		super(context, attr);
		initLayout();
	}
	
	public PagedLayout(Context context, AttributeSet attr, int style)
	{
		super(context, attr, style);
		initLayout();
	}
	
	/**
	 * One of three layout resources is inflated by comparing the current time with fixed calendar
	 * bounds, each window exclusive at both ends; outside both windows the plain layout is used.
	 * Child lookups must follow the inflate. refreshPages here only clears the content because
	 * pages is still empty. The snap task runs once this layout has been laid out.
	 */
	private void initLayout()
	{
		pageWidth = ScreenUtils.getScreenWidth(getContext());
		
		removeAllViews();
		Calendar calendarStartRamdan = new GregorianCalendar(2015,5,18);
		Calendar calendarEndRamdan = new GregorianCalendar(2015,6,18);
		Calendar calendarEndAid = new GregorianCalendar(2015,6,22);
		Date today = new Date();
		
		if(today.getTime()>calendarStartRamdan.getTimeInMillis() && today.getTime()<calendarEndRamdan.getTimeInMillis())
			inflate(getContext(), R.layout.paged_layout_ramdan, this);
		else if(today.getTime()>calendarEndRamdan.getTimeInMillis() && today.getTime()<calendarEndAid.getTimeInMillis())
			inflate(getContext(), R.layout.paged_layout_aid, this);
		else
			inflate(getContext(), R.layout.paged_layout, this);
		
		scrollView = (EnhancedHorizontalScrollView)findViewById(R.id.horizontal_scroll_view);
		contentLayout = (LinearLayout)findViewById(R.id.horizontal_scroll_view_content);
		backgroundScrollView = (EnhancedHorizontalScrollView)findViewById(R.id.background_view);
		backgroundImage = (ImageView)findViewById(R.id.ic_page_background);
		
		refreshPages();

		scrollView.setOnScrollListener(new PagedScrollListener(PagedLayout.this));
		touchHandler = new PagedTouchListener(PagedLayout.this);
		scrollView.setOnTouchListener(touchHandler);
		
		AppUtils.addLayoutTask(PagedLayout.this, new PagedSnapTask(PagedLayout.this));
	}
	
	public final GridIconLayout getCurrentGridLayout()
	{
		return (GridIconLayout)pages.get(currentPage);
	}

	/**
	 * The target is pageIndex * pageWidth, so page 2 on a 720 px screen scrolls to 1440. Requests
	 * arriving while scrolling is true are dropped, not queued. The animated path sets the flag
	 * and posts PagedFlagResetTask 250 ms later through a new Handler, which needs a Looper on the
	 * calling thread. The immediate path jumps at once and defers PagedScrollTask until the scroll
	 * view is laid out.
	 */
	public final void scrollToPage(final int pageIndex, final boolean animate) {
		if (!scrolling) {
			if (animate) {
				scrolling = true;

				scrollView.smoothScrollTo(pageIndex * pageWidth, 0);

				new Handler().postDelayed(new PagedFlagResetTask(this), 250);
			} else {
				scrollView.scrollTo(pageIndex * pageWidth, 0);

				// continue once the scroll view has been laid out
				AppUtils.addLayoutTask(scrollView, new PagedScrollTask(this));
			}
		}
	}

	/**
	 * Hit-tests a point against the nine containers of the current page. x is shifted by the
	 * scroll offset, then reduced modulo the screen width: with width 720 and scrollX 1440, x =
	 * 100 becomes 1540 % 720 = 100. Each container's pageIndex is raised to non-negative by adding
	 * the width repeatedly, then reduced the same way. A container matches when x lies between
	 * that value and that value plus positionX, and y lies between slotIndex and cellIndex, all
	 * bounds inclusive. The first match wins, and null means no match.
	 */
	public final IconContainerView getIconAt(int x, int y)
	{
		GridIconLayout layout = (GridIconLayout)getCurrentGridLayout();
		
		x = x + scrollView.getScrollX();
		
		for (int i = 0; i < 9; i++)
		{
			IconContainerView container = (IconContainerView)layout.containers[i];
			
			int containerPageIndex = container.pageIndex;
			
			while (containerPageIndex < 0)
			{
				containerPageIndex += ScreenUtils.getScreenWidth(container.getContext());
			}
			
			int left = containerPageIndex % ScreenUtils.getScreenWidth(container.getContext());
			int current = x % ScreenUtils.getScreenWidth(container.getContext());
			
			boolean isWithinX = (current >= left && current <= left + container.positionX);
			boolean isWithinY = (y >= container.slotIndex && y <= container.cellIndex);
			
			if (isWithinX && isWithinY)
			{
				return layout.containers[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a new list holding the occupied icons of each page, in page order.
	 */
	public final ArrayList<IconView> getAllIcons()
	{
		ArrayList<IconView> icons = new ArrayList<IconView>();
		
		for (Object object : pages)
		{
			GridIconLayout layout = (GridIconLayout)object;
			icons.addAll(layout.getOccupiedIcons());
		}
		
		return icons;
	}
	
	/**
	 * Rebuilds the scroll content from pages. Each page is centered in a new RelativeLayout added
	 * at width pageWidth, which makes scrolling by pageWidth land on page boundaries. A page still
	 * inside an earlier wrapper is detached first by clearing that wrapper, because addView throws
	 * for a child that already has a parent.
	 */
	public final void refreshPages()
	{
		contentLayout.removeAllViews();
		
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		for (Object object : pages)
		{
			GridIconLayout view = (GridIconLayout)object;
			
			if (view.getParent() != null)
			{
				View parent = (RelativeLayout)view.getParent();
				((RelativeLayout)parent).removeAllViews();
			}
			
			RelativeLayout layout = new RelativeLayout(getContext());
			layout.addView(view, parameters);
			
			contentLayout.addView(layout, pageWidth, LayoutParams.WRAP_CONTENT);
		}
	}
	
	public void setOnCurrentDisplayedPageChangedListener(PageChangeCallback listener) {
		pageChangedListener = listener;  
	}
}
