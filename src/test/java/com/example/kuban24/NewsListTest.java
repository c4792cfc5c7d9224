/*
 * Robolectric tests of the main news list. MainActivity builds it from the served feed into one
 * LinearLayout: an image, a bold title and a date for each item, then a show-more button. The
 * tests check that layout, what each tap starts, the in-app web view, and that an unreachable feed
 * still leaves the list with its button. The default time zone is fixed so that feed dates format
 * the same way on every machine.
 */
package com.example.kuban24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import feeds.FeedServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void startFeeds() throws IOException {
        FeedServer.start();
        // The feed's dates carry +0300, so with the default zone at GMT+03:00 they print with
        // their own hour. For example, 10:00 +0300 shows as 10:00 and is not shifted.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
    }

    private static String text(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void listShowsImageTitleAndDatePerItemThenMore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.mainLineImg);

        // Three feed items give three children each (image, title, date) at indices 0 to 8, and
        // the button makes the tenth child, at index 9.
        assertEquals(10, list.getChildCount());
        for (int item = 0; item < 3; item++) {
            // Index 3*item picks each item's image: 0, 3 and 6.
            assertTrue(list.getChildAt(3 * item) instanceof ImageView);
        }
        assertEquals("Открыт новый мост через реку", text(list, 1));
        assertEquals(Typeface.BOLD, ((TextView) list.getChildAt(1)).getTypeface().getStyle());
        assertEquals("01.01.2024 10:00", text(list, 2));
        assertEquals("В городе прошёл снегопад", text(list, 4));
        assertEquals("02.01.2024 08:30", text(list, 5));
        assertEquals("Итоги недели", text(list, 7));
        // The third item's date is shown exactly as the feed gives it.
        assertEquals("сегодня", text(list, 8));

        Button more = (Button) list.getChildAt(9);
        assertEquals("показать еще", more.getText().toString());
        more.performClick();
        // getNextStartedActivity takes the oldest recorded intent, and setup recorded none, so
        // this intent belongs to the button tap.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news-channel.example/news/page/3", intent.getDataString());
    }

    @Test
    public void tappingTitleOrImageOpensTheArticle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.mainLineImg);

        // Child 4 is the second item's title. Its intent carries the raw feed fields, so the date
        // extra is the original RFC 822 style string, not the formatted one.
        list.getChildAt(4).performClick();
        Intent byTitle = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Page.class.getName(), byTitle.getComponent().getClassName());
        assertEquals("В городе прошёл снегопад", byTitle.getStringExtra("title"));
        assertEquals("https://news-channel.example/news/sneg", byTitle.getStringExtra("page"));
        assertEquals("https://news-channel.example/news/sneg", byTitle.getStringExtra("url"));
        assertEquals("Tue, 02 Jan 2024 08:30:00 +0300", byTitle.getStringExtra("date"));
        assertEquals("Коммунальные службы работали всю ночь.", byTitle.getStringExtra("text"));
        assertEquals("http://images.example/noImageSVG2.png", byTitle.getStringExtra("image"));

        // Child 6 is the third item's image. Tapping an image must open Page just as tapping a
        // title does.
        list.getChildAt(6).performClick();
        Intent byImage = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Page.class.getName(), byImage.getComponent().getClassName());
        assertEquals("Итоги недели", byImage.getStringExtra("title"));
        assertEquals("https://app.news-channel.example/picture.png", byImage.getStringExtra("image"));
        assertEquals("сегодня", byImage.getStringExtra("date"));
    }

    @Test
    public void siteLinkOpensThePageInTheAppsWebView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = Screens.tap(main, R.id.site_link);
        assertEquals(web.class.getName(), intent.getComponent().getClassName());

        // The tapped intent is passed straight into buildActivity, so the web screen gets exactly
        // the extras MainActivity sent.
        web page = Robolectric.buildActivity(web.class, intent).setup().get();
        assertEquals("https://news-channel.example",
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void unreachableFeedDoesNotFreezeTheList() throws IOException {
        // Keeps the real port so that it can be restored below.
        String port = System.getProperty(FeedServer.PORT);
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there. FeedServer reads PORT on every https connection, so the app's fetches
        // are refused.
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            System.setProperty(FeedServer.PORT, String.valueOf(closed.getLocalPort()));
        }
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            // Restored as soon as setup returns. FeedServer.start() does nothing once the property
            // is set, so the tests that follow depend on it pointing at the running server.
            System.setProperty(FeedServer.PORT, port);
        }
        LinearLayout list = activity.findViewById(R.id.mainLineImg);
        Button more = (Button) list.getChildAt(list.getChildCount() - 1);
        // Even with the feed unreachable, the last child is still the show-more button and the
        // first title is empty.
        assertEquals("показать еще", more.getText().toString());
        assertEquals("", text(list, 1));
    }
}
