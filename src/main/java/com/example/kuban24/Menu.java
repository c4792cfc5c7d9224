/*
 * Menu screen. On create, a background thread fetches a version text with Jsoup and posts it to a
 * TextView on the UI thread. onWeb and onKuban24 choose a page by the clicked view's id and open
 * it with ACTION_VIEW. The other handlers start app activities or open fixed pages. onKuban24
 * compares the fetched text with VERS, and for the two update entries it opens the address ending
 * in .php when they match and the .apk address otherwise.
 */
package com.example.kuban24;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Menu extends AppCompatActivity {

    /**
     * Compared as text with whatever the version TextView holds when the user clicks, so a fetch
     * that failed or has not finished also counts as a mismatch unless the layout text equals it.
     */
    private static final String VERS = "000000012";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        new Thread(new Runnable() {

            public void run() {

                try {
                    // Runs off the UI thread because a network call on it throws
                    // NetworkOnMainThreadException. Jsoup parses the reply as HTML, and text()
                    // returns its visible text with whitespace normalized.
                    Document doc = Jsoup.connect("https://app.news-channel.example/ver.txt").get();
                    final String resultDoc = doc.text();
                    // Views may only be changed on the UI thread, so the result is posted back
                    // there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            TextView versionView = findViewById(R.id.textView222);
                            versionView.setText(resultDoc);
                        }
                    });


                } catch (IOException e) {
                    // On failure the TextView keeps its layout text, and onKuban24 compares that
                    // text against VERS instead.
                    e.printStackTrace();
                }
            }

        }).start();

    }

    public void onVideo(View view) {
        Intent intent = new Intent(this,Video.class);
        startActivity(intent);
    }

    public void onMenu(View view) {
        Intent intent = new Intent(this,Menu.class);
        startActivity(intent);
    }


    public void onReturn(View view) {
        // Runs the normal back handling, the same as pressing back.
        super.onBackPressed();
    }

    public void onMain(View view) {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }

    public void onLive(View view) {
        Intent intent = new Intent(this,live.class);
        startActivity(intent);
    }

    public void onSend(View view) {

        Intent intent = new Intent(this,SendNews.class);
        startActivity(intent);
    }

    public void onWeb(View view) {

        String page = "";
        // Switching on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in a library module.
        switch(view.getId()) {

            case R.id.imageView20:
                page = "https://ok.ru/newschannel";
                break;
            case R.id.imageView21:
                page = "https://vk.com/newschannel_tv";
                break;
            case R.id.imageView34:
                page = "https://www.youtube.com/user/regionaltv";
                break;
            case R.id.imageView35:
                page = "https://rutube.ru/channel/100000/";
                break;
            case R.id.imageView37:
                page = "https://t-do.ru/newschannel";
                break;
            case R.id.imageView38:
                page = "https://zen.yandex.ru/newschannel";
                break;
            case R.id.imageView39:
                page = "https://www.tiktok.com/@newschannel_life";
                break;
        }

        // ACTION_VIEW with an http or https Uri lets the system choose a browser or an app that
        // handles the link.
        Intent intent_brows = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        startActivity(intent_brows);

    }

    public void onTg(View view) {

        String web_url = "https://telegram.im/@newschannel";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web_url));
        startActivity(intent);
    }

    public void onWww(View view) {

        String web_url = "https://news-channel.example/news";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web_url));
        startActivity(intent);
    }

    public void onYoutube(View view) {

        String web_url = "https://rutube.ru/channel/100000/";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web_url));
        startActivity(intent);
    }

    public void onArticles(View view) {

        String web_url = "https://news-channel.example/articles";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web_url));
        startActivity(intent);
    }

    public void onKuban24(View view) {

        String page = "";
        TextView versionView =  findViewById(R.id.textView222);
        // Read at click time, so the result depends on whether the background fetch has already
        // replaced the text.
        final String ver = versionView.getText().toString();
        String url_ver = "https://app.news-channel.example/ver_no.php";
        // Exact string equality: any difference at all, even in whitespace or leading zeros,
        // selects the .apk address.
        if(!ver.equals(VERS)){
            url_ver = "https://app.news-channel.example/newschannel.apk";
        }

        // Text labels and icons come in pairs that open the same page. For example, textView12 and
        // imageView22 both open the news list, and textView23 and imageView33 both open url_ver.
        switch(view.getId()) {

            case R.id.textView12:
                page = "https://news-channel.example/news";
                break;
            case R.id.textView13:
                page = "https://news-channel.example/news/proisshestviya";
                break;
            case R.id.textView14:
                page = "https://news-channel.example/news/power";
                break;
            case R.id.textView15:
                page = "https://news-channel.example/news/society";
                break;
            case R.id.textView16:
                page = "https://news-channel.example/news/economic";
                break;
            case R.id.textView17:
                page = "https://news-channel.example/news/sport";
                break;
            case R.id.textView18:
                page = "https://news-channel.example/news/culture";
                break;
            case R.id.textView19:
                page = "https://news-channel.example/articles";
                break;
            case R.id.textView20:
                page = "https://news-channel.example/photos";
                break;
            case R.id.textView21:
                page = "https://news-channel.example/videos";
                break;
            case R.id.textView22:
                page = "https://news-channel.example/tv";
                break;
            case R.id.textView23:
                page = url_ver;
                break;
            case R.id.imageView22:
                page = "https://news-channel.example/news";
                break;
            case R.id.imageView23:
                page = "https://news-channel.example/news/proisshestviya";
                break;
            case R.id.imageView24:
                page = "https://news-channel.example/news/power";
                break;
            case R.id.imageView25:
                page = "https://news-channel.example/news/society";
                break;
            case R.id.imageView26:
                page = "https://news-channel.example/news/economic";
                break;
            case R.id.imageView27:
                page = "https://news-channel.example/news/sport";
                break;
            case R.id.imageView28:
                page = "https://news-channel.example/news/culture";
                break;
            case R.id.imageView29:
                page = "https://news-channel.example/articles";
                break;
            case R.id.imageView30:
                page = "https://news-channel.example/photos";
                break;
            case R.id.imageView31:
                page = "https://news-channel.example/videos";
                break;
            case R.id.imageView32:
                page = "https://news-channel.example/tv";
                break;
            case R.id.imageView33:
                page = url_ver;
                break;
        }
        Intent intent_brows = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        startActivity(intent_brows);
    }

    }
