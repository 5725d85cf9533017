/*
 * Holds twelve fixed calendar dates, paired as consecutive days from September to December, which
 * SportNotifier reads as its match days; months use the zero-based Calendar constants.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Raw ArrayList, so each element comes back as Object and readers must cast it to Calendar.
 */
final class MatchDayCalendars extends ArrayList {
    MatchDayCalendars() {
        add(new GregorianCalendar(2015, Calendar.SEPTEMBER, 15));
        add(new GregorianCalendar(2015, Calendar.SEPTEMBER, 16));
        add(new GregorianCalendar(2015, Calendar.SEPTEMBER, 29));
        add(new GregorianCalendar(2015, Calendar.SEPTEMBER, 30));
        add(new GregorianCalendar(2015, Calendar.OCTOBER, 20));
        add(new GregorianCalendar(2015, Calendar.OCTOBER, 21));
        add(new GregorianCalendar(2015, Calendar.NOVEMBER, 3));
        add(new GregorianCalendar(2015, Calendar.NOVEMBER, 4));
        add(new GregorianCalendar(2015, Calendar.NOVEMBER, 24));
        add(new GregorianCalendar(2015, Calendar.NOVEMBER, 25));
        add(new GregorianCalendar(2015, Calendar.DECEMBER, 8));
        add(new GregorianCalendar(2015, Calendar.DECEMBER, 9));
    }
}
