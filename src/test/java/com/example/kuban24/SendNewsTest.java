/*
 * Robolectric tests of the send-news screen, opened with the intent that the video screen's nav
 * button starts. One test checks that typed text leaves as a plain-text ACTION_SEND. The other
 * checks that an empty field only shows the toast.
 */
package com.example.kuban24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendNewsTest {

    private static SendNews openFromVideo() {
        Video video = Robolectric.buildActivity(Video.class).setup().get();
        // The intent recorded by the nav-button tap is passed to buildActivity, so the screen
        // opens with whatever that button put in it.
        return Robolectric.buildActivity(SendNews.class, Screens.tap(video, R.id.nav_send)).setup().get();
    }

    @Test
    public void typedNewsIsSentAsPlainText() {
        SendNews screen = openFromVideo();
        ((EditText) screen.findViewById(R.id.news_text)).setText("На улице Мира упало дерево");
        Intent sent = Screens.tap(screen, R.id.send_news);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("На улице Мира упало дерево", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyNewsShowsTheToastAndSendsNothing() {
        SendNews screen = openFromVideo();
        screen.findViewById(R.id.send_news).performClick();
        assertEquals("Сначала напишите новость", ShadowToast.getTextOfLatestToast());
        // Null means the early return came before startActivity, so no intent was started at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
