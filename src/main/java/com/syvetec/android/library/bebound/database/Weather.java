/*
 * Maps one weather request row: city, optional coordinates, date, status flags, an optional error
 * flag and up to seven per-day request ids. Static finders look rows up by request id, row id,
 * city text or a per-day request id and return the first match or null. updateNameCityWeather and
 * getDefaultWeather change or create a row and persist it at once.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

@Table()
public class Weather extends Entity
{
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	@Id
	private long weatherId;
	
	/**
	 * Required request id, matched by findWithRequestId.
	 */
	@Column(type = Column.Type.BigInt, nullable = false)
	private long weatherRequestId;
	
	/**
	 * Required city text; updateNameCityWeather stores it as "city, country", and
	 * findWithWeatherCityName matches it exactly.
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String weatherCity;
	
	/**
	 * The only nullable text column here; getWeatherCoordinates may return null.
	 */
	@Column(type = Column.Type.Text)
	private String weatherCoordinates;
	
	@Column(type = Column.Type.Date, nullable = false)
	private Date weatherDate;
	
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean weatherIsHistory;
	
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean weatherIsFavorite;
		
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean weatherHasBeenReceived;
	
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean weatherHasBeenCancelled;
	
	/**
	 * Boxed and nullable, so it has three states: true, false, or not known yet.
	 */
	@Column(type = Column.Type.Boolean, nullable = true)
	private Boolean weatherHasError;
	
	/**
	 * The seven day columns share a name pattern that findWithRequestIdAndDayNumber rebuilds from
	 * a day number, so renaming any of them breaks that lookup.
	 */
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay1RequestId;
	
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay2RequestId;
	
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay3RequestId;
	
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay4RequestId;
	
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay5RequestId;
	
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay6RequestId;
	
	@Column(type = Column.Type.BigInt)
	private Long weatherDetailDay7RequestId;
	
	public Weather(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns the first row whose weatherRequestId equals requestId, or null when there is none.
	 */
	public static Weather findWithRequestId(Context context, long requestId)
	{
		Weather weather;
		
		weather = (Weather) DatabaseManager.getEntityManager(context).getRepository(Weather.class).findOneBy(new Where("weatherRequestId", requestId), null);
		if (weather != null)
		{	
			String city = weather.getWeatherCity();
			OrderBy[] orders = {new OrderBy("weatherId", "DESC")};
			// the result of this lookup is not used; the first match is returned
			DatabaseManager.getEntityManager(context).getRepository(Weather.class).findOneBy(new Where("weatherCity",  city), orders);
		}
		return weather;
	}
	
	/**
	 * Looks up a row by its primary key and returns it, or null.
	 */
	public static Weather findWithWeatherId(Context context, long weatherId)
	{
		Weather weather;
		
		weather = (Weather) DatabaseManager.getEntityManager(context).getRepository(Weather.class).findOneBy(new Where("weatherId", weatherId), null);
		if (weather != null)
		{	
			String city = weather.getWeatherCity();
			OrderBy[] orders = {new OrderBy("weatherId", "DESC")};
			// the result of this lookup is not used; the first match is returned
			DatabaseManager.getEntityManager(context).getRepository(Weather.class).findOneBy(new Where("weatherCity",  city), orders);
		}
		return weather;
	}
	
	/**
	 * The match is on the exact stored text, so after updateNameCityWeather a search for "Paris"
	 * does not find a row stored as "Paris, France".
	 */
	public static Weather findWithWeatherCityName(Context context, String cityName)
	{
		Weather weather;
		
		weather = (Weather) DatabaseManager.getEntityManager(context).getRepository(Weather.class).findOneBy(new Where("weatherCity", cityName), null);
		return weather;
	}
	
	/**
	 * Builds the column name from the day number, e.g. 3 gives "weatherDetailDay3RequestId"; only
	 * 1 to 7 name a column declared here.
	 */
	public static Weather findWithRequestIdAndDayNumber(Context context, long requestId, int dayNumber)
	{
		Weather weather;
		
		// String.valueOf adds no padding, so day 1 gives "Day1" and never "Day01".
		String columnName = "weatherDetailDay".concat(String.valueOf(dayNumber)).concat("RequestId");
		weather = (Weather) DatabaseManager.getEntityManager(context).getRepository(Weather.class).findOneBy(new Where(columnName, requestId), null);
		return weather;
	}
	
	/**
	 * Combines the names as city then country, e.g. "Lyon" and "France" give "Lyon, France", and
	 * persists the row at once.
	 */
	public static void updateNameCityWeather(Context context, Weather w, String country, String city)
	{
		w.setWeatherCity(city + ", " + country);
		
		DatabaseManager.getEntityManager(context).persist(w);
	}
	
	public long getWeatherId()
	{
		return weatherId;
	}
	
	public void setWeatherId(long weatherId)
	{
		this.dynamicSetter(weatherId);
	}
		
	public String getWeatherCity()
	{
		return weatherCity;
	}

	public void setWeatherCity(String weatherCity)
	{
		this.dynamicSetter(weatherCity);
	}

	public long getWeatherRequestId()
	{
		return weatherRequestId;
	}
	
	public void setWeatherRequestId(long weatherRequestId)
	{
		this.dynamicSetter(weatherRequestId);
	}
	
	public Date getWeatherDate()
	{
		return weatherDate;
	}

	public void setWeatherDate(Date weatherDate)
	{
		this.dynamicSetter(weatherDate);
	}

	public boolean getWeatherIsHistory()
	{
		return weatherIsHistory;
	}
	
	public void setWeatherIsHistory(boolean weatherIsHistory)
	{
		this.dynamicSetter(weatherIsHistory);
	}

	public boolean getWeatherIsFavorite()
	{
		return weatherIsFavorite;
	}
	
	public void setWeatherIsFavorite(boolean weatherIsFavorite)
	{
		this.dynamicSetter(weatherIsFavorite);
	}
	
	public boolean getWeatherHasBeenReceived()
	{
		return weatherHasBeenReceived;
	}
	
	public void setWeatherHasBeenReceived(boolean weatherHasBeenReceived)
	{
		this.dynamicSetter(weatherHasBeenReceived);
	}
	
	public boolean getWeatherHasBeenCancelled()
	{
		return weatherHasBeenCancelled;
	}
	
	public void setWeatherHasBeenCancelled(boolean weatherHasBeenCancelled)
	{
		this.dynamicSetter(weatherHasBeenCancelled);
	}
	
	public Boolean getWeatherHasError()
	{
		return weatherHasError;
	}
	
	public void setWeatherHasError(Boolean weatherHasError)
	{
		this.dynamicSetter(weatherHasError);
	}

	public Long getWeatherDetailDay1RequestId()
	{
		return weatherDetailDay1RequestId;
	}

	public void setWeatherDetailDay1RequestId(Long weatherDetailDay1RequestId)
	{
		this.dynamicSetter(weatherDetailDay1RequestId);
	}

	public Long getWeatherDetailDay2RequestId()
	{
		return weatherDetailDay2RequestId;
	}

	public void setWeatherDetailDay2RequestId(Long weatherDetailDay2RequestId)
	{
		this.dynamicSetter(weatherDetailDay2RequestId);
	}

	public Long getWeatherDetailDay3RequestId()
	{
		return weatherDetailDay3RequestId;
	}

	public void setWeatherDetailDay3RequestId(Long weatherDetailDay3RequestId)
	{
		this.dynamicSetter(weatherDetailDay3RequestId);
	}

	public Long getWeatherDetailDay4RequestId()
	{
		return weatherDetailDay4RequestId;
	}

	public void setWeatherDetailDay4RequestId(Long weatherDetailDay4RequestId)
	{
		this.dynamicSetter(weatherDetailDay4RequestId);
	}

	public Long getWeatherDetailDay5RequestId()
	{
		return weatherDetailDay5RequestId;
	}

	public void setWeatherDetailDay5RequestId(Long weatherDetailDay5RequestId)
	{
		this.dynamicSetter(weatherDetailDay5RequestId);
	}

	public Long getWeatherDetailDay6RequestId()
	{
		return weatherDetailDay6RequestId;
	}
	
	/**
	 * May return null, since the coordinates column is nullable.
	 */
	public String getWeatherCoordinates()
	{
		return weatherCoordinates;
	}

	public void setWeatherDetailDay6RequestId(Long weatherDetailDay6RequestId)
	{
		this.dynamicSetter(weatherDetailDay6RequestId);
	}

	public Long getWeatherDetailDay7RequestId()
	{
		return weatherDetailDay7RequestId;
	}

	public void setWeatherDetailDay7RequestId(Long weatherDetailDay7RequestId)
	{
		this.dynamicSetter(weatherDetailDay7RequestId);
	}
	
	public void setWeatherCoordinates(String weatherCoordinates)
	{
		this.dynamicSetter(weatherCoordinates);
	}

	/**
	 * Builds a row for cityName that is already marked received, favorite and history, not
	 * cancelled and without error, dated now, then persists it and returns it.
	 */
	public static Weather getDefaultWeather(Context context, String cityName)
	{
		Weather w = new Weather(context);
		w.setWeatherCity(cityName);
		w.setWeatherDate(new Date());
		w.setWeatherHasBeenCancelled(false);
		w.setWeatherHasBeenReceived(true);
		w.setWeatherHasError(false);
		// Sets row id 1 and request id 1 explicitly, so findWithWeatherId or findWithRequestId
		// called with 1 match the values set here.
		w.setWeatherId(1);
		w.setWeatherIsFavorite(true);
		w.setWeatherIsHistory(true);
		w.setWeatherRequestId(1);
		// Persisted before returning, so callers receive a row that has already been saved.
		DatabaseManager.getEntityManager(context).persist(w);
		return w;
	}
}
