package unnamed;

/**
 * Told the index of a weather entry swiped away in WeatherHomeFragment's lists.
 */
interface HistoryActionListener {
	void onItemRemove(int index);
}
