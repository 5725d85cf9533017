package unnamed;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.database.Weather;
import com.syvetec.android.library.bebound.database.WeatherDetail;
import com.syvetec.android.ui.FaderView;
import com.syvetec.android.util.PromoteUtil;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the weather for one city or location: a day list, a detail list for the selected day, an
 * error layout and a search fader. SimpleDateFormat is built without a locale, hence the lint
 * suppression.
 */
@SuppressLint("SimpleDateFormat")
public final class WeatherFragment extends BaseWeatherFragment {

    /** This is the update delay of the GPS dots, in milliseconds. */
    private static final long GPS_DOT_UPDATE_FREQUENCY = 250;

    /** Indicates that we're currently displaying the date list. */
    private static boolean dayListExpanded = false;

    /** This is the day of week of the selected day. */
    public Short dayOfWeek;

    /** This is the list of weather detail days. */
    public ResultList dayList;

    /** This is the detail list shown for the selected day. */
    public ResultList previousDayList;

    /** This is our adapter for the day list. */
    public WeatherListAdapter dayAdapter;

    /** This is the request that is sent to the server. */
    public Request weatherRequest;

    /** This is the weather that is currently being displayed to the user. */
    public Weather weather;

    /** Indicates that a new search is made instead of redisplaying the current weather. */
    public static boolean suppressReload = false;

    private boolean pendingRefresh = false;

    /** This is the last known location of the device. */
    Location lastLocation;

    /** This is the list containing weather items. */
    ListView dayListView;

    /** This is the list containing weather details. */
    private ListView dayDetailList;

    /** This is the header view for the details list. */
    private View headerView;

    /** The search field in the fader. */
    EditText searchField;

    /** This view displays the error message to the user. */
    RelativeLayout errorLayout;

    /** This is the button used to refresh the weather data. */
    ImageView refreshButton;

    /** This is the favorite button. */
    private ImageView favoriteButton;

    /** This is the scrollview displaying the forecasts. */
    ScrollView detailsScroll;

    /** Returns the days offset from today, limited to 0..3.
     * @param localDate This is the local date.
     * @return The offset. */
    public static int dayOffset(String localDate) {

        int dayDifference;

        // Any exception, including a null or malformed string, gives an offset of 0.
        try {

            // No locale or time zone is given, so the parsed date is midnight in the device's
            // default zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = sdf.parse(localDate);
            Date dateNow = new Date();
            // Both instants are shifted to local wall-clock time and cut to whole days of
            // 86,400,000 ms before subtracting. A date five days ahead gives 5, which is then
            // clamped to 3.
            TimeZone tz = TimeZone.getDefault();
            dayDifference = (int) (((date.getTime() + tz.getOffset(date.getTime())) / (60 * 60 * 1000 * 24))
                    - ((dateNow.getTime() + tz.getOffset(dateNow.getTime())) / (60 * 60 * 1000 * 24)));

            // Clamp to 0..3: past dates give 0, and anything beyond three days ahead gives 3.
            if (dayDifference > 3) {

                dayDifference = 3;

            }

            if (dayDifference < 0) {

                dayDifference = 0;

            }

        }
        catch (Exception e) {

            // We should have a date, but just in case...

            dayDifference = 0;

        }

        return dayDifference;

    }

    /**
     * Called to have the fragment instantiate its user interface view. This is optional,
     * and non-graphical fragments can return null (which is the default implementation). This will
     * be called between onCreate(Bundle) and onActivityCreated(Bundle). If you return a View from here,
     * you will later be called in onDestroyView() when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the
     *                           fragment,
     * @param container          This is the parent view that the fragment's UI should be attached to.
     *                           The fragment should not add the view itself, but this can be used
     *                           to generate the LayoutParams of the view.
     * @param savedInstanceState This is a previous state, if applicable.
     * @return A new (or recycled if preliminary call) view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_beweather_result, container, false);
        return v;

    }

    /**
     * Returns the id of the history icon resource.
     */
    @Override
    public final int getHeaderIconRes() {

        return R.drawable.icon_histo;

    }

    /**
     * Returns the id of the favorite icon resource.
     */
    @Override
    public final int getHeaderTextRes() {

        return R.drawable.icon_fav;

    }

