/*
 * Plays a live HLS stream full screen in a VideoView, with no title bar, the screen kept on and
 * night mode forced off. onCreate starts one playlist address. onRestart runs when the stopped
 * activity returns; it reloads the layout and starts a different address, so playback after a
 * return uses that second stream. onLiveBack opens the live activity.
 */
package com.example.kuban24;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class Full_screen extends AppCompatActivity{




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This must run before setContentView, because Android throws if a window feature is
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_full_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        VideoView player = findViewById(R.id.player12);
        String httpLiveUrl = "http://stream.news-channel.example/app/stream/playlist.m3u8";

        player.setVideoURI(Uri.parse(httpLiveUrl));
        player.requestFocus();
        player.start();

    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // The content view already exists from onCreate, so no window feature may be requested here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The new content view replaces the old one, so the player has to be looked up again
        // rather than reused.
        setContentView(R.layout.activity_full_screen);

        VideoView player = findViewById(R.id.player12);
        String httpLiveUrl = "https://stream.news-channel.example:1500/hls/stream.m3u8";
        player.setVideoURI(Uri.parse(httpLiveUrl));
        player.requestFocus();
        player.start();

    }

    public void onLiveBack(View view) {
        Intent intent = new Intent(this, live.class);
        startActivity(intent);
    }




}
