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
import java.text.BreakIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * News list screen: loads the feed, builds one image, title and date block per item, then adds a
 * "more" button.
 */
public class MainActivity<val> extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "" ;
    TextView title;
    TextView description;
    TextView link;
    String rssResult="";
    private HandleXML obj;
    boolean item = false;
    String textRss;
    private BreakIterator textView2;



    private String finalUrl = "https://app.news-channel.example/news.xml";
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.format(Calendar.getInstance().getTime());

        obj =  new HandleXML(finalUrl);
        obj.fetchXML();
        // wait until the background thread has parsed the feed
        while (obj.parsingComplete);

        // All five lists are split on the same separator and read by the same index i, so they
        // must stay in step.
        String[] array = obj.getTitle().split("\n\n");
        String[] img_new = obj.getImg().split("\n\n");
        String[] link_new = obj.getLink().split("\n\n");
        String[] date_new = obj.getDate().split("\n\n");
        String[] fulltext_new = obj.getFullText().split("\n\n");

        LinearLayout linearLi =  findViewById(R.id.mainLineImg);
        final float scale = getResources().getDisplayMetrics().density;
        // dp to px conversion; e.g. at density 2.0, 220 dp is 440 px.
        int dpWidthInPx  = (int) (220 * scale); // Высота изображения новости
        int dpHeightInPx = (int) (200 * scale);
        int dpHeightPaddingInPx = (int) (7 * scale);
        int dpSizeInPxGHeight = (int) (42 * scale);// Высота кнопки

        for (int i = 0; i <array.length; i++) {

            final ImageView img = new ImageView(this);

            final TextView textt = new TextView(this);
            final TextView textd = new TextView(this);

            // Images are downloaded and added only when the URL is not "none".
            if(!img_new[i].equals("none")) {
                new DownloadImageTask(img).execute(img_new[i]);
            }
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpWidthInPx));

            textt.setTextSize(20);
            textt.setTextColor(Color.parseColor("#000000"));
            textt.setPadding(0, 15, 0, 15);
            textt.setTypeface(null, Typeface.BOLD);

            textd.setTextSize(16);
            textd.setTextColor(Color.parseColor("#777777"));
            textd.setPadding(0, 0, 0, 15);

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);// Заполнить картинку

            final  String link =  link_new[i];// строки передаваемые на новостную страницу
            final   String sDate5 =  date_new[i]; // Дата
            final   String text_st =  fulltext_new[i]; // Весь текст
            final   String img_st =  img_new[i]; // Изображение
            final   String text_title =  array[i]; // Заголовок новости

            // Image and title both open Page with the same extras; keep the two handlers in sync.
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String page = link;
                    Intent intent = new Intent(MainActivity.this, Page.class);
                    intent.putExtra("page", page);
                    intent.putExtra("date", sDate5);
                    intent.putExtra("text", text_st);
                    intent.putExtra("image", img_st);
                    intent.putExtra("title", text_title);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
            });

            textt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String page = link;
                    Intent intent = new Intent(MainActivity.this, Page.class);
                    intent.putExtra("page", page);
                    intent.putExtra("date", sDate5);
                    intent.putExtra("text", text_st);
                    intent.putExtra("image", img_st);
                    intent.putExtra("title", text_title);
                    intent.putExtra("url", link);
                    startActivity(intent);
                }
            });

            Date date5 = null;
            // Parses RFC 822 style dates such as "Mon, 01 Jan 2024 10:00:00 +0300"; English locale
            // is needed for day and month names.
            SimpleDateFormat formatter5 = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss ZZZZZ",Locale.ENGLISH);
            try
            {
                date5 =   formatter5.parse(sDate5);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            SimpleDateFormat sdf_f = new SimpleDateFormat("dd.MM.y HH:mm");
            // If parsing failed, the date is shown as it came, as Page does.
            String date_f = date5 != null ? sdf_f.format(date5) : sDate5;

            textt.setText(array[i]);
            textt.setPadding(0, 15, 0, 0);
            textd.setPadding(0, 0, 0, 20);
            textd.setText(date_f);

            if(!img_new[i].equals("none")) {
                linearLi.addView(img);
            }

            linearLi.addView(textt);
            linearLi.addView(textd);

        }

        Button more = new Button(this);
        more.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpSizeInPxGHeight));
        more.setText("показать еще");
        more.setTextColor(Color.parseColor("#000000"));
        more.setBackgroundColor(Color.parseColor("#ffffff"));
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFffffff); //white background
        border.setStroke(2, 0xFFe3e6f3); //light border with full opacity
        more.setBackground(border);
        more.setTextSize(16);

        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String more_url = "https://news-channel.example/news/page/3";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(more_url));
                startActivity(intent);
            }
        });
        linearLi.addView(more);

    }

    /**
     * Downloads one bitmap off the UI thread and sets it on the given view; on failure the view
     * gets null.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // Log.e needs a non-null message, and an exception may carry none.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return mIcon11;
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
        super.onBackPressed();
    }

    public void onYoutube(View view) {

        String web_url = "https://rutube.ru/channel/100000/";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(web_url));
        startActivity(intent);
    }

    public void onArticles(View view) {

        String web_url = "https://news-channel.example/articles";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(web_url));
        startActivity(intent);
    }

    public void onMore(View view) {

        String web_url = "https://news-channel.example/news/page/3";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(web_url));
        startActivity(intent);

    }
}