    /**
     * Opens the favorite list.
     */
    @Override
    public final void onShown() {

        AbstractMainActivity activity = (MainActivity) getActivity();
        WeatherHomeFragment fragment = new WeatherHomeFragment();
        Bundle b = new Bundle();
        b.putBoolean("showFavorite", true);
        fragment.setArguments(b);
        activity.showFragment2(fragment);

    }

    /**
     * Opens the history list.
     */
    @Override
    public final void onHidden() {

        AbstractMainActivity activity = (MainActivity) getActivity();
        WeatherHomeFragment fragment = new WeatherHomeFragment();
        Bundle b = new Bundle();
        b.putBoolean("showHistory", true);
        fragment.setArguments(b);
        activity.showFragment2(fragment);

    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * setRetainInstance(boolean) to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after onCreateView(LayoutInflater, ViewGroup, Bundle)
     * and before onViewStateRestored(Bundle).
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        PromoteUtil.markBeWeatherUsed(getActivity());

        AppLog.log(Log.DEBUG, "BE-WEATHER", "onActivityCreated()");

        // selectedPosition is static in the adapter, so it is reset before anything reads it.
        // Otherwise a previous screen's choice would carry over.
        WeatherListAdapter.selectedPosition = 0;

        // Get the views for both weather items and details

        dayListView = (ListView) findViewById2(R.id.list_weather_day);
        dayDetailList = (ListView) findViewById2(R.id.list_weather_day_detail);

        headerView = View.inflate(getActivity(), R.layout.header_weather_detail,
                null);
        detailsScroll = (ScrollView) findViewById2(R.id.scrollview_details_forecasts);

        // The header is added before any adapter is set on dayDetailList. showResults sets the
        // adapter later.
        dayDetailList.addHeaderView(headerView);

        // Set the adapter for the weather item list

        dayAdapter = new WeatherListAdapter(dayList, getActivity());

        // Save interesting views in fragment

        errorLayout = (RelativeLayout) findViewById2(R.id.layout_weather_error);
        refreshButton = (ImageView) findViewById2(R.id.ic_weather_refresh);
        favoriteButton = (ImageView) findViewById2(R.id.bt_add_remove_favorite);

        // Get the searched city from arguments
        String cityName = getArguments().getString("city");

        // Uses the city argument for now. The text is replaced once the weather's own city is
        // known.
        setLoaderText(String.format(getActivity().getResources().getString(
                R.string.weather_loader), cityName));

        // Without suppressReload, weather and weatherRequest must already be set on this instance,
        // because both are dereferenced below.
        if (!suppressReload) {

            if (dayList != null) {

                // The previous result list is closed before being replaced.
                dayList.close();

            }

            dayList = WeatherDetail.findWeatherDetailDayList(
                    getActivity(), weather.getWeatherId());

            // If no days are found, the loader stays up and no day is selected.
            if (dayList.size() > 0) {

                hideLoader();
                dayOfWeek = ((WeatherDetail) dayList.get(0))
                        .getWeatherDetailDayOfWeek();

                // Adding 100 raises the two MM digits of the yyyyMMdd value by one, e.g. ...0015
                // becomes ...0115, before the offset is computed.
                int offset = dayOffset(String.valueOf(((WeatherDetail) dayList
                        .get(0)).getWeatherDetailLocalDate() + 100));

                // The offset is in 0..3 and indexes dayList, so the list needs at least offset + 1
                // days.
                WeatherListAdapter.selectedPosition = offset;

                showDay(weather,
                        (WeatherDetail) dayList.get(offset), true);

            }

            dayAdapter.setResults(dayList);

            // An unsendable request shows the coverage message and drops the loader.
            if (!weatherRequest.couldBeSentNow()) {

                showCoverageMessage(getActivity(), weatherRequest);
                hideLoader();

            }

        }
        else {

            // cityName must be non-null. A non-empty city starts a fresh search, and an empty one
            // falls back to the stored request id.
            if (!cityName.equals("")) {

                // We are actually searching something
                searchWeather(cityName);

            }
            else {

                // Bundle.getLong returns 0 when the key is absent, so only an explicit -1 skips
                // the lookup.
                if (getArguments().getLong("weatherRequestId") != -1) {

                    // Find the weather object sent by the calling fragment
                    weather = Weather.findWithRequestId(getActivity(), getArguments()
                            .getLong("weatherRequestId"));

                    // weather must have been found, because its request id is read here.
                    weatherRequest = (Request) DatabaseManager
                            .getEntityManager(getActivity())
                            .getRepository(Request.class)
                            .findOneById(weather.getWeatherRequestId());

                    // A '#' marks a coordinate query ("#lat,lng", built in onLocationUpdated), so
                    // no city subtitle is set.
                    if (!cityName.contains("#")) {

                        // set subtitle
                        ((MainActivity) getActivity()).setSubtitle(weather
                                .getWeatherCity());

                    }

                    setLoaderText(String
                            .format(getActivity().getResources()
                                    .getString(R.string.weather_loader), weather
                                    .getWeatherCity()));

                    // The error flag is a Boolean. Null counts as no error here.
                    if (weather.getWeatherHasError() != null && weather.getWeatherHasError()) {

                        // We have an error

                        errorLayout.setVisibility(View.VISIBLE);
                        ((TextView) findViewById2(R.id.lbl_error_weather_number))
                                .setText(String
                                        .format(((TextView) findViewById2(R.id.lbl_error_weather_number))
                                                        .getText().toString(), weather
                                                        .getWeatherCity()));

                        hideLoader();

                        AppLog.resetView(dayListView);
                        // Hides the whole content container, so only the error layout remains.
                        findViewById2(R.id.container_all).setVisibility(View.GONE);

                    }
                    else if (!weather.getWeatherHasBeenReceived()) {

                        // Searching

                        setLoaderText(String
                                .format(getActivity().getResources()
                                        .getString(R.string.weather_loader), weather
                                        .getWeatherCity()));

                        // Not received yet: keep the loader up and the error hidden while waiting.
                        showLoader();
                        errorLayout.setVisibility(View.GONE);

                    }
                    else {

                        if (dayList != null) {

                            dayList.close();

                        }

                        dayList = WeatherDetail.findWeatherDetailDayList(
                                getActivity(), weather.getWeatherId());

                        if (dayList.size() > 0) {

                            hideLoader();
                            dayOfWeek = ((WeatherDetail) dayList.get(0))
                                    .getWeatherDetailDayOfWeek();

                            int offset = dayOffset(String.valueOf(((WeatherDetail) dayList
                                    .get(0)).getWeatherDetailLocalDate() + 100));

                            WeatherListAdapter.selectedPosition = offset;

                            showDay(weather, (WeatherDetail) dayList
                                    .get(offset), true);

                        }

                    }

                    dayAdapter.setResults(dayList);

                    // This else branch is also taken when weatherRequest is null.
                    if (weatherRequest != null && weatherRequest.couldBeSentNow()) {

                        // Only a request in status 12 is re-dispatched here. It is first set to
                        // status 2, and only when getUserBeMiles is positive.
                        if (weatherRequest.getRequestStatus() == 12) {

                            if (User.getConnectedUser(getActivity()).getUserBeMiles() > 0) {

                                // Send the request
                                weatherRequest.setRequestStatus((short) 2);

                                RequestDispatcher.dispatchRequest(getActivity(), weatherRequest, false);

                            }
                            else {

                                showCoverageMessage(getActivity(), weatherRequest);
                                hideLoader();

                            }

                        }

                    }
                    else {

                        showCoverageMessage(getActivity(), weatherRequest);
                        hideLoader();

                    }

                }

            }

        }

        // Set on click listeners

        dayListView.setOnItemClickListener(new WeatherItemClickListener(this));

        // suppressReload is a one-shot static flag. It is cleared after every creation, so a
        // caller must set it again before each new fragment.
        refreshButton.setOnClickListener(new RefreshClickListener4(this));

        suppressReload = false;

        // The fader is rebuilt on each call. onDataReceived and showGpsSearchPopup rebuild it too.
        setupSearchFader();

    }

