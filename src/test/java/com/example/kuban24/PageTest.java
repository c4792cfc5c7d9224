/*
 * Robolectric tests of the article screen, opened with the extras the news list sends: title,
 * date, text, image, page and url. They check how the date is formatted or passed through
 * unchanged, that the picture is loaded from the served folder, and what the copy and share
 * buttons produce.
 */
package com.example.kuban24;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import feeds.FeedServer;

import java.io.IOException;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageTest {

    private static final String LINK = "https://news-channel.example/news/most";

    @Before
    public void startFeeds() throws IOException {
        FeedServer.start();
        // With the zone at GMT+03:00, a +0300 date keeps its own hour, so Mon, 01 Jan 2024
        // 10:00:00 +0300 shows as 01.01.2024 10:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
    }

    private static Page open(String date, String image) {
        // page and url both carry LINK, so the copy and share checks hold whichever of the two the
        // screen uses.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.example.kuban24", Page.class.getName())
                .putExtra("page", LINK).putExtra("url", LINK).putExtra("date", date)
                .putExtra("text", "Полный текст.").putExtra("image", image).putExtra("title", "Мост открыт");
        return Robolectric.buildActivity(Page.class, intent).setup().get();
    }

    private static String text(Page page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleDateTextAndPicture() throws InterruptedException {
        Page page = open("Mon, 01 Jan 2024 10:00:00 +0300", "https://app.news-channel.example/picture.png");
        assertEquals("Мост открыт", text(page, R.id.text_title));
        assertEquals("01.01.2024 10:00", text(page, R.id.text_date));
        assertEquals("Полный текст.", text(page, R.id.text_news));
        ImageView picture = page.findViewById(R.id.image_news);
        // The picture is not there right after setup, so the test idles the main looper until a
        // BitmapDrawable appears. It then expects the bitmap to be 16 pixels wide.
        Screens.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(16, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void showsAnUnparsableDateAsItCame() {
        // A date that cannot be parsed must be shown as it was passed in, without failing the
        // screen.
        assertEquals("вчера", text(open("вчера", "none"), R.id.text_date));
    }

    @Test
    public void copiesAndSharesTheLink() {
        Page page = open("вчера", "none");
        page.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly LINK, and the latest toast confirms the copy.
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("URL скопирован", ShadowToast.getTextOfLatestToast());

        Intent share = Screens.tap(page, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
