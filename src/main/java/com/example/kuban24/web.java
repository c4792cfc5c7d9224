package com.example.kuban24;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class web extends AppCompatActivity { //окно просмотра веб-страницы

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Доходим до нашего WebView
        WebView webView = findViewById(R.id.web);
        // Включаем JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Не открываем никакот сторонние браузеры
        webView.setWebViewClient(new WebViewClient());

        // отковыриваем ссылку из Intent'a и передаём её в webView
        Intent intent = getIntent();
        // The starting Intent must carry a String extra "page". If the Intent has no extras at
        // all, getExtras returns null and this line throws.
        String page = intent.getExtras().getString("page");
        // Whatever URL arrives in the extra is loaded, with JavaScript enabled.
        webView.loadUrl(page);
    }

    public void onVideo(View view) { //открыть окно "Видео"
        // This starts a new Video screen on top of this one, so back returns to the web page.
        Intent i = new Intent(web.this , Video.class);
        startActivity(i);
    }

    public void onMenu(View view) { //открыть универсальное окно "Меню"
        Intent i = new Intent(web.this , Menu.class);
        startActivity(i);
    }

    public void onReturn(View view) {
        // Back leaves this screen rather than stepping back through the pages visited in the
        // WebView.
        super.onBackPressed(); //вернуться назад
    }

    public void onMain(View view) { //открыть окно "Главная"
        Intent i = new Intent(web.this , MainActivity.class);
        startActivity(i);
    }

    public void onLive(View view) { //открыть окно "Прямой эфир"
        Intent i = new Intent(web.this , live.class);
        startActivity(i);
    }

    public void onSend(View view) { //открыть окно"Стать корреспондентом"
        Intent i = new Intent(web.this , SendNews.class);
        startActivity(i);
    }

    public void onYoutube(View view) { //открыть "Наш Ютуб"
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/9tvru"));
        startActivity(browserIntent);
    }

    public void onArticles(View view) { //открыть актуальное на сегодняшний день
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tvchannel.example/articles"));
        startActivity(browserIntent);
    }
}