    /** Searches the weather with the specified query.
     * @param query This is the query used to search weather. */
    void searchWeather(String query) {

        // String.format with no arguments returns the resource text as it is.
        setLoaderText(String.format(getActivity().getResources().getString(
                R.string.weather_loader_current_location)));

        errorLayout.setVisibility(View.GONE);

        // The new request replaces weatherRequest before its send state is checked.
        weatherRequest = WeatherDataHandler.requestCurrentWeather(getActivity(), query);

        Request request = weatherRequest;
        if (request.couldBeSentNow()) {

            // A request awaiting confirmation goes to confirmRequest with a fetch task and a
            // reload task. weather is not looked up in that case.
            if (request.isWaitingUserConfirmation()) {

                confirmRequest(new WeatherFetchTask(this, request, query), new ReloadWeatherTask(this));

            }
            else {

                weather = Weather.findWithRequestId(getActivity(), weatherRequest.getRequestId());

                if (query.contains("#")) {

                    setLoaderText(String.format(getActivity().getResources().getString(
                            R.string.weather_loader_current_location)));

                }

                showLoader();

            }
        }
        else {

            // Unsendable: hide the loader, show the coverage message and collapse the day list.
            hideLoader();

            showCoverageMessage(getActivity(), weatherRequest);

            collapseIfExpanded();

        }

    }

