/*
 * Shows the news-writing form and, when the send button is tapped, passes the typed text to an app
 * the user picks through a plain-text ACTION_SEND intent. Text that is blank or only whitespace
 * stops at a toast instead.
 */
package com.example.kuban24;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SendNews extends AppCompatActivity { // окно "Стать корреспондентом"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_news);
        // setDefaultNightMode applies to the whole process, so this keeps every later screen in
        // light mode too, not just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void onSendNews(View view) { //отправить новость
        EditText news = findViewById(R.id.news_text);
        String text = news.getText().toString();
        // trim() makes input of only spaces or newlines count as empty, so such text gets the
        // toast and no intent is started.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Сначала напишите новость", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hands the text to any app that accepts plain text, as Page.onShare does with a link.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
