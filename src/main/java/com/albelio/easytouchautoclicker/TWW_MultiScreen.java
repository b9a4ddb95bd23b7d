/*
 * Lets the user switch multi-target mode on and off, edit its timing values, and see a native ad
 * and an interstitial ad around those actions. The toggle and the Enable/Disable button choose
 * between two paths. The enable path clears the "single" and "first" flags in "myprefs", sets
 * "second", sets TWW_SharedPreference.multiEnabled and starts TWW_FloatingViewService. The disable
 * path clears "second", resets the flag and stops the service. Save first saves targets and then
 * always takes the disable path. Three TextWatchers turn the edit fields into static fields and
 * into entries in the service's settings preferences.
 */
package com.albelio.easytouchautoclicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for multi-target mode. It mirrors TWW_SharedPreference.multiEnabled in the toggle and
 * button, starts or stops TWW_FloatingViewService, and writes duration, click rate and swipe
 * duration into TWW_FloatingViewService.settings as the fields are edited.
 */
public class TWW_MultiScreen extends Activity {

    public WindowManager mWindowManager;
    /**
     * duration_time is in milliseconds, or -1 when no positive duration is entered.
     * swipe_duration_time is the raw field value. start_time is stamped each time onCreate runs.
     */
    public static double duration_time, swipe_duration_time, start_time;
    /**
     * Holds 30 whenever the interval field is empty or not positive, so onCreate treats 30 as
     * "leave the field blank". It starts at 0 before any edit, so the first open shows the stored
     * value.
     */
    public static int clickpersecond;
    LayoutInflater inflater;
    TextView title0, txt1, txt2, txtswipe, multi_target;
    Button save, single1;
    boolean second = false;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    FrameLayout frameLayout;
    public static int startCnt;
    public static ToggleButton multiple;
    private EditText Duration_Edt, Interval_Edt, Swipe_Duration_Edt;
    ImageView back;
    /**
     * Passed to loadAds as the number of native ads to request.
     */
    public static final int NUMBER_OF_ADS=1;
    private FrameLayout flNativeAds;
    private UnifiedNativeAdView nativeAdView;
    private AdLoader adLoader;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    InterstitialAd interstitialAd;
    private AdView mAdView;
    private UnifiedNativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tww_multi_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before the button listeners are clicked, because both call
        // interstitialAd.isLoaded() and would fail on a null field.
        loadInterstitial();
        // The editor and prefs point at the same private "myprefs" file, so the flags written by
        // the click paths are what prefs reads on the next launch.
        editor =getSharedPreferences("myprefs",MODE_PRIVATE).edit();
        prefs = getSharedPreferences("myprefs", MODE_PRIVATE);
        second = prefs.getBoolean("second", false);

        multiple = findViewById(R.id.multiple);
        single1 = findViewById(R.id.single1);
        flNativeAds = findViewById(R.id.fl_adplaceholder);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title0 = findViewById(R.id.title0);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txtswipe = findViewById(R.id.txtswipe);
        initNativeAdvanceAds();


        Duration_Edt = findViewById(R.id.duration_edt);
        Interval_Edt = findViewById(R.id.interval_edt);
        Swipe_Duration_Edt = findViewById(R.id.swipe_duration_edt);
        save = findViewById(R.id.save);

