// Stand-in for the video player activity of com.flipkart.youtubeview (not served here): it plays
// nothing and shows the id of the video it was asked to play.
package com.flipkart.youtubeview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // The apiKey extra is never read, whereas the library's activity hands it to the YouTube
        // player.
        text.setText("Video " + getIntent().getStringExtra("videoId"));
        setContentView(text);
    }
}
