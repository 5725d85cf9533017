/*
 * Posted with a delay when the calendar fragment starts, it reads an optional "page" argument; a
 * non-zero page is scrolled to in the tab strip and selected.
 */
package unnamed;

final class PageSelectRunnable implements Runnable{

	private SportCalendarFragment fragment;
	
	PageSelectRunnable(SportCalendarFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		if (fragment.getArguments() != null && fragment.getArguments().containsKey("page")) {
			 
		     int page = fragment.getArguments().getInt("page");
		     if (page != 0) {
				 fragment.scrollToTab(page);
				 fragment.selectPage(page);
		     }
		    }
		}

	}
