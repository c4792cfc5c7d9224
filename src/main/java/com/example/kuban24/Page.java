/*
 * Shows one news item passed in through the launching intent's extras: the title, the text, a date
 * reformatted for display and an optional image that the inner download task fetches off the main
 * thread. The other public methods take a View and act as click handlers. They start other
 * screens, copy or share the item's "page" extra, or open fixed external pages. Each handler that
 * needs an extra reads it again from the intent, so the class keeps no fields of its own.
 */
package com.example.kuban24;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);


        // Forces light mode after the layout is set; the setting is app-wide, so later screens are
        // affected too.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String datenews = bundle.getString("date");
        String textnews = bundle.getString("text");
        String image = bundle.getString("image");
        String titlenews = bundle.getString("title");
        // An English locale lets the weekday and month abbreviations of the RSS-style date parse
        // whatever the device language is, and the zone field accepts offsets such as +0300.
        SimpleDateFormat rssDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss ZZZZZ", Locale.ENGLISH);
        Date date = null;
        try {
            date = rssDateFormat.parse(datenews);
        } catch (ParseException e) {
            e.printStackTrace();
        }

// форматируем в другую строку

        SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd.MM.y HH:mm");
        // If parsing failed, date stays null and the raw string is shown unchanged, so the date
        // field is not left empty.
        String shownDate = date != null ? shownDateFormat.format(date) : datenews;



        TextView titleView = findViewById(R.id.text_title);
        titleView.setText(titlenews);
        TextView dateView = findViewById(R.id.text_date);
        dateView.setText(shownDate);
        TextView textView = findViewById(R.id.text_news);
        textView.setText(textnews);
        // Only the literal "none" skips the download; any other value, including a missing extra,
        // is handed to the task as a URL.
        if (!"none".equals(image)) {
            ImageView imageView = findViewById(R.id.image_news);
            new DownloadImageTask(imageView)
                    .execute(image);
        }
    }

    /**
     * Navigation handlers only start their target screen and never call finish on this one.
     */
    public void onVideo(View view) {

        Intent i = new Intent(this, Video.class);

        // Perform the action on click
        startActivity(i);

    }
    public void onMenu(View view) {
        Intent i = new Intent(this, Menu.class);

        // Perform the action on click
        startActivity(i);

    }
    /**
     * Acts like the system back button, leaving this page.
     */
    public void onReturn(View view) {
        super.onBackPressed();
    }

    public void onMain(View view) {
        Intent i = new Intent(this, MainActivity.class);

        // Perform the action on click
        startActivity(i);

    }

    public void onLive(View view) {
        Intent i = new Intent(this, live.class);

        // Perform the action on click
        startActivity(i);

    }


    public void onSend(View view) {
        Intent i = new Intent(this, SendNews.class);

        // Perform the action on click
        startActivity(i);

    }

    /**
     * Loads a bitmap from a URL on a background thread and hands it to the ImageView on the main
     * thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap>{
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            try {
                // Only the first URL is used; any failure, such as a bad URL, a network error or
                // undecodable data, is logged and yields null.
                InputStream in = new URL(urls[0]).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; a null result clears the image view and leaves it blank.
            bmImage.setImageBitmap(result);
        }
    }
    public void onCopy(View view){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The article link comes from the launching intent, read again on each call.
        String pagenews = bundle.getString("page");
        ClipboardManager  clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "url" is only the clip's label; the copied text is the link itself.
        ClipData clip = ClipData.newPlainText("url", pagenews);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "URL скопирован", Toast.LENGTH_SHORT).show();
    }
    public void onShare(View view){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String pagenews = bundle.getString("page");

        // Sends the link as plain text with ACTION_SEND and lets the system pick the receiving
        // app, without forcing a chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,pagenews);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    public void onYandex(View view){
        // Opens a fixed external page in whichever app handles the link; the handlers below follow
        // the same pattern.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://yandex.ru/news/?favid=14142&from=rubric"));
        startActivity(browserIntent);
    }
    public void onGoogle(View view){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.google.com/publications/CAAiENP8WfsjdBKTHPUIMqtuzjgqFAgKIhDT_Fn7I3QSkxz1CDKrbs44?hl=ru&gl=RU&ceid=RU%3Aru"));
        startActivity(browserIntent);
    }

    public void onTelegram(View view){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/newschannel"));
        startActivity(browserIntent);
    }

    public void onYoutube(View view){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://rutube.ru/channel/944278/"));
        startActivity(browserIntent);
    }

    public void onArticles(View view){
        // Same pattern, with this app's articles page as the target.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news-channel.example/articles"));
        startActivity(browserIntent);
    }
}
