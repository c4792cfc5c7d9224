/*
 * Shows today's date and turns button taps into moves to other screens or to web pages in an
 * outside app. onCreate loads the layout, then writes the date into it. Each handler takes a View,
 * the signature a layout click binding needs.
 */
package com.example.kuban24;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Video extends AppCompatActivity { // окно "Видео"

    @Override
    protected void onCreate(Bundle savedInstanceState) { //запуск программы
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup finds no view.
        setContentView(R.layout.activity_video);

        // Day and month are zero-padded to two digits and the year has four, in the device's time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy"); //вывод даты
        String date = sdf.format(Calendar.getInstance().getTime());
        TextView dateView = findViewById(R.id.textView2);
        dateView.setText(date);

    }

    public void onVideo(View view) { //oткрыть окно "Видео"
        // This pushes a fresh copy of this same screen, so back returns to the previous copy.
        Intent i = new Intent(Video.this , Video.class);
        startActivity(i);
    }

    public void onMenu(View view) { //oткрыть окно "Меню"
        Intent i = new Intent(Video.this , Menu.class);
        startActivity(i);
    }

    public void onReturn(View view) {
        // Video does not override back handling, so this acts like the system back key.
        super.onBackPressed(); //вернуться на предыдущее окно
    }

    public void onMain(View view) { //oткрыть окно "Главная"
        Intent i = new Intent(Video.this , MainActivity.class);
        startActivity(i);
    }

    public void onLive(View view) { //открыть окно "Прямой эфир"
        Intent i = new Intent(Video.this , live.class);
        startActivity(i);
    }

    public void onSend(View view) { //открыть окно "Стать корреспондентом"
        Intent i = new Intent(Video.this , SendNews.class);
        startActivity(i);
    }

    public void onYoutube(View view) { //открыть "Наш Ютуб"
        // ACTION_VIEW lets the system pick an app for the link, and startActivity throws if no app
        // can open it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/9tvru"));
        startActivity(browserIntent);
    }
    public void onArticles(View view) { //открыть актуальное на сегодняшний день
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tvchannel.example/articles"));
        startActivity(browserIntent);
    }
}