    /** Searches the text of the search field, as the keyboard's search action does.
     * @param view The clicked view, whose window loses the keyboard; may be null. */
    void submitSearch(View view) {

        collapseIfExpanded();

        if (view != null) {

            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }

        searchWeather(searchField.getText().toString());

        setLoaderText(String.format(getActivity().getResources().getString(
                R.string.weather_loader), searchField.getText().toString()));

        if (weatherRequest.couldBeSentNow()) {

            showLoader();

        }
        errorLayout.setVisibility(View.GONE);

    }

    /** Shows the specified day.
     * @param weather This is the weather object.
     * @param day This is the day to display the results of.
     * @param jump Whether we must jump to that date. */
    private void showDay(Weather weather, WeatherDetail day, boolean jump) {

        updateFavoriteButton();

        View view = dayListView;
        final Weather _weather = weather;
        final WeatherDetail _day = day;
        final boolean _jump = jump;
        // The update is posted against dayListView rather than run inline, so showDay returns
        // before the views change.
        AppLog.postWhenReady(view, new WeatherViewUpdater(this, _day, _weather, _jump));

    }

    /** Displays the results for a specified page.
     * @param resultList This is the results. */
    public void showResults(ResultList resultList) {

        dayDetailList.setAdapter(new WeatherDetailAdapter(resultList, getActivity()));
        hideLoader();

        // The parameter means collapse, so false expands the day list.
        setDayListExpanded(false);

    }

    /** Return false if the activity doesn't take the data
     *
     * @param rd ReceivedData object
     * @return boolean
     */
    @Override
    public final boolean onDataReceived(ReceivedData rd) {

        super.onDataReceived(rd);
        // The scroll position is saved before the rebuild and restored at the end.
        int offset = detailsScroll.getScrollY();

        setupSearchFader();

        refreshButton.setImageResource(R.drawable.weather_refresh);

        if (weatherRequest != null) {

            // Re-reads the weather by request id. A null result only reloads the details of the
            // selected day.
            Weather newWeather = Weather.findWithRequestId(getActivity(), weatherRequest.getRequestId());

            if (newWeather != null) {

                // Here a null error flag counts as an error, unlike in onActivityCreated, where
                // null counts as no error.
                if (newWeather.getWeatherHasError() != null && !newWeather.getWeatherHasError()) {

                    errorLayout.setVisibility(View.GONE);

                    ((MainActivity) getActivity()).setSubtitle(newWeather.getWeatherCity());

                    weather = newWeather;
                    // Selection resets to the first day. The new list must hold at least one day,
                    // because get(0) is called unchecked.
                    WeatherListAdapter.selectedPosition = 0;
                    if (dayList != null) {
                        dayList.close();
                    }
                    dayList = WeatherDetail.findWeatherDetailDayList(getActivity(), weather.getWeatherId());
                    dayOfWeek = ((WeatherDetail) dayList.get(WeatherListAdapter.selectedPosition)).getWeatherDetailDayOfWeek();
                    dayAdapter.setResults(dayList);

                    hideLoader();

                    showDay(weather, (WeatherDetail) dayList.get(0), true);

                }
                else {

                    errorLayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById2(R.id.lbl_error_weather_number))
                            .setText(String.format(((TextView) findViewById2(R.id.lbl_error_weather_number))
                                    .getText().toString(), newWeather.getWeatherCity()));

                    hideLoader();

                    AppLog.resetView(dayListView);
                    findViewById2(R.id.container_all).setVisibility(View.GONE);

                }

            }
            else {

                // Relies on weather and dayList from an earlier load. Both are dereferenced.
                ResultList details = WeatherDataHandler.findWeatherDetails(getActivity(), weather.getWeatherId(),
                        ((WeatherDetail) dayList.get(WeatherListAdapter.selectedPosition)).getWeatherDetailLocalDate());

                if (details.size() != 0) {

                    ResultList oldList = previousDayList;
                    previousDayList = details;
                    showResults(previousDayList);
                    if (oldList != null) {
                        oldList.close();
                    }

                }
                else {
                    details.close();
                }

            }

        }

