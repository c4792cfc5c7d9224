/*
 * Builds the news list. The feed is loaded with HandleXML and each accumulated field is split on
 * blank lines into parallel arrays. For each title, an image, a bold title and a formatted date
 * are added to a LinearLayout, followed by a button that opens more news in a browser. Tapping an
 * image or a title opens Page with that entry's link, date, text, image and title as extras, and
 * each image loads in its own AsyncTask. The other public methods are click handlers that start
 * app activities or open site pages in a browser.
 */
package com.example.kuban24;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private HandleXML feed;



    private String feedUrl = "https://app.news-channel.example/news.xml";
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        feed =  new HandleXML(feedUrl);
        feed.fetchXML();
        // wait until the background thread has parsed the feed
        while (feed.parsingComplete);

        // Entry i of each array is taken to be the same item, and the loop is bounded by titles
        // only, so every other array needs at least as many elements. With an empty feed each
        // array is a single empty string, so the loop still runs once.
        String[] titles = feed.getTitle().split("\n\n");
        String[] images = feed.getImg().split("\n\n");
        String[] links = feed.getLink().split("\n\n");
        String[] dates = feed.getDate().split("\n\n");
        String[] fullTexts = feed.getFullText().split("\n\n");

        LinearLayout newsList =  findViewById(R.id.mainLineImg);
        // density converts dp to pixels. At density 2.0, 220 dp gives 440 px and 42 dp gives 84
        // px, and the int cast drops any fraction.
        final float scale = getResources().getDisplayMetrics().density;
        int imageHeightInPx  = (int) (220 * scale); // Высота изображения новости
        int buttonHeightInPx = (int) (42 * scale);// Высота кнопки

        for (int i = 0; i <titles.length; i++) {

            final ImageView img = new ImageView(this);

            final TextView titleView = new TextView(this);
            final TextView dateView = new TextView(this);

            // HandleXML writes a placeholder address for a missing image, so this only skips an
            // entry whose image string is literally none.
            if(!images[i].equals("none")) {
                // Each task keeps its own ImageView, so a bitmap lands in the view it was started
                // for even when downloads finish out of order.
                new DownloadImageTask(img).execute(images[i]);
            }
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeightInPx));

            titleView.setTextSize(20);
            titleView.setTextColor(Color.parseColor("#000000"));
            titleView.setPadding(0, 15, 0, 15);
            titleView.setTypeface(null, Typeface.BOLD);

            dateView.setTextSize(16);
            dateView.setTextColor(Color.parseColor("#777777"));
            dateView.setPadding(0, 0, 0, 15);

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);// Заполнить картинку

            // Copied into final locals so each pair of click listeners captures this entry's
            // values.
            final  String link =  links[i];// строки передаваемые на новостную страницу
            final   String pubDate =  dates[i]; // Дата
            final   String fullText =  fullTexts[i]; // Весь текст
            final   String image =  images[i]; // Изображение
            final   String title =  titles[i]; // Заголовок новости

            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, Page.class);
                    // The extras page and url carry the same link.
                    intent.putExtra("page", link);
                    intent.putExtra("date", pubDate);
                    intent.putExtra("text", fullText);
                    intent.putExtra("image", image);
                    intent.putExtra("title", title);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, Page.class);
                    intent.putExtra("page", link);
                    intent.putExtra("date", pubDate);
                    intent.putExtra("text", fullText);
                    intent.putExtra("image", image);
                    intent.putExtra("title", title);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
            });

            Date date = null;
            // E and MMM match English day and month abbreviations, and Locale.ENGLISH makes them
            // parse whatever the device language; a mismatch throws ParseException and leaves date
            // null.
            SimpleDateFormat rssDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss ZZZZZ",Locale.ENGLISH);
            try
            {
                date =   rssDateFormat.parse(pubDate);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            // This format uses the device's default locale, and a single y prints the full year
            // rather than two digits.
            SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd.MM.y HH:mm");
            // If parsing failed, the date is shown as it came, as Page does.
            String shownDate = date != null ? shownDateFormat.format(date) : pubDate;

            titleView.setText(titles[i]);
            // These paddings replace the ones set above, so the title ends with no bottom padding
            // and the date gets 20 instead of 15.
            titleView.setPadding(0, 15, 0, 0);
            dateView.setPadding(0, 0, 0, 20);
            dateView.setText(shownDate);

            // The same check as above, so an entry without an image still gets its title and date.
            if(!images[i].equals("none")) {
                newsList.addView(img);
            }

            newsList.addView(titleView);
            newsList.addView(dateView);

        }

        Button more = new Button(this);
        more.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeightInPx));
        more.setText("показать еще");
        more.setTextColor(Color.parseColor("#000000"));
        more.setBackgroundColor(Color.parseColor("#ffffff"));
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(2, 0xFFe3e6f3); //light border with full opacity
        // The bordered drawable replaces the plain white background set just above.
        more.setBackground(border);
        more.setTextSize(16);

        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String more_url = "https://news-channel.example/news/page/3";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(more_url));
                startActivity(intent);
            }
        });
        newsList.addView(more);

    }

    /**
     * Downloads one bitmap in doInBackground and sets it on the UI thread in onPostExecute; a
     * failed download passes null to setImageBitmap, leaving the view empty.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            try {
                // Only the first URL passed to execute is used.
                InputStream in = new URL(urls[0]).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // Log.e needs a non-null message, and an exception may carry none.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }




    public void onLink(View view) {
        String page = "https://news-channel.example";
        Intent intent = new Intent(this,web.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Serves any view that uses this activity as its click listener, and opens the live
        // activity whichever view was clicked.
        Intent intent = new Intent(this,live.class);
        startActivity(intent);
    }

    public void onVideo(View view) {
        Intent intent = new Intent(this,Video.class);
        startActivity(intent);
    }

    public void onMenu(View view) {
        Intent intent = new Intent(this,Menu.class);
        startActivity(intent);
    }

    public void onMain(View view) {
        // Starts a new MainActivity on top of this one, which fetches and builds the list again.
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


    public void onReturn(View view) {
        // Runs the activity's normal back handling, the same as pressing back.
        super.onBackPressed();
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

    public void onMore(View view) {

        String web_url = "https://news-channel.example/news/page/3";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(web_url));
        startActivity(intent);

    }
}
