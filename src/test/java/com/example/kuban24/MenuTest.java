/*
 * Robolectric tests of the menu screen. They check the version line it loads in the background,
 * where its download entry points for a current or a different version, and the links behind each
 * section row and social icon. openWithVersion polls until the expected version text shows. id()
 * looks views up by name, so numbered rows can be checked in a loop.
 */
package com.example.kuban24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import feeds.FeedServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void startFeeds() throws IOException {
        FeedServer.start();
    }

    /** Opens the menu and waits until it shows the version that the feed stand-in serves. */
    private static Menu openWithVersion(String version) throws InterruptedException {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        TextView shown = menu.findViewById(R.id.textView222);
        // The version text arrives asynchronously. Screens.waitFor idles the main looper every 20
        // ms until the text matches, and fails after ten seconds.
        Screens.waitFor(() -> version.equals(shown.getText().toString()));
        return menu;
    }

    private static int id(Menu menu, String name) {
        // getIdentifier returns 0 for an unknown name. findViewById then returns null and the tap
        // throws, so a missing numbered view shows up as an error.
        return menu.getResources().getIdentifier(name, "id", menu.getPackageName());
    }

    @Test
    public void showsThePublishedVersionAndOffersNoDownloadWhenItIsCurrent() throws InterruptedException {
        // With the default served data, the version counts as current. So both the text entry and
        // its icon lead to the no-update page.
        Menu menu = openWithVersion("000000012");
        assertEquals("https://app.news-channel.example/ver_no.php", Screens.tap(menu, R.id.textView23).getDataString());
        assertEquals("https://app.news-channel.example/ver_no.php", Screens.tap(menu, R.id.imageView33).getDataString());
    }

    @Test
    public void offersTheApkWhenThePublishedVersionDiffers() throws Exception {
        // Writes a ver.txt with a different version into a temporary folder and points
        // FeedServer.ROOT at it. The server reads that property on every request, so the change
        // takes effect without restarting it.
        Path root = Files.createTempDirectory("feeds");
        Files.writeString(root.resolve("ver.txt"), "000000013");
        System.setProperty(FeedServer.ROOT, root.toString());
        try {
            Menu menu = openWithVersion("000000013");
            assertEquals("https://app.news-channel.example/newschannel.apk", Screens.tap(menu, R.id.textView23).getDataString());
        } finally {
            // Clearing the property in finally sends later tests back to the default stubs folder,
            // even when an assertion above fails.
            System.clearProperty(FeedServer.ROOT);
        }
    }

    @Test
    public void sectionAndSocialEntriesOpenTheirPages() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        assertEquals("https://news-channel.example/news/sport", Screens.tap(menu, R.id.textView17).getDataString());
        Set<String> sections = new HashSet<>();
        // Eleven rows are checked. textView12 to textView22 are paired with imageView22 to
        // imageView32, and each text and its icon must open the same URL.
        for (int i = 0; i < 11; i++) {
            String byText = Screens.tap(menu, id(menu, "textView" + (12 + i))).getDataString();
            assertEquals(byText, Screens.tap(menu, id(menu, "imageView" + (22 + i))).getDataString());
            sections.add(byText);
        }
        // A set size of 11 shows that no two sections share a URL.
        assertEquals(11, sections.size());

        Set<String> social = new HashSet<>();
        for (int id : new int[] {R.id.imageView20, R.id.imageView21, R.id.imageView34, R.id.imageView35,
                R.id.imageView37, R.id.imageView38, R.id.imageView39}) {
            Intent intent = Screens.tap(menu, id);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("https://"));
            social.add(intent.getDataString());
        }
        // Likewise, the seven social icons must give seven different https addresses.
        assertEquals(7, social.size());
        assertEquals("https://vk.com/newschannel_tv", Screens.tap(menu, R.id.imageView21).getDataString());
        assertNotEquals("", Screens.tap(menu, R.id.tg).getDataString());
        assertEquals("https://news-channel.example/news", Screens.tap(menu, R.id.www).getDataString());
    }
}
