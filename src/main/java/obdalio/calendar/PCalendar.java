package obdalio.calendar;

import java.util.Calendar;

/** Today's date, read from the device clock. */
public class PCalendar {

	public static int getDate() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** 1 for January to 12 for December. */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