        // setScrollY exists from API 14. scrollTo gives the same position on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            detailsScroll.setScrollY(offset);
        }
        else {

            detailsScroll.scrollTo(detailsScroll.getScrollX(), offset);

        }

        // Always true: this fragment accepts every data delivery.
        return true;

    }

    /**
     * Sets whether the day list is expanded.
     *
     * @param collapse Whether we must collapse it.
     */
    @SuppressLint("NewApi")
    private void setDayListExpanded(boolean collapse) {

        if (!collapse) {

            // dayListExpanded is static, so the state is shared by all instances of this fragment.
            dayListExpanded = true;

            if (AppLog.isAnimationSupported()) {

                // Offset is -width + width / 10. On a 1080-pixel screen that is -972, leaving one
                // tenth of the width visible.
                Animator animation = AppLog.slide(detailsScroll, 450, -AndroidUtils.getScreenWidth(getActivity())
                        + AndroidUtils.getScreenWidth(getActivity()) / 10, 7, null, null, null);

                animation.start();

                // While expanded, touches on the details area go to TouchDismissListener.
                detailsScroll.setOnTouchListener(new TouchDismissListener(this));

                detailsScroll.setVerticalScrollBarEnabled(false);

            }
            else {

                // Without animation support, the two lists swap visibility instead of sliding.
                dayDetailList.setVisibility(View.VISIBLE);
                detailsScroll.setVisibility(View.GONE);

            }

        }
        else {

            // The flag is cleared before the slide back finishes, so collapseIfExpanded does not
            // start it twice.
            dayListExpanded = false;
            if (AppLog.isAnimationSupported()) {

                Animator anim = AppLog.slide(detailsScroll, 450, 0, 7, null, null,
                        new ScrollRestoreTask(this));

                anim.start();

            }
            else {

                dayDetailList.setVisibility(View.GONE);
                detailsScroll.setVisibility(View.VISIBLE);

            }

        }

    }

    /** Sets up and adds the search fader to the view. */
    private void setupSearchFader() {

        // Inflates a fresh fader content on each call. searchField then points to the new field.
        FaderView fader = (FaderView) findViewById2(R.id.fader_weather);
        fader.setIconFirstView(R.drawable.weather_localisation);

        RelativeLayout searchFader = (RelativeLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.fader_weather_result, null);

        searchField = (EditText) searchFader.findViewById(R.id.txt_weather_search);

        fader.setIconFirstView(R.drawable.weather_localisation);
        fader.setIconSecondView(R.drawable.weather_localisation);

        // update the favorite icon
        updateFavoriteButton();

        // set up on click listeners

        favoriteButton.setOnClickListener(new FavoriteClickListener(this));


        searchFader.findViewById(R.id.icon_barre_suppr).setOnClickListener(new ClearSearchClickListener(this));

        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setSingleLine(true);
        searchField.setOnEditorActionListener(new WeatherSearchEditorListener(this));

        // The watcher swaps the first icon between location and search depending on whether the
        // field is blank.
        searchField.addTextChangedListener(new SearchTextWatcher2(this, fader));

        // set up the fader icons
        fader.iconFirst.setOnClickListener(new LocationClickListener2(this));

        fader.iconSecond.setOnClickListener(new SearchButtonClickListener(this));

        fader.setContentFirstView(searchFader);

    }

    /**
     * This is called when the user wants to show a specific day, using index
     *
     * @param selectedIndex Index of element of list to show
     */
    public void showDayAt(int selectedIndex) {

        // Only date parsing is guarded. The temperatures and icon below are set even if parsing
        // failed.
        try {

            collapseIfExpanded();

            // The locale comes from a string resource, so date names follow the app's translation
            // rather than the device setting.
            Locale locale = new Locale(getActivity()
                    .getString(R.string.current_language));

            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    getActivity().getString(R.string.day_in_month),
                    locale);
            SimpleDateFormat sdf3 = new SimpleDateFormat(
                    getActivity().getString(R.string.simple_date_format_small_mounth),
                    locale);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Same +100 adjustment as in onActivityCreated.
            Date date = sdf.parse(String
                    .valueOf(((WeatherDetail) dayList.get(selectedIndex))
                            .getWeatherDetailLocalDate() + 100));

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Looked up by name, e.g. day 3 reads date_suffix_day3. Every day 1..31 needs such a
            // string resource.
            String keyString = "date_suffix_day"
                    + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

            int resourceId = getActivity().getResources()
                    .getIdentifier(keyString, "string",
                            getActivity().getPackageName());

            String daySufix = getActivity().getString(resourceId);

            ((TextView) headerView.findViewById(R.id.lbl_weather_date))
                    .setText(sdf3.format(date).replace("/", daySufix)
                            .toUpperCase());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The left margin is one tenth of the screen width, the same strip left visible when
            // the day list is expanded.
            params.setMargins(
                    AndroidUtils.getScreenWidth(getActivity()) / 10, 0, 0, 0);

            (headerView.findViewById(R.id.lbl_weather_date))
                    .setLayoutParams(params);

        }
        catch (ParseException e) {

            e.printStackTrace();

        }

        short high = ((WeatherDetail) dayList.get(selectedIndex))
                .getWeatherDetailTemperatureHigh();
        short low = ((WeatherDetail) dayList.get(selectedIndex))
                .getWeatherDetailTemperatureLow();

        ((TextView) headerView.findViewById(R.id.lbl_low_temperature))
                .setText(String.valueOf(low) + "\u00b0");

        ((TextView) headerView.findViewById(R.id.lbl_high_temperature))
                .setText(String.valueOf(String.valueOf(high) + "\u00b0"
                        + " "));

        // Temperatures are passed through celsiusToFahrenheit when the unit is "F", and both
        // labels are overwritten.
        if (WeatherDataHandler.getTemperatureUnit(getActivity()).equals(
                "F")) {

            ((TextView) headerView.findViewById(R.id.lbl_low_temperature))
                    .setText(String.valueOf(WeatherDataHandler.celsiusToFahrenheit(low)
                            + "\u00b0"));

            ((TextView) headerView.findViewById(R.id.lbl_high_temperature))
                    .setText(String.valueOf(String
                            .valueOf(WeatherDataHandler.celsiusToFahrenheit(high)
                                    + "\u00b0" + " ")));

        }

        ((TextView) headerView.findViewById(R.id.lbl_low_temperature))
                .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getActivity().getResources().getIdentifier(
                                "meteo_"
                                        + (String) String
                                        .valueOf(((WeatherDetail) dayList
                                                .get(selectedIndex))
                                                .getWeatherDetailWeatherCode()),
                                "drawable",
                                getActivity().getPackageName()), 0);

        showDay(weather,
                (WeatherDetail) dayList.get(selectedIndex), false);

        dayListView.setAdapter(dayAdapter);

        dayOfWeek = ((WeatherDetail) dayList.get(selectedIndex))
                .getWeatherDetailDayOfWeek();

        // selectedPosition is static and shared with every WeatherListAdapter.
        WeatherListAdapter.selectedPosition = selectedIndex;

    }

    /** Handles updating the favorite button icon. */
    void updateFavoriteButton() {

        // No weather yet: hide the favorite button.
        if (weather == null) {

            favoriteButton.setVisibility(View.GONE);

        }
        else {

            // show the button
            if (Boolean.valueOf(true).equals(weather.getWeatherIsFavorite())) {

                favoriteButton.setVisibility(View.VISIBLE);
                favoriteButton.setImageResource(R.drawable.option_remove_favoris);

            }
            else {

                // A null favorite flag counts as not favorite.
                favoriteButton.setVisibility(View.VISIBLE);
                favoriteButton.setImageResource(R.drawable.option_add_favoris);

            }

        }

    }

    /**
     * Handles a new location of the device.
     *
     * @param location Location object
     */
    @Override
    public final void onLocationUpdated(Location location) {

        lastLocation = location;

        ((MainActivity) getActivity()).dismissPopup();

        // Searches only if a location was asked for. The flag is cleared afterwards, so later
        // updates do not search again.
        if (WeatherHomeFragment.locationRequested) {

            // The "#lat,lng" form is what the '#' checks elsewhere recognise as a coordinate
            // query.
            searchWeather("#" + lastLocation.getLatitude() + "," + lastLocation.getLongitude());
            WeatherHomeFragment.locationRequested = false;

        }

    }

    /**
     * Shows the GPS search popup, or an error if GPS is off.
     */
    public final void showGpsSearchPopup() {

        if (!AppLog.isGpsEnabled(getActivity())) {

            showToastText(
                    getActivity().getString(R.string.gps_off_error), Toast.LENGTH_SHORT);

            // GpsStatusTask runs one second after the toast.
            new Handler().postDelayed(new GpsStatusTask(this), 1000);

            WeatherHomeFragment.gpsErrorShown = true;

            setupSearchFader();

        }
        else {

            // popupLayout is cleared first, so the check below always passes and the popup views
            // are re-inflated on every call.
            WeatherHomeFragment.popupLayout = null;

            String message = getString(R.string.gps_searching_error);

            if (WeatherHomeFragment.popupLayout == null) {

                WeatherHomeFragment.popupLayout = (RelativeLayout) View.inflate(getActivity(),
                        R.layout.popup_beweather_loading_gps, null);

                WeatherHomeFragment.messageView = (TextView) WeatherHomeFragment.popupLayout
                        .findViewById(R.id.lbl_store_loading_message);

                WeatherHomeFragment.dot1 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_1);
                WeatherHomeFragment.dot2 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_2);
                WeatherHomeFragment.dot3 = WeatherHomeFragment.popupLayout.findViewById(R.id.lbl_store_loading_verif_3);

                animateGpsDots();

            }

            WeatherHomeFragment.messageView.setText(message);

            ((MainActivity) getActivity()).showPopup(WeatherHomeFragment.popupLayout);

        }

    }

    /** Animates the three GPS dots. */
    void animateGpsDots() {

        // dotCount cycles 1, 2, 3, 1, ..., showing one, two, then three dots.
        WeatherHomeFragment.dotCount++;

        if (WeatherHomeFragment.dotCount > 3) {

            WeatherHomeFragment.dotCount = 1;

        }

        WeatherHomeFragment.dot1.setVisibility(WeatherHomeFragment.dotCount > 0 ? View.VISIBLE : View.INVISIBLE);
        WeatherHomeFragment.dot2.setVisibility(WeatherHomeFragment.dotCount >= 2 ? View.VISIBLE : View.INVISIBLE);
        WeatherHomeFragment.dot3.setVisibility(WeatherHomeFragment.dotCount >= 3 ? View.VISIBLE : View.INVISIBLE);

        // The next step is posted after 250 ms on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new VisibleRefreshTask(this), GPS_DOT_UPDATE_FREQUENCY);

    }

    /** Called when we're resumed. */
    @Override
    public final void onResume() {

        // Cleared on resume, so an earlier location request does not trigger a search.
        WeatherHomeFragment.locationRequested = false;
        AppLog.setLifecycleState(getActivity());

        super.onResume();

    }

    /** Called when we're paused. */
    @Override
    public final void onPause() {

        AppLog.setLifecycleState(getActivity());
        super.onPause();

    }

    /** Called when we're stopped. */
    @Override
    public final void onStop() {

        AppLog.setLifecycleState(getActivity());
        super.onStop();

    }

    /** Called when we're destroyed. */
    @Override
    public final void onDestroy() {

        super.onDestroy();

        AppLog.log(Log.DEBUG, "BE-WEATHER", "onDestroy()");

        // Both result lists are closed here. They are also closed whenever they are replaced.
        if (dayList != null) {

            dayList.close();

        }

        if (previousDayList != null) {

            previousDayList.close();

        }

    }

    /**
     * Collapses the day list if it is expanded.
     *
     * @return Whether it was collapsed.
     */
    @Override
    public final boolean isNavigationEnabled() {

        // Returns true only when an expanded day list was collapsed by this call.
        return collapseIfExpanded();

    }

    /**
     * This method closes if expanded.
     * @return Whether we've closed.
     */
    public boolean collapseIfExpanded() {

        boolean closed = false;

        if (dayListExpanded) {

            setDayListExpanded(true);
            closed = true;

        }

        return closed;
    }

}
