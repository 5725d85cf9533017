/*
 * Creates weather requests, stores Weather and WeatherDetail rows, and parses the
 * newline-separated replies. The two request methods send text starting with "w" through
 * RequestDispatcher, link the new request id to a Weather row and add a history entry.
 * onDataReceived later uses that request id to find the row again. It picks the parse path by line
 * count: 1 line marks an error, 6 lines is a summary, 8 lines is an hourly detail. The query
 * helpers return the newest Weather row per city among favorites or history. setFavorite and
 * clearHistory change a flag on every row that shares a city.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

public class WeatherDataHandler extends unnamed.ResponseHandler
{
    /**
     * Always creates and persists a new Weather row for cityName, even when an earlier row for the
     * same city exists. If an earlier row is found and has non-empty coordinates, the request text
     * uses those coordinates. Otherwise it uses the name, for example "w Paris". The new row
     * starts as in history, not a favorite, not cancelled and not received.
     */
    public static Request requestCurrentWeather(android.content.Context context, String cityName)
    {
        com.syvetec.android.library.bebound.database.Weather newWeather;
        newWeather = new com.syvetec.android.library.bebound.database.Weather(context);
        newWeather.setWeatherCity(cityName);
        if(cityName.contains("#")) newWeather.setWeatherCoordinates(cityName);
        newWeather.setWeatherDate(new java.util.Date());

        String weatherRequestContent;

        com.syvetec.android.library.bebound.database.Weather favoriteWeather = com.syvetec.android.library.bebound.database.Weather.findWithWeatherCityName(context, cityName);
        if(favoriteWeather != null)
        {
            String weatherCoordinates = favoriteWeather.getWeatherCoordinates();
            // The earlier row's coordinates are copied even when they are null or empty, so they
            // replace any value set from a "#" name.
            newWeather.setWeatherCoordinates(weatherCoordinates);

            if(weatherCoordinates == null || weatherCoordinates.equalsIgnoreCase("")) weatherRequestContent = String.format(java.util.Locale.US, "w %s", cityName);
            else weatherRequestContent = String.format(java.util.Locale.US, "w %s", weatherCoordinates);
        }
        else
        {
            weatherRequestContent = String.format(java.util.Locale.US, "w %s", cityName);
        }

        // getBytes uses the platform default charset, and onDataReceived decodes replies with new
        // String, which also uses the default charset.
        Request weatherRequest = RequestDispatcher.createRequest(context, weatherRequestContent.getBytes(), WeatherDataHandler.class.getName(), null, false);

        // The request id has to be stored on the row before persist, because onDataReceived and
        // parseWeatherSummary find this row only through findWithRequestId.
        newWeather.setWeatherRequestId(weatherRequest.getRequestId());
        newWeather.setWeatherHasBeenCancelled(false);
        newWeather.setWeatherHasBeenReceived(false);
        newWeather.setWeatherIsHistory(true);
        newWeather.setWeatherIsFavorite(false);
        DatabaseManager.getEntityManager(context).persist(newWeather);

        //create global call history entry
        String title = String.format(java.util.Locale.US, context.getString(AppStrings.weatherTitleFormat), newWeather.getWeatherCity());
        String content = context.getResources().getString(AppStrings.weatherMessage);
        // The history entry is keyed by the request id and carries the weather id as text, so the
        // entry can be tied back to this row.
        ResponseHandler.saveHistory(context, weatherRequest.getRequestId(), (short) 3, title, (short) 4, String.valueOf(newWeather.getWeatherId()), content, false, false);

        return weatherRequest;
    }

    /**
     * Sends "w <day> <city>", for example "w 3 London". parseWeatherDetails reads the day from the
     * single character at index 2, so only days 1 to 7 are read back correctly. The request id is
     * saved in the day slot that matches dayOfTheWeek.
     */
    public static Request requestWeatherDetailDay(android.content.Context context, com.syvetec.android.library.bebound.database.Weather weather, long dayOfTheWeek)
    {
        // Create the request
        byte[] detailRequestContent = String.format(java.util.Locale.US, "w %d %s", dayOfTheWeek, weather.getWeatherCity()).getBytes();
        Request weatherDetailRequest = RequestDispatcher.createRequest(context, detailRequestContent, WeatherDataHandler.class.getName(), null, false);

        // A value outside 1 to 7 matches no case. The request is still created, the weather is
        // still persisted and a history entry is still saved, but no day slot records the request
        // id.
        switch((int)dayOfTheWeek)
        {
            case 1 :
                weather.setWeatherDetailDay1RequestId(weatherDetailRequest.getRequestId());
                break;
            case 2 :
                weather.setWeatherDetailDay2RequestId(weatherDetailRequest.getRequestId());
                break;
            case 3 :
                weather.setWeatherDetailDay3RequestId(weatherDetailRequest.getRequestId());
                break;
            case 4 :
                weather.setWeatherDetailDay4RequestId(weatherDetailRequest.getRequestId());
                break;
            case 5 :
                weather.setWeatherDetailDay5RequestId(weatherDetailRequest.getRequestId());
                break;
            case 6 :
                weather.setWeatherDetailDay6RequestId(weatherDetailRequest.getRequestId());
                break;
            case 7 :
                weather.setWeatherDetailDay7RequestId(weatherDetailRequest.getRequestId());
                break;
        }

        DatabaseManager.getEntityManager(context).persist(weather);

        //create global call history entry
        String title = String.format(java.util.Locale.US, context.getString(AppStrings.detailTitleFormat), weather.getWeatherCity(), dayOfTheWeek);
        String content = String.format(java.util.Locale.US, context.getString(AppStrings.detailMessageFormat), weather.getWeatherCity(), dayOfTheWeek);
        ResponseHandler.saveHistory(context, weatherDetailRequest.getRequestId(), (short) 4, title, (short) 5, String.valueOf(weather.getWeatherId()), content, false, false);

        return weatherDetailRequest;
    }

    /**
     * Returns the detail rows of one weather for one packed local date that have a local time set.
     * parseWeatherDetails sets a local time on every three-hour row, while parseWeatherSummary
     * never sets one on its daily rows.
     */
    public static com.brilazo.androidorm.ResultList findWeatherDetails(android.content.Context context, long weatherId, long localDate)
    {
        com.brilazo.androidorm.Where whereWeatherId = new com.brilazo.androidorm.Where("weatherDetailWeatherId", weatherId);
        com.brilazo.androidorm.Where whereLocalDate = new com.brilazo.androidorm.Where("weatherDetailLocalDate", localDate);
        com.brilazo.androidorm.Where whereLocalTime = new com.brilazo.androidorm.Where("weatherDetailLocalTime", com.brilazo.androidorm.Where.Sign.NotEqual, (Long) null);

        com.brilazo.androidorm.Where where = new com.brilazo.androidorm.Where("AND", whereWeatherId, whereLocalDate, whereLocalTime );

        com.brilazo.androidorm.ResultList weatherDetailsList = DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.WeatherDetail.class).findBy(where, null);

        return weatherDetailsList;
    }

    /**
     * The SQL takes the highest weatherId for each city that has at least one favorite row, which
     * is the most recent request per city. Those rows are then loaded through the ORM, newest
     * first.
     */
    public static com.brilazo.androidorm.ResultList findFavoriteWeathers(android.content.Context context)
    {
        String query =
                "SELECT MAX(weatherId) as weatherId " +
                "FROM weather " +
                "WHERE weatherCity " +
                        "IN (SELECT DISTINCT weatherCity " +
                        "FROM weather " +
                        "WHERE weatherIsFavorite = 1) " +
                "GROUP BY weatherCity";

        android.database.Cursor weatherCursor = DatabaseManager.getEntityManager(context).executeQuery(query, null);
        int[] pkList = new int[weatherCursor.getCount()];
        // getCount is called again on each pass; the cursor is closed only after the loop, so
        // every row is read before close.
        for(int i = 0; i < weatherCursor.getCount(); i++)
        {
            // moveToFirst followed by move(i) moves forward i rows from the first one. For
            // example, i = 2 lands on the third row.
            weatherCursor.moveToFirst();
            weatherCursor.move(i);

            pkList[i] = weatherCursor.getInt(weatherCursor.getColumnIndex("weatherId"));
        }
        weatherCursor.close();

        com.brilazo.androidorm.Where where;
        // With no ids the filter is weatherId = 0, with one id it uses the single-value form, and
        // with two or more it uses the array form of Where.
        if(pkList.length < 2)
        {
            int primaryKeyValue = 0;
            if(pkList.length != 0)
                primaryKeyValue = pkList[0];

            where = new com.brilazo.androidorm.Where("weatherId", primaryKeyValue);
        }
        else
        {
            where = new com.brilazo.androidorm.Where("weatherId", pkList);
        }

        com.brilazo.androidorm.OrderBy[] orderBy = new com.brilazo.androidorm.OrderBy[1];
        orderBy[0] = new com.brilazo.androidorm.OrderBy("weatherId", "DESC");

        com.brilazo.androidorm.ResultList weatherList = DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findBy(where, orderBy);

        return weatherList;
    }

    /**
     * Works like findFavoriteWeathers, except that cities are chosen by weatherIsHistory instead
     * of weatherIsFavorite.
     */
    public static com.brilazo.androidorm.ResultList findHistoryWeathers(android.content.Context context)
    {
        String query =
                "SELECT MAX(weatherId) as weatherId " +
                "FROM weather " +
                "WHERE weatherCity " +
                        "IN (SELECT DISTINCT weatherCity " +
                        "FROM weather " +
                        "WHERE weatherIsHistory = 1) " +
                "GROUP BY weatherCity";

        android.database.Cursor weatherCursor = DatabaseManager.getEntityManager(context).executeQuery(query, null);

        int[] pkList = new int[weatherCursor.getCount()];

        for(int i = 0; i < weatherCursor.getCount(); i++)
        {
            weatherCursor.moveToFirst();
            weatherCursor.move(i);

            pkList[i] = weatherCursor.getInt(weatherCursor.getColumnIndex("weatherId"));
        }
        weatherCursor.close();

        com.brilazo.androidorm.Where where;
        if(pkList.length < 2)
        {
            int primaryKeyValue = 0;
            if(pkList.length != 0)
                primaryKeyValue = pkList[0];

            where = new com.brilazo.androidorm.Where("weatherId", primaryKeyValue);
        }
        else
        {
            where = new com.brilazo.androidorm.Where("weatherId", pkList);
        }

        com.brilazo.androidorm.OrderBy[] orderBy = new com.brilazo.androidorm.OrderBy[1];
        orderBy[0] = new com.brilazo.androidorm.OrderBy("weatherId", "DESC");

        com.brilazo.androidorm.ResultList weatherList = DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findBy(where, orderBy);

        return weatherList;
    }

    /**
     * Sets the favorite flag on every row whose city equals that of the given row, so all requests
     * for one city agree. An unknown id changes nothing.
     */
    public static void setFavorite(android.content.Context context, long newSelectedWeatherId, boolean isFavorite)
    {
        com.syvetec.android.library.bebound.database.Weather newSelectedWeather = (com.syvetec.android.library.bebound.database.Weather) DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findOneById(newSelectedWeatherId);
        if(newSelectedWeather != null)
        {
            com.brilazo.androidorm.Where where = new com.brilazo.androidorm.Where("weatherCity", newSelectedWeather.getWeatherCity());
            com.brilazo.androidorm.ResultList weatherList = DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findBy(where, null);
            for(int i = 0; i < weatherList.size(); i++)
            {
                com.syvetec.android.library.bebound.database.Weather toSaveWeather = (com.syvetec.android.library.bebound.database.Weather) weatherList.get(i);
                toSaveWeather.setWeatherIsFavorite(isFavorite);
                DatabaseManager.getEntityManager(context).persist(toSaveWeather);
            }
            weatherList.close();
        }
    }

    /**
     * Clears the history flag on every row that shares the given row's city, which removes the
     * city from findHistoryWeathers. An unknown id changes nothing.
     */
    public static void clearHistory(android.content.Context context, long weatherToClearId, boolean isFavorite)
    {
        com.syvetec.android.library.bebound.database.Weather weatherToClear = (com.syvetec.android.library.bebound.database.Weather) DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findOneById(weatherToClearId);
        if(weatherToClear != null)
        {
            com.brilazo.androidorm.Where where = new com.brilazo.androidorm.Where("weatherCity", weatherToClear.getWeatherCity());
            com.brilazo.androidorm.ResultList weatherList = DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findBy(where, null);
            for(int i = 0; i < weatherList.size(); i++)
            {
                com.syvetec.android.library.bebound.database.Weather toSaveWeather = (com.syvetec.android.library.bebound.database.Weather) weatherList.get(i);
                toSaveWeather.setWeatherIsHistory(false);
                DatabaseManager.getEntityManager(context).persist(toSaveWeather);
            }
            weatherList.close();
        }
    }

    @Override
    public final void onDataReceived(ReceivedData receivedData, android.content.Context context)
    {
        String receivedDataContent = new String(receivedData.getReceivedDataContent());
        // String.split drops trailing empty strings, so a reply ending in a newline gives the same
        // line count as one without. Counts other than 1, 6 and 8 are ignored.
        String[] weatherDataItems = receivedDataContent.split("\n");

        if(weatherDataItems.length == NO_WEATHER_RESPONSE)
        {
            //finds the weather to mark as failed
            com.syvetec.android.library.bebound.database.Weather toCancelWeather = com.syvetec.android.library.bebound.database.Weather.findWithRequestId(context, receivedData.getReceivedDataRequestId());
            // A one-line reply only marks the matching row as received with an error. If no row
            // has this request id, nothing is stored.
            if(toCancelWeather != null)
            {
                toCancelWeather.setWeatherHasError(true);
                toCancelWeather.setWeatherHasBeenReceived(true);
                //save the modified weather
                DatabaseManager.getEntityManager(context).persist(toCancelWeather);
            }
        }
        else if(weatherDataItems.length == WEATHER_SUMMARY_RESPONSE)
        {
            parseWeatherSummary(context, receivedData, weatherDataItems);
        }
        else if(weatherDataItems.length == WEATHER_DETAIL_RESPONSE)
        {
            parseWeatherDetails(receivedData, context, weatherDataItems);
        }
    }

    /**
     * A failed request leaves every stored Weather row as it was, so its received flag stays
     * false.
     */
    @Override
    public final void onDataFailed(ReceivedData receivedData, android.content.Context context)
    {
    }

    private static final int WEATHER_SUMMARY_RESPONSE = 6;
    private static final int WEATHER_DETAIL_RESPONSE = 8;

    private static void parseWeatherSummary(android.content.Context context, ReceivedData receivedData, String[] weatherDataItems)
    {
        //finds the weather to update
        com.syvetec.android.library.bebound.database.Weather weather = com.syvetec.android.library.bebound.database.Weather.findWithRequestId(context, receivedData.getReceivedDataRequestId());
        if(weather != null)
        {
            //set the weather city
            String weatherCity = weatherDataItems[0];
            // "Paris,France" becomes "Paris, France", and the two long country names are
            // shortened. The new label replaces the request text as the city, which changes how
            // setFavorite and the city queries group this row.
            weatherCity = weatherCity.replace(",", ", ");
            weatherCity = weatherCity.replace("United States Of America", "U.S.A.");
            weatherCity = weatherCity.replace("United Arab Emirates", "U.A.E.");
            weather.setWeatherCity(weatherCity);

            //parsing and saving incoming daily weather details
            String[] currentWeatherItems = weatherDataItems[1].split(",");
            // If the current-conditions line does not have exactly 6 fields, nothing else is
            // stored. The row keeps its new city name only in memory and is not marked as
            // received.
            if(currentWeatherItems.length == 6){
                //save the current weather details
                long weatherId = weather.getWeatherId();
                com.syvetec.android.library.bebound.database.WeatherDetail currentDayWeatherDetail = new com.syvetec.android.library.bebound.database.WeatherDetail(context);
                currentDayWeatherDetail.setWeatherDetailWeatherId(weatherId);
                currentDayWeatherDetail.setWeatherDetailDatetime(new java.util.Date());
                // Short.parseShort throws NumberFormatException on an empty or non-numeric field.
                // Any of the four number fields here would then end the method before the
                // current-conditions row is persisted.
                currentDayWeatherDetail.setWeatherDetailWeatherCode(Short.parseShort(currentWeatherItems[1]));
                currentDayWeatherDetail.setWeatherDetailTemperature(Short.parseShort(currentWeatherItems[2]));
                currentDayWeatherDetail.setWeatherDetailHumidity(Short.parseShort(currentWeatherItems[3]));
                currentDayWeatherDetail.setWeatherDetailDirectionWind(currentWeatherItems[4]);
                currentDayWeatherDetail.setWeatherDetailSpeedWind(Short.parseShort(currentWeatherItems[5]));
                DatabaseManager.getEntityManager(context).persist(currentDayWeatherDetail);

                //parsing and saving the incoming weather details for today and future days
                long currentDate = 0;
                boolean isWeatherHasError = false;
                for(int i = 2; i < 6; i++)
                {
                    String[] dailyWeather = weatherDataItems[i].split(",");
                    if(dailyWeather.length >= 4)
                    {
                        if (i == 2)
                        {
                            // The first daily line fixes the base date for all four lines. A day
                            // value of 7 is turned into 0 before the lookup, because getDayDate
                            // counts Sunday as 0.
                            currentDate = getDayDate((Integer.parseInt(dailyWeather[0])==7)?0:Integer.parseInt(dailyWeather[0]));
                        }
                        int daysInFuture = i-2;

                        // The packed value is year*10000 + month*100 + day, with the zero-based
                        // month of Calendar on both sides. Taking it apart and passing it to
                        // GregorianCalendar gives back the same day.
                        long year = currentDate / 10000;
                        long month = (currentDate - year * 10000) / 100;
                        long day = currentDate - year * 10000 - month * 100;
                        //set the starting date
                        java.util.GregorianCalendar today = new java.util.GregorianCalendar((int) year, (int) month, (int) day);
                        //caculates the day in the future
                        java.util.GregorianCalendar weatherDate = new java.util.GregorianCalendar();
                        weatherDate.setTimeInMillis(today.getTimeInMillis());
                        weatherDate.add(java.util.GregorianCalendar.DAY_OF_MONTH, daysInFuture);
                        //calucalates the local date for the weather details
                        long weatherLocalDate = weatherDate.get(java.util.GregorianCalendar.YEAR) * 10000L + weatherDate.get(java.util.GregorianCalendar.MONTH) * 100L + weatherDate.get(java.util.GregorianCalendar.DAY_OF_MONTH);

                        //save the weather details
                        weatherId = weather.getWeatherId();
                        com.syvetec.android.library.bebound.database.WeatherDetail weatherDetail = new com.syvetec.android.library.bebound.database.WeatherDetail(context);
                        weatherDetail.setWeatherDetailWeatherId(weatherId);
                        weatherDetail.setWeatherDetailLocalDate(weatherLocalDate);
                        // The raw day number is stored, so a 7 stays 7 here even though it was
                        // read as 0 to find the date.
                        weatherDetail.setWeatherDetailDayOfWeek(Short.parseShort(dailyWeather[0]));
                        if (!dailyWeather[1].equals(""))
                        {
                            weatherDetail.setWeatherDetailWeatherCode(Short.parseShort(dailyWeather[1]));
                        }
                        else
                        {
                            // An empty code field is stored as 999 and empty temperatures are
                            // stored as null, so such lines are saved instead of failing to parse.
                            weatherDetail.setWeatherDetailWeatherCode((short)999);
                        }
                        if (!dailyWeather[2].equals(""))
                        {
                            weatherDetail.setWeatherDetailTemperatureLow(Short.parseShort(dailyWeather[2]));
                        }
                        else
                        {
                            weatherDetail.setWeatherDetailTemperatureLow(null);
                        }
                        if (!dailyWeather[3].equals(""))
                        {
                            weatherDetail.setWeatherDetailTemperatureHigh(Short.parseShort(dailyWeather[3]));
                        }
                        else
                        {
                            weatherDetail.setWeatherDetailTemperatureHigh(null);
                        }
                        DatabaseManager.getEntityManager(context).persist(weatherDetail);
                    }
                    else
                    {
                        // A daily line with fewer than 4 fields is skipped and the row is flagged
                        // with an error, but the remaining daily lines are still stored.
                        isWeatherHasError = true;
                    }
                }
                weather.setWeatherHasBeenReceived(true);
                weather.setWeatherIsHistory(true);

                // Looks for any favorite row with the same city, so that a fresh request for a
                // favorited city keeps its favorite status.
                com.brilazo.androidorm.Where whereWeatherCity = new com.brilazo.androidorm.Where("weatherCity", weather.getWeatherCity());
                com.brilazo.androidorm.Where whereWeatherIsFavorite = new com.brilazo.androidorm.Where("weatherIsFavorite", true);
                com.brilazo.androidorm.Where where = new com.brilazo.androidorm.Where("AND", whereWeatherCity, whereWeatherIsFavorite);
                com.brilazo.androidorm.ResultList favorites = DatabaseManager.getEntityManager(context).getRepository(com.syvetec.android.library.bebound.database.Weather.class).findBy(where, null);

                boolean isFavorite = (weather.getWeatherIsFavorite() || favorites.size() > 0);

                favorites.close();
                weather.setWeatherIsFavorite(isFavorite);
                weather.setWeatherHasBeenCancelled(false);
                weather.setWeatherHasError(isWeatherHasError);
                //save the modified weather
                DatabaseManager.getEntityManager(context).persist(weather);

                // Runs only after the weather row has been saved as received, so this path is
                // reached only for a complete summary.
                markHistoryNotified(context, receivedData.getReceivedDataRequestId());
            }
        }
    }

    /**
     * Finds the day through the original request text, not the reply. It then uses the weather
     * linked to that request for that day, and the daily detail row of the same day number, whose
     * date the new hourly rows copy.
     */
    private static void parseWeatherDetails(ReceivedData receivedData, android.content.Context context, String[] weatherDataItems)
    {
        //finds the weather to update
        Request weatherDetailRequest = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());

        String weatherDetailRequestContent = new String(weatherDetailRequest.getRequestContent());
        // The character at index 2 is the day digit: "w 3 London" gives 3. A two-digit day would
        // be cut to its first digit.
        int dayOfTheWeek = Integer.parseInt(weatherDetailRequestContent.substring(2, 3));

        com.syvetec.android.library.bebound.database.Weather weather = com.syvetec.android.library.bebound.database.Weather.findWithRequestIdAndDayNumber(context, weatherDetailRequest.getRequestId(), dayOfTheWeek);
        if(weather != null)
        {
            //fetches the daily weather details of this weather and keeps the one of the requested day
            com.brilazo.androidorm.ResultList weatherDetails = com.syvetec.android.library.bebound.database.WeatherDetail.findWeatherDetailDayList(context, weather.getWeatherId());

            com.syvetec.android.library.bebound.database.WeatherDetail weatherDetail = new com.syvetec.android.library.bebound.database.WeatherDetail(context);
            // If several daily rows have the requested day number, the last one in list order is
            // used. If none has it, the unsaved empty detail made above is used.
            for(int i = 0; i < weatherDetails.size(); i++)
            {
                com.syvetec.android.library.bebound.database.WeatherDetail singleWeatherDetail = (com.syvetec.android.library.bebound.database.WeatherDetail) weatherDetails.get(i);
                short dayOfWeek = singleWeatherDetail.getWeatherDetailDayOfWeek();
                if(dayOfWeek == dayOfTheWeek) weatherDetail = singleWeatherDetail;
            }

            //parsing and saving the incoming weather details for every three hours of the requested day
            for(int i = 0; i < weatherDataItems.length; i++)
            {
                String[] hourlyWeather = weatherDataItems[i].split(",");
                if(hourlyWeather.length == 5)
                {
                    long weatherId = weather.getWeatherId();
                    long weatherLocalDate = weatherDetail.getWeatherDetailLocalDate();

                    com.syvetec.android.library.bebound.database.WeatherDetail hourlyWeatherDetail = new com.syvetec.android.library.bebound.database.WeatherDetail(context);
                    hourlyWeatherDetail.setWeatherDetailWeatherId(weatherId);
                    hourlyWeatherDetail.setWeatherDetailDayOfWeek((short) dayOfTheWeek);
                    hourlyWeatherDetail.setWeatherDetailLocalTime(5400L + i * 3L * 3600L);
                    hourlyWeatherDetail.setWeatherDetailLocalDate(weatherLocalDate);

                    hourlyWeatherDetail.setWeatherDetailWeatherCode(Short.parseShort(hourlyWeather[0]));
                    hourlyWeatherDetail.setWeatherDetailTemperature(Short.parseShort(hourlyWeather[1]));
                    hourlyWeatherDetail.setWeatherDetailPrecipitation(Double.parseDouble(hourlyWeather[2]));
                    hourlyWeatherDetail.setWeatherDetailDirectionWind(hourlyWeather[3]);
                    hourlyWeatherDetail.setWeatherDetailSpeedWind(Short.parseShort(hourlyWeather[4]));

                    DatabaseManager.getEntityManager(context).persist(hourlyWeatherDetail);

                    //set the history weather detail
                    com.syvetec.android.library.bebound.database.GlobalHistory history = com.syvetec.android.library.bebound.database.GlobalHistory.getGlobalHistoryFromDatabaseWithRequestId(context, weatherDetailRequest.getRequestId());
                    if(history != null)
                    {
                        // The history entry points at the daily detail row, not at the hourly
                        // rows. It is rewritten with the same value for each valid line.
                        history.setGlobalHistoryData(String.format(java.util.Locale.getDefault(), "%d", weatherDetail.getWeatherDetailId()));
                        DatabaseManager.getEntityManager(context).persist(history);
                    }
                }
            }
            weatherDetails.close();
        }
    }

    /**
     * Searches from today outward, trying i days ahead and then i days back for i = 0 to 3, for
     * the date whose weekday matches. Those checks cover seven consecutive days, so any value from
     * 0 to 6 is found. Any other value gives 0. The result is packed as year*10000 + zero-based
     * month*100 + day.
     */
    private static long getDayDate(int dayOfWeek)
    {
        long currentDate = 0;
        long i = 0;

        while (i < 4 && currentDate == 0)
        {
            java.util.Date newDateOptimit = new java.util.Date(new java.util.Date().getTime() + i * 24L * 3600 * 1000);
            java.util.Date newDate = new java.util.Date(new java.util.Date().getTime() - i * 24L * 3600 * 1000);
            java.util.GregorianCalendar cNewDate = new java.util.GregorianCalendar();
            cNewDate.setTime(newDateOptimit);
            java.util.GregorianCalendar cOldDate = new java.util.GregorianCalendar();
            cOldDate.setTime(newDate);

            //check if the newDate attribute match the dayOfTheWeek attribute
            if (((cNewDate.get(java.util.GregorianCalendar.DAY_OF_WEEK) + 6) % 7) == dayOfWeek)
            {
                //calculate the current date in the good format and exit the loop
                currentDate = cNewDate.get(java.util.GregorianCalendar.YEAR) * 10000 + cNewDate.get(java.util.GregorianCalendar.MONTH) * 100 + cNewDate.get(java.util.GregorianCalendar.DAY_OF_MONTH);
            }
            //check if the olddate attribute match the daOfTheWeek attribute
            else if (((cOldDate.get(java.util.GregorianCalendar.DAY_OF_WEEK) + 6) % 7) == dayOfWeek)
            {
                //calculate the current date in the good format and exit the loop
                currentDate = cOldDate.get(java.util.GregorianCalendar.YEAR) * 10000 + cOldDate.get(java.util.GregorianCalendar.MONTH) * 100 + cOldDate.get(java.util.GregorianCalendar.DAY_OF_MONTH);
            }
            i++;
        }
        return currentDate;
    }

    /**
     * The cast truncates toward zero. For example, 25 gives 77.0 and so 77, and -19 gives -2.2 and
     * so -2.
     */
    public static int celsiusToFahrenheit(int celsiusTemperature)
    {
        return (int)((celsiusTemperature*1.8) + 32);
    }

    public static String getTemperatureUnit(android.content.Context context)
    {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("BeboundPreferences", android.content.Context.MODE_PRIVATE);
        String defaultUnitSystem = context.getString(AppStrings.unitSystem);
        // When "isUsingCelsius" has never been stored, Celsius is chosen only if the unitSystem
        // resource string is exactly "metric".
        boolean isUsingCelsius = sharedPreferences.getBoolean("isUsingCelsius", defaultUnitSystem.equals("metric"));
        return isUsingCelsius?context.getString(AppStrings.celsiusUnit):context.getString(AppStrings.fahrenheitUnit);
    }

    /**
     * A reply with a single line means no weather data was returned for the request.
     */
    private static final int NO_WEATHER_RESPONSE = 1;
}
