package com.example.kuban24;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;

public class live extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener  { // окно "Прямой эфир"
    private String feedUrl = "https://tvchannel.example/rss/tvProgram";
    private HandleXML program;
    VideoView player;
    int st_program = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) { //запуск приложения
        super.onCreate(savedInstanceState);


            setContentView(R.layout.activity_live);
            // Forces the light theme for the whole app, not just this screen, before the views
            // below are used.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            // The screen stays on while this window is shown, so the live stream is not
            // interrupted by the display timeout.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //не выключать экран
            player = findViewById(R.id.player);
        // The HLS playlist is set as the video source and starts playing before the programme list
        // is built.
        String httpLiveUrl = "http://stream.tvchannel.example/app/stream/playlist.m3u8"; // hls-прямая трансляция
        player.setVideoURI(Uri.parse(httpLiveUrl));
        player.setOnCompletionListener(this);
        player.requestFocus();
        player.start();


        program = new HandleXML(feedUrl); //раскладка - вывод названия телепередач по RSS
        program.fetchXML();

        while(program.parsingComplete);
        // The three lists are separated by blank lines and matched by position. Entry i of the
        // time list and the rating list must belong to title i. The time and rating lists must
        // have at least as many entries as the title list, or the loop indexes past their ends;
        // the rating list keeps its trailing empty entries, so programmes without a rating at the
        // end of the feed still have one.
        String[] array_title= program.getTvTitle().split("\n\n");
        String[] array_time= program.getTvTime().split("\n\n");
        String[] array_rating= program.getTvRating().split("\n\n", -1);

        // Splitting an empty string gives one empty element, so an empty first title means the
        // feed returned nothing and no rows are built.
        if (array_title[0].length()>0) {
            LinearLayout linearForProgram = findViewById(R.id.Program);

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            String now = timeFormat.format(Calendar.getInstance().getTime());

            int upcoming=0;
            for (int i=0; i < array_title.length; i++) {
                LinearLayout layer = new LinearLayout(this);
                layer.setOrientation(LinearLayout.HORIZONTAL);

                TextView text_time = new TextView(this); //создаем текстовое время
                TextView text_title = new TextView(this); //создаем текстовое поле
                TextView text_rating= new TextView(this); //создаем текстовый рейтинг

                // These values convert dp to pixels. At a density of 2.0, 60dp becomes 120 px and
                // 3dp becomes 6 px.
                final float scale = getResources().getDisplayMetrics().density;
                int timeWidthInPx  = (int) (60 * scale);
                int titleWidthInPx  = (int) (220 * scale);
                int rowHeightInPx  = (int) (20 * scale);
                int ratingWidthInPx  = (int) (40 * scale);
                int marginInPx  = (int) (3 * scale);


                // Feed times are expected as "HH:mm" with a two-digit hour. Adding ":00" lets them
                // parse as LocalTime and compare with the current "HH:mm:ss".
                LocalTime start = LocalTime.parse(array_time[i]+":00");
                LocalTime current = LocalTime.parse(now);
                // Only the first two entries starting at or after now are counted. The second one
                // decides st_program, which is its index minus 2. If the upcoming entries are at
                // indexes 5 and 6, st_program becomes 4. An index below 2 gives a negative value.
                if (start.isAfter(current) || start.equals(current)) {
                    if (upcoming<2) {
                        st_program = i - 2;
                        upcoming++;
                    }
                }

                text_time.setTextSize(14);
                text_time.setTextColor(Color.parseColor("#ffffff"));
                text_time.setBackgroundColor(Color.parseColor("#1b1b1f"));
                text_time.setLayoutParams(new ViewGroup.LayoutParams(timeWidthInPx,rowHeightInPx));
                text_time.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(timeWidthInPx,rowHeightInPx);
                timeParams.setMargins(marginInPx,marginInPx,marginInPx,marginInPx);

                text_title.setTextSize(14);
                text_title.setTextColor(Color.parseColor("#ffffff"));
                text_title.setLayoutParams(new ViewGroup.LayoutParams(titleWidthInPx,rowHeightInPx));
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(titleWidthInPx,rowHeightInPx);
                titleParams.setMargins(marginInPx,marginInPx,marginInPx,marginInPx);

                text_rating.setTextSize(14);
                text_rating.setTextColor(Color.parseColor("#697167"));
                text_rating.setLayoutParams(new ViewGroup.LayoutParams(ratingWidthInPx,rowHeightInPx));
                text_rating.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(ratingWidthInPx,rowHeightInPx);
                ratingParams.setMargins(marginInPx,marginInPx,marginInPx,marginInPx);
                text_time.setText(array_time[i]);
                text_title.setText(array_title[i]);
                text_rating.setText(array_rating[i]);

                // A row is added only when its rating is non-empty. Skipped entries still count in
                // st_program, so the scroll target includes rows that are not shown.
                if (!"".equals(array_rating[i]) && array_rating[i]!=null) {
                    linearForProgram.addView(layer);
                    layer.addView(text_time, timeParams); //раскладка для текста времени
                    layer.addView(text_title, titleParams);//раскладка для текста телепередач
                    layer.addView(text_rating, ratingParams);//раскладка для текста рейтинга
                }
            }

            final ScrollView sv = findViewById(R.id.scrollView2);
            // The call is posted so that it runs after layout, once the added rows have height and
            // the scroll view can reach the offset.
            sv.post(new Runnable() {
                @Override
                public void run() {
                    // Each row is 26dp tall (20dp plus 3dp margins above and below). With
                    // st_program 4 at a density of 3.0, the list scrolls to y = 312.
                    sv.smoothScrollTo(0, st_program * (int) (26 * getResources().getDisplayMetrics().density));
                }
            });


        }
    }

    public void onCompletion(MediaPlayer v) {
        this.finish();
    }

    public void play(View view) {
        player.start();
    }
    public void pause(View view) {

        player.pause();
    }
    public void stop(View view) {

        // After stopPlayback, resume reopens the same URI, so pressing stop restarts the stream
        // instead of leaving the player empty.
        player.stopPlayback();
        player.resume();
    }

    @Override
    public void onClick(View view) { //нажатие
        // Any click routed to this listener opens the main screen, whichever view was pressed.
        Intent i= new Intent(live.this, MainActivity.class);
        startActivity(i);
    }

    public void onReturn(View view) { //вернуться назад
        super.onBackPressed();
    }

    public void onVideo(View view) { //открыть видео
        Intent i = new Intent(live.this , Video.class);
        startActivity(i);
    }

    public void onMenu(View view) { //универсальная кнопка Меню
        Intent i = new Intent(live.this , Menu.class);
        startActivity(i);
    }

    public void onMain(View view) { //открыть Главная
        Intent i = new Intent(live.this , MainActivity.class);
        startActivity(i);
    }

    public void onLive(View view) { //открыть Прямой эфир
        Intent i = new Intent(live.this , live.class);
        startActivity(i);
    }

    public void onSend(View view) { //открыть Стать корреспондентам
        Intent i = new Intent(live.this , SendNews.class);
        startActivity(i);
    }

    public void onFull(View view) { //открыть Прямую трансляцию
        Intent i = new Intent(live.this , Full_screen.class);
        startActivity(i);
    }
    public void onYoutube(View view) { //открыть Наш ютуб
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://rutube.ru/channel/944278/"));
        startActivity(browserIntent);
    }

    public void onArticles(View view) { //открыть актуальное на сегодняшний день
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tvchannel.example/articles"));
        startActivity(browserIntent);
    }
}