        setLayout();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the interstitial is ready, the save work waits until the ad is closed.
                // Otherwise it runs at once. Either way it ends with multi mode off and the
                // service stopped.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // A fresh service object is created just to call saveTargets. check()
                            // runs before the service is stopped.
                            new TWW_FloatingViewService().saveTargets();
                            TWW_FloatingViewService.check();
                            editor.putBoolean("second", false);
                            editor.commit();
                            multiple.setBackgroundResource(R.drawable.toggle_off);
                            second = false;
                            single1.setText("Enable");
                            TWW_SharedPreference.multiEnabled = false;
                            stopService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));
                        }
                    });
                    interstitialAd.show();
                } else {
                    new TWW_FloatingViewService().saveTargets();
                    TWW_FloatingViewService.check();
                    editor.putBoolean("second", false);
                    editor.commit();
                    multiple.setBackgroundResource(R.drawable.toggle_off);
                    second = false;
                    single1.setText("Enable");
                    TWW_SharedPreference.multiEnabled = false;
                    stopService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));
                }

                // Shown as soon as the button is clicked, before the ad closes and before the
                // deferred save work has run.
                Toast.makeText(getApplication(), "Changes Saved", Toast.LENGTH_LONG).show();

            }
        });

        // Runs before the checked-change listener is attached, so these setChecked calls do not
        // start or stop the service.
        if(TWW_SharedPreference.multiEnabled)
        {
            multiple.setChecked(true);
            multiple.setBackgroundResource(R.drawable.toggle_on);
            single1.setText("Enable");

        }
        else
        {
            multiple.setChecked(false);
            multiple.setBackgroundResource(R.drawable.toggle_off);
            single1.setText("Disable");
        }

        single1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same deferral as save. With the ad showing, the toggle decision is made in
                // onAdClosed from multiEnabled as it stands at that moment.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new TWW_FloatingViewService().saveTargets();

                            // Enable path. Any exception from check() is swallowed here, so the
                            // service still starts even if check() throws.
                            if (!TWW_SharedPreference.multiEnabled)
                            { try {
                                TWW_FloatingViewService.check();
                            } catch (Exception e) {}

                                editor.putBoolean("single", false);
                                editor.putBoolean("second", true);
                                editor.putBoolean("first", false);
                                editor.commit();
                                multiple.setBackgroundResource(R.drawable.toggle_on);

                                second = true;

                                single1.setText("Disable");

                                TWW_SharedPreference.multiEnabled = true;
                                startService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));
                            } else
                            {
                                // Disable path. check() is not wrapped here, so an exception would
                                // skip the flag reset and the stopService call.
                                TWW_FloatingViewService.check();
                                editor.putBoolean("second", false);
                                editor.commit();
                                multiple.setBackgroundResource(R.drawable.toggle_off);

                                second = false;

                                single1.setText("Enable");

                                TWW_SharedPreference.multiEnabled = false;

                                stopService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));

                            }

                        }
                    });
                    interstitialAd.show();
                }
                else
                {
                    new TWW_FloatingViewService().saveTargets();
                    if (!TWW_SharedPreference.multiEnabled)
                    {try {
                        TWW_FloatingViewService.check();
                    }catch (Exception e)
                    {}
                        editor.putBoolean("single", false);
                        editor.putBoolean("second", true);
                        editor.putBoolean("first", false);
                        editor.commit();
                        multiple.setBackgroundResource(R.drawable.toggle_on);

                        second = true;

                        single1.setText("Disable");
                        TWW_SharedPreference.multiEnabled = true;
                        startService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));
                    } else
                    {
                        TWW_FloatingViewService.check();
                        editor.putBoolean("second", false);
                        editor.commit();
                        multiple.setBackgroundResource(R.drawable.toggle_off);

                        second = false;
                        single1.setText("Enable");
                        TWW_SharedPreference.multiEnabled = false;
                        stopService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));

                    }
                }
            }
        });

        // Fires only when the checked state actually changes. The button and save paths update
        // only the toggle's background and never its checked state.
        multiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Same enable and disable work as the button paths, without an ad and without
                // saveTargets.
                if (b)
                {
                    try {
                        TWW_FloatingViewService.check();
                    } catch (Exception e){}

                    editor.putBoolean("single", false);
                    editor.putBoolean("second", true);
                    editor.putBoolean("first", false);
                    editor.commit();
                    multiple.setBackgroundResource(R.drawable.toggle_on);
                    TWW_SharedPreference.multiEnabled = true;
                    startService(new Intent(TWW_MultiScreen.this,
                            TWW_FloatingViewService.class));
                }
                else
                {
                    // Unlike the enable branch, an exception from check() here aborts the rest of
                    // the disable steps.
                    TWW_FloatingViewService.check();
                    editor.putBoolean("second", false);
                    editor.commit();
                    multiple.setBackgroundResource(R.drawable.toggle_off);
                    TWW_SharedPreference.multiEnabled = false;
                    stopService(new Intent(TWW_MultiScreen.this, TWW_FloatingViewService.class));
                }
            }
        });


        start_time=System.currentTimeMillis();

        // A stored -1, or a missing key, means no duration, so the field is left empty rather than
        // showing -1.
        if(TWW_FloatingViewService.settings.getInt("duration",-1)>=0)
        {   Duration_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("duration",-1)));
        } else {
            Duration_Edt.setText(null);
        }

        // Example: after the user clears the field, clickpersecond becomes 30, so the field
        // reopens blank even though 30 is stored.
        if (clickpersecond == 30) {

            Interval_Edt.setText(null);
        } else {

            Interval_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("clickpersecond",30)));
        }
        // Puts the cursor at the end of the prefilled text. The watchers are attached only after
        // the fields are filled, so the initial setText calls write nothing back to settings.
        Duration_Edt.setSelection(Duration_Edt.getText().length());
        Interval_Edt.setSelection(Interval_Edt.getText().length());
        Duration_Edt.addTextChangedListener(new DurationWatcher());
        Interval_Edt.addTextChangedListener(new IntervalWatcher());

        // Falls back to 300 when the service settings have no "swipe_duration". The static field
        // is seeded from the same value so it matches the field before any edit.
        Swipe_Duration_Edt.setText(String.valueOf(TWW_FloatingViewService.settings.getInt("swipe_duration",300)));
        swipe_duration_time = TWW_FloatingViewService.settings.getInt("swipe_duration",300);
        Swipe_Duration_Edt.setSelection(Swipe_Duration_Edt.getText().length());
        Swipe_Duration_Edt.addTextChangedListener(new SwipeDurationWatcher());

    }

    /**
     * Each return to the foreground re-syncs the toggle background and button label from
     * TWW_SharedPreference.multiEnabled.
     */
    protected void onResume() {

        super.onResume();
        // The toggle's listener is attached by now. If its checked state differs from
        // multiEnabled, this setChecked fires onCheckedChanged, which reruns the matching start or
        // stop path.
        if (TWW_SharedPreference.multiEnabled)
        {
            multiple.setChecked(true);
            multiple.setBackgroundResource(R.drawable.toggle_on);
            single1.setText("Disable");
        }
        else
        {
            multiple.setChecked(false);
            multiple.setBackgroundResource(R.drawable.toggle_off);
            single1.setText("Enable");
        }



    }

    /**
     * Returns -1 for null, empty or unparsable text, so callers can test "> 0" without handling
     * exceptions. Example: "12" gives 12, "" gives -1, "3.5" gives -1.
     */
    int ParseInt(String v) {
        if (v != null && v.length() <= 0)
            v = null;
        int i = -1;
        try {
            i = Integer.parseInt(v);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Returns 0 for null, empty or unparsable text. Parsing null throws and is caught by the
     * general catch. Example: "2.5" gives 2.5, "x" gives 0.
     */
    double ParseDouble(String v) {
        if (v != null && v.length() <= 0)
            v = null;
        double i = 0;
        try {
            i = Double.parseDouble(v);
        } catch (Exception e) {
        }
        return i;
    }

    void setLayout() {


        // Sizes the buttons against a 1080x1920 reference screen. Example: on a 720x1280 display,
        // width = 362*720/1080 = 241 px and height = 109*1280/1920 = 72 px after integer division.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 362) / (1080), (getResources().getDisplayMetrics().heightPixels * 109) / 1920);
        lp1.gravity = Gravity.CENTER;
        lp1.setMargins(0,20,0,0);
        single1.setLayoutParams(lp1);
        // The same LayoutParams object, including its 20 px top margin, is shared by both buttons.
        save.setLayoutParams(lp1);



    }

    class DurationWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {

            // The field holds seconds. Example: "5" sets duration_time to 5000 and stores 5 under
            // "duration". Empty, "0" or unparsable text stores -1 instead.
            if (ParseDouble(Duration_Edt.getText().toString()) > 0) {

                duration_time = Double.parseDouble(Duration_Edt.getText().toString()) * 1000;
                SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("duration",Integer.parseInt(Duration_Edt.getText().toString()));
                editor.apply();
            } else {

                duration_time = -1;
                SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("duration",-1);
                editor.apply();

            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
    class SwipeDurationWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {

            // Empty or unparsable text falls back to 300 rather than keeping the previous value.
            try {
                swipe_duration_time = Double.parseDouble(Swipe_Duration_Edt.getText().toString());
            } catch (NumberFormatException e) {
                swipe_duration_time=300;
            }
            SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
            // Stored as an int, so a fractional entry is truncated. Example: "250.7" is saved as
            // 250.
            editor.putInt("swipe_duration",(int)swipe_duration_time);
            editor.apply();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }

    class IntervalWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {

            // Values above 50 are clamped. Example: typing "75" replaces the text with "50",
            // stores 50 and shows the toast. Because setText runs inside afterTextChanged, the
            // watcher fires again on "50" and takes the next branch, which writes 50 once more.
            if (ParseInt(Interval_Edt.getText().toString()) > 50) {
                Interval_Edt.setText("50");
                clickpersecond = 50;
                SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("clickpersecond",50);
                editor.apply();
                Toast.makeText(getApplicationContext(), "Max click per second : 50 ", Toast.LENGTH_SHORT).show();
            } else if (ParseInt(Interval_Edt.getText().toString()) > 0) {
                clickpersecond = Integer.parseInt(Interval_Edt.getText().toString());
                SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();
                editor.putInt("clickpersecond", Integer.parseInt(Interval_Edt.getText().toString()));
                editor.apply();
            } else {
                // Empty, zero, negative or unparsable input resets the rate to 30. That value is
                // what makes onCreate show the field blank.
                clickpersecond = 30;


                SharedPreferences.Editor editor = TWW_FloatingViewService.settings.edit();

                editor.putInt("clickpersecond",30);
                editor.apply();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }


    private void initNativeAdvanceAds() {
        // The placeholder stays hidden until an ad has actually been loaded, so no empty ad frame
        // is shown.
        flNativeAds.setVisibility(View.GONE);
        nativeAdView = findViewById(R.id.ad_view);
        // Registers each child view with the ad view under its asset role. populateNativeAdView
        // later fetches them through these getters and casts them to TextView, Button and
        // ImageView.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));


        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        loadNativeAds();
    }

    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // With no icon asset, the icon view becomes INVISIBLE rather than GONE, so the layout
        // keeps its space.
        if (icon == null) {

            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Attaches the ad to the view after its assets are filled in.
        adView.setNativeAd(nativeAd);



    }

    private void loadNativeAds() {


        // Video assets in the native ad start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(this,getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // An ad that arrives while the loader still reports loading is not
                        // displayed. Only a callback that comes after loading has finished shows
                        // the placeholder and fills the view.
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                            // Expect more adLoaded or onAdFailedToLoad callbacks.
                        } else {
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd,nativeAdView);

                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failure is only logged. No new request is started, and the placeholder
                        // stays hidden.
                        Log.e("Softkeyboard"," previous  failed to load. Attempting to load another.");
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                            // Expect more adLoaded or onAdFailedToLoad callbacks.
                        }
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        // The request is built by ConsentSDK rather than by AdRequest.Builder. Loading starts
        // here, and the buttons show the ad only if it has finished loading by the time they are
        // clicked.
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));


    }

}
