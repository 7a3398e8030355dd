/*
 * Shows a bundled HTML page in a WebView added to the shared placeholder. The "tital" extra
 * chooses the page and also becomes the toolbar title.
 */
package com.quavoto.artandcraft.Activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavoto.artandcraft.R;

/** The help page or the privacy policy, by the "tital" extra, from the app's own assets. */
public class WebprivcyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Main2Activity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_acivity);
        String tital = getIntent().getStringExtra("tital");
        VadioListAcitvity.setUpToolbar(this, tital);
        WebView webView = new WebView(this);
        ((ViewGroup) findViewById(R.id.your_placeholder)).addView(webView);
        // Only the exact text "Help" selects help.html; any other value, including a missing
        // extra, loads privacy.html. equals is called on the literal, so a null extra does not
        // throw.
        webView.loadUrl("file:///android_asset/" + ("Help".equals(tital) ? "help.html" : "privacy.html"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
