/*
 * Checks DailyReport against the answer log. Reached through MainActivity's button, it lists each
 * logged time with a yes or no image. It then sums up today's date with the count of yes answers
 * over all answers. An empty log leaves both the list and the summary blank.
 */
package com.obdalio.water;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obdalio.water.Host.app;
import static com.obdalio.water.Host.follow;
import static com.obdalio.water.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

	/**
	 * Builds one row view from the list's adapter. It passes the drawable's resource id back
	 * through image[0] as a second result and returns the row's time text.
	 */
	private static String row(ListView list, int position, int[] image) {
		View view = list.getAdapter().getView(position, null, list);
		image[0] = shadowOf(((ImageView) view.findViewById(R.id.yesnoimage)).getDrawable()).getCreatedFromResId();
		return ((TextView) view.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void reportListsEachAnswerAndCountsTheYes() {
		Database db = new Database(app()).open();
		db.insert("6 : 00 AM", "Y");
		db.insert("6 : 30 AM", "N");
		db.insert("7 : 00 AM", "Y");
		db.close();
		// The main screen is opened after the inserts, so the report it leads to reads all three
		// rows.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button3).performClick();
		DailyReport report = follow(main, DailyReport.class);

		ListView list = report.findViewById(R.id.list1);
		assertEquals(3, list.getAdapter().getCount());
		int[] image = new int[1];
		assertEquals("6 : 00 AM", row(list, 0, image));
		assertEquals(R.drawable.yes, image[0]);
		assertEquals("6 : 30 AM", row(list, 1, image));
		assertEquals(R.drawable.no, image[0]);
		Calendar today = Calendar.getInstance();
		// The date is day/month/year with the month counted from 1. The answers Y, N, Y give "2 /
		// 3".
		assertEquals("(" + today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
				+ today.get(Calendar.YEAR) + ")  " + report.getString(R.string.youperformed) + " 2 / 3",
				((TextView) report.findViewById(R.id.youperformed)).getText().toString());
	}

	@Test
	public void emptyLogFillsNeitherListNorSummary() {
		DailyReport report = open(DailyReport.class, new Intent());
		// An empty log sets no adapter at all, rather than an empty one.
		assertNull(((ListView) report.findViewById(R.id.list1)).getAdapter());
		assertEquals("", ((TextView) report.findViewById(R.id.youperformed)).getText().toString());
	}
}
