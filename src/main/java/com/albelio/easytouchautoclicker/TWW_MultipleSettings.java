/*
 * Lets the user edit clicks per second, run duration and swipe duration, and saves each change at
 * once. The values go to the shared preferences held by TWW_FloatingViewService and to static
 * fields. onCreate fills the three fields from those preferences before it attaches the watchers.
 * Each watcher parses its field in afterTextChanged, clamps or defaults the value, then writes it
 * with apply. TWW_FloatingViewService.settings is read directly, so it must be non-null when this
 * activity is created.
 */
package com.albelio.easytouchautoclicker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TWW_MultipleSettings extends Activity {
	public static boolean test_flag = false;
	public static double start_time, interval;
	/**
	 * duration_time is in milliseconds, or -1 when no positive duration is entered;
	 * swipe_duration_time holds the swipe length as it was typed.
	 */
	public static double duration_time, duration_time1, swipe_duration_time;
	public EditText Duration_Edt, Interval_Edt, Swipe_Duration_Edt;

	/**
	 * Clicks per second, kept between 1 and 50 by IntervalWatcher and set to 30 when the field is
	 * empty or not positive.
	 */
	public static int clickpersecond;
	TextView txt1, txt2, txtswipe;
	ImageView back;
	RelativeLayout head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tww_multiple_settings);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		txt1 = findViewById(R.id.txt1);
		txt2 = findViewById(R.id.txt2);
		txtswipe = findViewById(R.id.txtswipe);

		Duration_Edt = findViewById(R.id.duration_edt);
		Interval_Edt = findViewById(R.id.interval_edt);
		// Time this screen opened, in milliseconds since the epoch.
		start_time = System.currentTimeMillis();

		TextView title0 = findViewById(R.id.title0);
		head = findViewById(R.id.head);
		// Header sized relative to a 1080x1920 reference screen
		head.setLayoutParams(
				new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080,
						getResources().getDisplayMetrics().heightPixels * 150 / 1920));

		back = findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The back button is a square 90/1080 of the screen width with a left margin of 40/1080,
		// e.g. 90 px and 40 px on a 1080 px wide screen.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 90 / 1080,
				getResources().getDisplayMetrics().widthPixels * 90 / 1080);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0, 0, 0);
		back.setLayoutParams(param);

		// A stored duration of -1, which is also the default when none is saved, leaves the field
		// empty.
		if (TWW_FloatingViewService.settings.getInt("duration", -1) >= 0) {
			Duration_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("duration", -1)));
		} else {
			Duration_Edt.setText(null);
		}

		// A current rate of 30 shows as an empty field, since that is the value IntervalWatcher
		// assigns to empty input; any other rate shows the stored value, or 30 if none is stored.
		if (clickpersecond == 30) {
			Interval_Edt.setText(null);
		} else {
			Interval_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("clickpersecond", 30)));
		}

		Duration_Edt.setSelection(Duration_Edt.getText().length());
		Interval_Edt.setSelection(Interval_Edt.getText().length());

		// Watchers are added after the fields are filled, so filling them does not write back to
		// the preferences.
		Duration_Edt.addTextChangedListener(new DurationWatcher());
		Interval_Edt.addTextChangedListener(new IntervalWatcher());

		Swipe_Duration_Edt = findViewById(R.id.swipe_duration_edt);
		Swipe_Duration_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("swipe_duration", 300)));
		swipe_duration_time = TWW_FloatingViewService.settings.getInt("swipe_duration", 300);
		Swipe_Duration_Edt.setSelection(Swipe_Duration_Edt.getText().length());

		Swipe_Duration_Edt.addTextChangedListener(new SwipeDurationWatcher());
	}

	// Returns -1 when the text is not a valid integer
	public int ParseInt(String val) {
		// Empty text and null also give -1, which IntervalWatcher treats like any other
		// non-positive value.
		int s = -1;
		try {
			s = Integer.parseInt(val);
		} catch (Exception ex) {
			s = -1;
		}
		return s;
	}

	// Returns 0 when the text is not a valid number
	public double ParseDouble(String val) {
		double s = 0;
		try {
			s = Double.parseDouble(val);
		} catch (Exception ex) {
			s = 0;
		}
		return s;
	}

	class SwipeDurationWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Text that is not a number, including an empty field, falls back to 300; a
				// decimal such as 250.7 is stored as 250 by the int cast.
				swipe_duration_time = Double.parseDouble(Swipe_Duration_Edt.getText().toString());
			} catch (NumberFormatException ve) {
				swipe_duration_time = 300;
			}
			SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
			editor.putInt("swipe_duration", (int) swipe_duration_time);
			editor.apply();
		}
	}

	class IntervalWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Values above 50 are clamped: setText("50") fires this watcher again, and that second
			// pass takes the next branch and stores 50 once more.
			if (ParseInt(Interval_Edt.getText().toString()) > 50) {
				Interval_Edt.setText("50");
				clickpersecond = 50;
				SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
				editor.putInt("clickpersecond", 50);
				editor.apply();
				Toast.makeText(getApplicationContext(), "Max click per second : 50 ", Toast.LENGTH_LONG).show();

			} else if (ParseInt(Interval_Edt.getText().toString()) > 0) {
				clickpersecond = Integer.parseInt(Interval_Edt.getText().toString());
				SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
				editor.putInt("clickpersecond", Integer.parseInt(Interval_Edt.getText().toString()));
				editor.apply();
			} else {
				clickpersecond = 30;
				SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
				editor.putInt("clickpersecond", 30);
				editor.apply();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	class DurationWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Non-numeric, empty, zero or negative text gives -1 in both places, and a positive
			// number of seconds such as 5 gives duration_time 5000 ms and stores 5.
			if (ParseDouble(Duration_Edt.getText().toString()) > 0) {
				duration_time = Double.parseDouble(Duration_Edt.getText().toString()) * 1000;
				SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
				editor.putInt("duration", Integer.parseInt(Duration_Edt.getText().toString()));
				editor.apply();

			} else {
				duration_time = -1;
				SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
				editor.putInt("duration", -1);
				editor.apply();
			}
		}
	}
}
