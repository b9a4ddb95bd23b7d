/*
 * Shows the settings screen for the single-target clicker: a toggle and a button that start or
 * stop TWW_FloatingViewService, plus fields for run duration and clicks per second. onCreate
 * restores the on/off state from the "myprefs" store and the two numbers from
 * TWW_FloatingViewService.settings, then attaches listeners. Both the toggle and the button take
 * the same steps: stop any running service, write the mode flags, then start or stop the service.
 * The text watchers write each edit back to the service's settings and to static fields that other
 * classes can read, so the service's settings must exist before this screen opens.
 */
package com.albelio.easytouchautoclicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class TWW_SingleScreen extends Activity {
    /**
     * Static so other classes can reach the toggle without a reference to this activity.
     */
    public static ToggleButton single;
    TextView single_target,title0;
    public static int clickpersecond;
    public static double duration_time;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private EditText Duration_Edt, Interval_Edt;
    TextView txt1, txt2;
    /**
     * Full duration in milliseconds, while duration_time holds half of it.
     */
    public static  double duration_time1;
    Button single1;
    /**
     * Mirrors the "first" preference and decides whether the next button press enables or disables
     * the service.
     */
    boolean first = false;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tww_single_screen);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        title0 = findViewById(R.id.title0);

        // The editor writes to the same "myprefs" file that prefs reads, so values committed here
        // are seen on the next onCreate.
        editor = getSharedPreferences("myprefs", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        first = prefs.getBoolean("first", false);
        single = findViewById(R.id.single);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        Duration_Edt = findViewById(R.id.duration_edt);
        Interval_Edt = findViewById(R.id.interval_edt);
        single1 = findViewById(R.id.single1);

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scales the back icon against a 1080-pixel-wide reference: a 720-pixel screen gives
        // 720*90/1080 = 60 px square and a margin of 40*720/1080 = 26 px after integer division.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 /1080, getResources().getDisplayMetrics().widthPixels * 90 /1080);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(getResources().getDisplayMetrics().widthPixels *  40 /1080, 0, 0, 0);
        back.setLayoutParams(layoutParams);



        // Restores the last on/off state. The label reads "Enable" while the service is on and
        // "Disable" while it is off.
        if (first == true) {
            single.setChecked(true);
            single.setBackgroundResource(R.drawable.toggle_on);
            single1.setText("Enable");
        } else {
            single.setChecked(false);
            single.setBackgroundResource(R.drawable.toggle_off);
            single1.setText("Disable");
        }
        single1.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The branch is chosen by the in-memory flag, not by the toggle's checked state.
                if (!first) {
                        // Any service already running is stopped first, and exceptions are
                        // swallowed so the fresh start below still runs.
                        try {
                            TWW_FloatingViewService.check();
                            stopService(new Intent(TWW_SingleScreen.this, TWW_FloatingViewService.class));

                        } catch (Exception e) {
                        }
                    // "single" is set and "second" cleared together, marking this screen's mode as
                    // the active one.
                    editor.putBoolean("single", true);
                    editor.putBoolean("first", true);
                    editor.putBoolean("second", false);
                    // commit writes synchronously, so the flags are on disk before startService
                    // runs.
                    editor.commit();
                    single.setBackgroundResource(R.drawable.toggle_on);
                    startService(new Intent(TWW_SingleScreen.this, TWW_FloatingViewService.class));
                    first = true;
                    single1.setText("Enable");
                } else {
                    TWW_FloatingViewService.check();
                    editor.putBoolean("first", false);
                    editor.commit();
                    single.setBackgroundResource(R.drawable.toggle_off);
                    stopService(new Intent(TWW_SingleScreen.this, TWW_FloatingViewService.class));
                    first = false;
                    single1.setText("Disable");
                }
            }
        });

        single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same start path as the button, driven by the toggle's checked state.
                if (isChecked) {
                    try {
                        TWW_FloatingViewService.check();
                        stopService(new Intent(TWW_SingleScreen.this, TWW_FloatingViewService.class));
                    } catch (Exception ignored) {
                    }
                    editor.putBoolean("single", true);
                    editor.putBoolean("first", true);
                    editor.putBoolean("second", false);
                    editor.commit();
                    single.setBackgroundResource(R.drawable.toggle_on);
                    startService(new Intent(TWW_SingleScreen.this, TWW_FloatingViewService.class));
                    first = true;
                    single1.setText("Enable");
                } else {
                    // Unlike the enable path, this call is not wrapped in a try.
                    TWW_FloatingViewService.check();
                    editor.putBoolean("first", false);
                    editor.commit();
                    single.setBackgroundResource(R.drawable.toggle_off);
                    stopService(new Intent(TWW_SingleScreen.this, TWW_FloatingViewService.class));
                    first = false;
                    single1.setText("Disable");
                }
            }
        });



        // A stored value of -1, which is also the default when the key is missing, means no
        // duration, so the field is left blank.
        if (TWW_FloatingViewService.settings.getInt("duration", -1) >= 0) {
            Duration_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("duration", -1)));
        } else {
            Duration_Edt.setText(null);
        }
        // 30 is the fallback rate, so the field stays empty then. The static starts at 0, so on
        // the first open the saved rate is shown.
        if (clickpersecond == 30) {
            Interval_Edt.setText(null);
        } else {
            Interval_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("clickpersecond", 30)));
        }
        // Puts the cursor at the end of the restored text. Watchers are added afterwards so
        // restoring the fields does not write the settings back.
        Duration_Edt.setSelection(Duration_Edt.getText().length());
        Interval_Edt.setSelection(Interval_Edt.getText().length());
        Duration_Edt.addTextChangedListener(new DurationWatcher());
        Interval_Edt.addTextChangedListener(new IntervalWatcher());
    }

    class DurationWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // ParseDouble returns 0.0 for empty or unparsable text, so those cases fall through to
            // the -1 reset below.
            if (ParseDouble(Duration_Edt.getText().toString()) > 0.0) {
                // Seconds become milliseconds and are then halved: typing "2" gives duration_time1
                // = 2000 and duration_time = 1000.
                duration_time = Double.parseDouble(Duration_Edt.getText().toString()) * 1000.0;
                if (duration_time / 2.0 == 0.0) {
                    duration_time = (duration_time / 2.0) - 0.5;
                } else {
                    duration_time /= 2.0;
                }
                duration_time1 = Double.parseDouble(Duration_Edt.getText().toString()) * 1000.0;
                final SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("duration", Integer.parseInt(Duration_Edt.getText().toString()));
                editor.apply();
                // Returns early so the reset below runs only for missing or non-positive input.
                return;
            }
            duration_time = -1.0;
            final SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
            editor.putInt("duration", -1);
            editor.apply();
        }
    }

    /**
     * Returns -1 instead of throwing, which the interval watcher treats like an empty field.
     */
    int ParseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns 0.0 on failure, so blank or non-numeric text counts as "no duration".
     */
    double ParseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0.0;
        }
    }

    class IntervalWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Values above 50 are clamped. Setting the text to "50" fires this watcher again, and
            // that second pass takes the > 0 branch with 50.
            if (ParseInt(Interval_Edt.getText().toString()) > 50) {
                Interval_Edt.setText("50");
                clickpersecond = 50;
                final SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("clickpersecond", 50);
                editor.apply();
                Toast.makeText(getApplicationContext(), "Max click per second : 50 ", Toast.LENGTH_SHORT).show();
            } else if (ParseInt(Interval_Edt.getText().toString()) > 0) {
                clickpersecond = Integer.parseInt(Interval_Edt.getText().toString());
                final SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("clickpersecond", Integer.parseInt(Interval_Edt.getText().toString()));
                editor.apply();
            } else {
                clickpersecond = 30;
                final SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("clickpersecond", 30);
                editor.apply();
            }
        }
    }
}
