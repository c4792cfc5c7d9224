/*
 * Robolectric tests of the navigation bar shared by six screens. For each screen they check which
 * activity or browser intent every button starts, plus a few screen-specific links and the date on
 * the video screen. open() launches any of the screens with the same extras, so one loop can cover
 * them all.
 */
package com.example.kuban24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import feeds.FeedServer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** The six screens that hold the shared navigation. */
    private static final Class<?>[] SCREENS = {MainActivity.class, Page.class, Menu.class, Video.class, live.class, web.class};

    @Before
    public void startFeeds() throws IOException {
        FeedServer.start();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> screen) {
        // The same page, date and image extras go to every screen, so this one helper can build
        // all six, including the article page that reads them.
        Intent intent = new Intent().setClassName("com.example.kuban24", screen.getName())
                .putExtra("page", "https://news-channel.example").putExtra("date", "сегодня").putExtra("image", "none");
        // The unchecked cast is needed because buildActivity wants a Class of an Activity subtype,
        // while SCREENS holds Class<?>.
        return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
    }

    private static String opened(Activity activity, int id) {
        // Returns the class name of the component the tap started. Screens.tap has already failed
        // if nothing was started.
        return Screens.tap(activity, id).getComponent().getClassName();
    }

    @Test
    public void navigationButtonsStartTheirScreensAndBackClosesTheScreen() {
        // Each screen is opened fresh, and its nav buttons are tapped in turn on the same
        // activity. A tap only records the started intent, so the activity stays put for the next
        // tap.
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertEquals(MainActivity.class.getName(), opened(activity, R.id.nav_main));
            assertEquals(Video.class.getName(), opened(activity, R.id.nav_video));
            assertEquals(live.class.getName(), opened(activity, R.id.nav_live));
            assertEquals(Menu.class.getName(), opened(activity, R.id.nav_menu));
            assertEquals(SendNews.class.getName(), opened(activity, R.id.nav_send));
            activity.findViewById(R.id.nav_return).performClick();
            // The screen's name is the assertion message, so a failure tells which screen's return
            // button did not finish it.
            assertTrue(screen.getName(), activity.isFinishing());
        }
        assertEquals(live.class.getName(), opened(open(MainActivity.class), R.id.open_live));
        assertEquals(MainActivity.class.getName(), opened(open(live.class), R.id.to_main));
    }

    @Test
    public void outsideLinksOpenInTheBrowser() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            for (int id : new int[] {R.id.nav_youtube, R.id.nav_articles}) {
                Intent intent = Screens.tap(activity, id);
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                // Only the https scheme is checked for these two buttons, not the exact address.
                assertTrue(intent.getDataString().startsWith("https://"));
            }
        }
        Activity page = open(Page.class);
        assertTrue(Screens.tap(page, R.id.yandex).getDataString().startsWith("https://yandex.ru/news/"));
        assertTrue(Screens.tap(page, R.id.google).getDataString().startsWith("https://news.google.com/"));
        assertEquals("https://t.me/newschannel", Screens.tap(page, R.id.telegram).getDataString());
        assertEquals("https://news-channel.example/news/page/3", Screens.tap(open(MainActivity.class), R.id.open_more).getDataString());
    }

    @Test
    public void videoShowsTodaysDate() {
        Activity video = open(Video.class);
        // The expected value is worked out at run time from the JVM's current date, in
        // day/month/year form with slashes.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) video.findViewById(R.id.textView2)).getText().toString());
    }
}
