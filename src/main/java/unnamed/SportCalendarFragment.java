package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.be.djezzy.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Tabbed calendar screen with eight group pages and calendar, ranking and refresh buttons; it also
 * runs the one-time splash and in-app popups.
 */
public final class SportCalendarFragment extends TabCalendarFragment{

	private Boolean firstDisplayFlag = null;
	private Long lastAlertTime = null; 
	/**
	 * Milliseconds the first-run splash stays up before setupViews runs.
	 */
	private static int splashDelay = 3000;

	private ImageView calendarButton;
	private ImageView rankingButton;
	private ImageView refreshButton;
	private Boolean firstRunFlag = null;

	private int scrollPosition;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		// return the inflated view
		View v;
		v = inflater.inflate(R.layout.fragment_besport_calendar, container, false); 

		return v;	

	}

	@Override
	protected int selectedColor() {
		// Opaque white, used for the selected tab.
		return 0xFFFFFFFF;
	}

	@Override
	protected int normalColor() {
		return 0xFF2A695D;
	}
	

	@Override
	protected int[] tabTitles() {
		
		// Eight tabs; SportCalendarGroupFragment loads a cursor only for groups 0 to 7.
		return new int[] {
			R.string.sport_calendar_name_a,
			R.string.sport_calendar_name_b,
			R.string.sport_calendar_name_c,
			R.string.sport_calendar_name_d,
			R.string.sport_calendar_name_e, 
			R.string.sport_calendar_name_f, 
			R.string.sport_calendar_name_g, 
			R.string.sport_calendar_name_h
		};
	}

	@Override
	protected FragmentStatePagerAdapter createAdapter() {
		// scrollPosition carries the first visible row saved in onDataReceived into the rebuilt
		// pages.
		return new PagerFragmentAdapter(getChildFragmentManager(), getActivity(), scrollPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		
		super.onActivityCreated(savedInstanceState);
		
		/**Track the opening of the screen**/
		AppUtils.logEvent(getActivity(), "Be-Foot - All screens Be-Foot");
		AppUtils.logEvent(getActivity(), "Be-Foot - Calendars screen");
		
		/**select the page passed in the arguments **/
		new Handler().postDelayed(new PageSelectRunnable(this), 1000);
			
			
			/**
			 *	This detects if the "First run" attribute is null (First running time)
			 *  Then, if it's true, displays the splashscreen popup 
			 *  (implemented with delayed handler of 3 seconds)
			 * **/
			
			if (firstRunFlag == null) {
				
				// firstRunFlag starts null, so the stored preference is read once per fragment
				// instance; later calls go straight to setupViews.
				SharedPreferences firstrun = getActivity().getSharedPreferences("first_run", getActivity().MODE_PRIVATE);
				firstRunFlag = firstrun.getBoolean("first_run", true);
				if (firstRunFlag) {

					View splashPopup = View.inflate(getActivity(), R.layout.splashscreen_be_sport, null);

					((MainActivity) getActivity()).showPopup(splashPopup);
					AppUtils.logEvent(getActivity(), "Be-Foot - splash screen");

					// On first run setupViews waits splashDelay (3000 ms) while the splash shows;
					// otherwise it runs at once.
					final Handler splashHandler = new Handler();
					
					/**
					 * once the popup is displayed, we specify a runnable which will remove the callbacks
					 * and call setupViews()
					 * 
					 */
					splashHandler.postDelayed(new SplashDismissRunnable(this,splashHandler), splashDelay);
					
					/** 
					 * the "firstRun" is set to false and this popup isn't displayed any more
					 * 
					 * **/
					
					SharedPreferences.Editor preffirstrun = firstrun.edit();
					// Stored before the splash is dismissed, so the splash appears only once even
					// if the screen is left early.
					preffirstrun.putBoolean("first_run", false);
					preffirstrun.commit();
		
					// Re-reading after the commit leaves firstRunFlag false.
					firstRunFlag = firstrun.getBoolean("first_run", true);

				} else {
					
					setupViews();	
					
					
				}

			} else {
				setupViews();
			}

		}
	
	/**
	 * Binds the three header buttons, loads results when the account is set up, and runs the
	 * one-time popup and daily reminder checks.
	 */
	public void setupViews() {
		
		
		/**initializing the 3 main buttons on the main page "Calendar", "Ranking" and "Refresh" **/
		calendarButton = (ImageView) findViewById2(R.id.btn_sport_calendar);
		rankingButton = (ImageView) findViewById2(R.id.btn_sport_ranking);
		refreshButton = (ImageView) findViewById2(R.id.btn_sport_refresh);
		
		
		
		/**highlighting the "Calendar" icon, the "Ranking" icon stays normal **/
		((ImageView) calendarButton.findViewById(R.id.btn_sport_calendar)).setImageResource(R.drawable.ic_sport_calendar_press);
		((ImageView) rankingButton.findViewById(R.id.btn_sport_ranking)).setImageResource(R.drawable.ic_sport_ranking); 
		
		/**redirects to ranking**/
		rankingButton.setOnClickListener(new RankingClickListener(this));
		
		// Reminder cutoff: no sports-settings notification is raised after this moment.
		Calendar calendar = new GregorianCalendar(2015,11,8); 
		
		
	     refreshButton.setOnClickListener(new RefreshClickListener(this));
		     
		/**if the app is updated or registered, it sends calendarIndex request to the server **/
		
		if (AppUtils.isRegistered(getActivity()) && AppUtils.isRegistrationConfirmed(getActivity())
				|| (AppUtils.isUpdated(getActivity()) || AppUtils
						.isUpdatePending(getActivity()))
				&& AppUtils.isUpdateConfirmed(getActivity())) {
			     
			// Reached when registered and confirmed, or when updated or update-pending and the
			// update is confirmed; && binds before ||.
			loadResults();
		
		} 
		
		 /**the code starting from this point is only executed while firstDisplayFlag is null
		 * 
		 * Upon first startup, we check :
		 * 
		 * >>If we have a registered user, we display the InApp Notification
		 * >> Otherwise, we dismiss the popup
		 * 		therefore we ONLY display the InApp notification for a registered user. 
		 * Afterwards, a registered user without subscribed teams is notified at most once a day.
		 * 
		 * **/
		if (firstDisplayFlag == null ){
			
			// firstDisplayFlag starts null, so this block runs once per fragment instance.
			SharedPreferences firstdisplay = getActivity().getSharedPreferences("first_display", getActivity().MODE_PRIVATE);
			firstDisplayFlag = firstdisplay.getBoolean("first_display", true);

			if (firstDisplayFlag){

				// Only registered users get the in-app popup; for anyone else any open popup is
				// dismissed.
				if (AppUtils.isRegistered(getActivity())  ){

					View inAppPopup = View.inflate(getActivity(), R.layout.popup_besport_home, null);

					((MainActivity) getActivity()).showPopup(inAppPopup);


					TextView popupTitle = (TextView) inAppPopup.findViewById(R.id.lbl_confirm_popup_title);
					TextView popupText  = (TextView) inAppPopup.findViewById(R.id.lbl_confirm_popup_text);
					TextView confirmPositiveButton = (TextView) inAppPopup.findViewById(R.id.bt_confirm_popup_success);
					TextView confirmPNegativeButton =  (TextView) inAppPopup.findViewById(R.id.bt_confirm_popup_failure);

						   
							popupTitle.setText(R.string.sport_confirm_popup_title);
							popupText.setText(R.string.sport_confirm_popup_content);
							
					confirmPNegativeButton.setOnClickListener(new PopupFailureClickListener(this));
								  
					confirmPositiveButton.setOnClickListener(new PopupSuccessClickListener(this));
					
					
				}
				
				
				else{ 
					
					((MainActivity) getActivity()).dismissPopup();
					
					
				}
				
				
				
				SharedPreferences dateAlert = getActivity().getSharedPreferences("lastDateAlertNotification", getActivity().MODE_PRIVATE);
			
				// The first display also stores the alert time, so the daily reminder waits 24
				// hours from here.
				firstdisplay.edit().putBoolean("first_display", false).commit();
				dateAlert.edit().putLong("lastDateAlertNotification", System.currentTimeMillis()).commit();
				firstDisplayFlag = firstdisplay.getBoolean("first_display", true);

			


			}else{
				
				SharedPreferences dateAlert = getActivity().getSharedPreferences("lastDateAlertNotification", getActivity().MODE_PRIVATE);
				
				
				// -1 means no alert time was ever stored.
				lastAlertTime =   dateAlert.getLong("lastDateAlertNotification", -1);
				

				
				// With no stored time, store now and skip the reminder; it can fire 24 hours later
				// at the earliest.
				if (lastAlertTime == -1){
					
					SharedPreferences dateAlert2 = getActivity().getSharedPreferences("lastDateAlertNotification", getActivity().MODE_PRIVATE);

					dateAlert2.edit().putLong("lastDateAlertNotification", System.currentTimeMillis()).commit();

					
					
				}else {
					
					dateAlert = getActivity().getSharedPreferences("lastDateAlertNotification", getActivity().MODE_PRIVATE);
					lastAlertTime=   dateAlert.getLong("lastDateAlertNotification", -1);
					
					
					if (AppUtils.isRegistered(getActivity())){

						// 86400000 ms is 24 hours: a time stored at 1,000,000 allows the next
						// check from 87,400,000, and only up to the cutoff built above.
						if ( System.currentTimeMillis() >= lastAlertTime + 86400000     &&  System.currentTimeMillis()  <= calendar.getTime().getTime() ) {

							// The timestamp below is refreshed even when teams exist, so this
							// check runs at most once a day.
							if (SportTeam.getNumberSubscribedTeams(getActivity()) == 0) {

								Notification.notifySportSettings(getActivity());

							}
							dateAlert = getActivity().getSharedPreferences("lastDateAlertNotification", getActivity().MODE_PRIVATE);
							dateAlert.edit().putLong("lastDateAlertNotification", System.currentTimeMillis()).commit();

						}

					}
				}
				
			}

		}
			
			
		}

		/*** Method called to load results ****/
		public void loadResults() {
			
			// Show the loading popup if it's not already visible
			if (!isLoaderShown()){

				// Reached only when no loader is shown, so taps during loading start nothing new.
				setLoaderText(String.format(getActivity().getResources().getString(R.string.sport_loading_results)));		
				// Request the calendar
				Request sportCalendarRequest = SportModule.requestCalendarIndex(getActivity());


				// Load data if it could be sent now
				if (sportCalendarRequest.couldBeSentNow()){

					/**
					 *  If the request is waiting for user confirmation,
					 *  we ask for it before sending the request
					 * **/
					if (sportCalendarRequest.isWaitingUserConfirmation()){
						
						// SendRequestRunnable dispatches the request and shows the loader;
						// WaitResultRunnable resets loading once loaded.
						confirmLoad(new SendRequestRunnable(this, sportCalendarRequest), new WaitResultRunnable(this));

					}else{
						// Display the loader
						showLoader();

					}

					// The request can't be sent now
				}else{

 					// Hide the loader
 					hideLoader();

					// Show user a warning about the coverage limit
					showCoverageMessage(getActivity(), sportCalendarRequest);

				}

			}

		}

		
		/**Handles the back navigation by clearing the back stack**/

		@Override
		public boolean onBackPressed() {

			// Clears the whole back stack and returns true so the press counts as handled.
			FragmentManager fm = getFragmentManager();
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

			return true;
		}

		

		@Override
		public boolean onDataReceived(ReceivedData data) {

			// Find the request
			Request sentRequest = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class).findOneById(data.getReceivedDataRequestId());

			// Test if its from sport module
			if (sentRequest.getRequestClass().equals(SportModule.class.getName())){

				// Traitement des resultats
				if (data.getReceivedDataStatus() == 0 || data.getReceivedDataStatus() == 1){
					/**as soon as we received the response from the server,
					 *  the pager is reloaded with a new adapter,
					 *  so we store the first visible item position in scrollPosition
					 *  and restore the current page
					 * ***/ 
					
					int currentPage = pager.getCurrentItem();
					// Read only when the current page's list exists; otherwise the previous
					// scrollPosition is reused.
					if(((SportCalendarGroupFragment) ((PagerFragmentAdapter) pager.getAdapter()).getItem(currentPage)).matchList!=null){
						scrollPosition = ((SportCalendarGroupFragment) ((PagerFragmentAdapter) pager.getAdapter()).getItem(currentPage)).matchList.getFirstVisiblePosition();
					}
					// A new adapter rebuilds every page, so currentPage is saved first and
					// restored after.
					pager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager(), getActivity(), scrollPosition));
					pager.invalidate();
					pager.setCurrentItem(currentPage);
					// Hide the loader
					hideLoader();

					// Data was received
					return true;

				}else{ // Data was not received properly

					// Hide the loader
					hideLoader();

					// Error message
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sport_refresh_error_message), Toast.LENGTH_LONG).show();

				}

			}

			// Returns false for requests of other modules and for failed sport responses; only
			// statuses 0 and 1 return true.
			return false;
		}}
