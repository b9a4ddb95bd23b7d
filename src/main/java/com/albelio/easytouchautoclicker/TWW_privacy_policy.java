/*
 * Shows the privacy policy page named by the "policy" string resource inside a WebView, with
 * JavaScript and built-in zoom turned on. The screen stays awake, and a back icon closes it like
 * the system back key.
 */
package com.albelio.easytouchautoclicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

public class TWW_privacy_policy extends Activity {
    WebView wv;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tww_activity_privacy_policy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wv = findViewById(R.id.wv);
        back = findViewById(R.id.back);
        WebSettings webSettings = wv.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Installing a client keeps links that are tapped inside this WebView instead of handing
        // them to an external browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getResources().getString(R.string.policy));


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default, which returns false and lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
