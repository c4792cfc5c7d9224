/*
 * Robolectric tests of the live-broadcast screens. They cover the programme list built from the
 * served feed, the VideoView's play, pause and stop buttons and its end-of-stream handling, and
 * the full-screen player that switches to a second stream after a restart. Each test starts
 * FeedServer first, so the screens' https fetches are answered from the local stubs folder.
 */
package com.example.kuban24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import feeds.FeedServer;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void startFeeds() throws IOException {
        // start() returns at once after its first call in the JVM, so calling it before every test
        // costs nothing and keeps the tests independent of their order.
        FeedServer.start();
    }

    @Test
    public void programmeShowsARowPerEntryWithARating() {
        live screen = Robolectric.buildActivity(live.class).setup().get();
        LinearLayout programme = screen.findViewById(R.id.Program);
        // The served programme has two entries, so exactly two row layouts are expected. Each row
        // holds time, title and age rating as its first three TextViews.
        assertEquals(2, programme.getChildCount());
        String[][] rows = {{"06:00", "Утренний эфир", "12+"}, {"19:00", "Вечерние новости", "16+"}};
        for (int row = 0; row < rows.length; row++) {
            LinearLayout layer = (LinearLayout) programme.getChildAt(row);
            for (int column = 0; column < 3; column++) {
                assertEquals(rows[row][column], ((TextView) layer.getChildAt(column)).getText().toString());
            }
        }
    }

    @Test
    public void playerPlaysPausesStopsAndClosesWhenTheStreamEnds() {
        live screen = Robolectric.buildActivity(live.class).setup().get();
        ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.player));
        assertEquals("http://stream.tvchannel.example/app/stream/playlist.m3u8", player.getVideoURIString());
        // The player is expected to be playing straight after setup, before any tap.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        screen.findViewById(R.id.pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        screen.findViewById(R.id.play).performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        screen.findViewById(R.id.stop).performClick();
        // After the stop tap, the shadow reports STOP as the previous state and RESUME as the
        // current one, so both are asserted.
        assertEquals(ShadowVideoView.STOP, player.getPrevVideoState());
        assertEquals(ShadowVideoView.RESUME, player.getCurrentVideoState());

        // The test fires the completion listener directly with a null argument. The listener
        // therefore has to finish the activity without touching the MediaPlayer it is given.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullScreenPlaysThenPlaysTheSecondStreamAfterARestart() {
        live screen = Robolectric.buildActivity(live.class).setup().get();
        Intent full = Screens.tap(screen, R.id.full);
        ActivityController<Full_screen> controller = Robolectric.buildActivity(Full_screen.class, full).setup();
        Full_screen player = controller.get();
        assertEquals("http://stream.news-channel.example/app/stream/playlist.m3u8",
                shadowOf((VideoView) player.findViewById(R.id.player12)).getVideoURIString());

        // Takes the activity through pause, stop, restart, start and resume, the path of leaving
        // the app and coming back. After that, the same VideoView should hold the second stream's
        // URI and be playing.
        controller.pause().stop().restart().start().resume();
        ShadowVideoView second = shadowOf((VideoView) player.findViewById(R.id.player12));
        assertEquals("https://stream.news-channel.example:1500/hls/stream.m3u8", second.getVideoURIString());
        assertEquals(ShadowVideoView.START, second.getCurrentVideoState());

        // The full-screen player's back button must start the live screen, checked by the class
        // name of the started component.
        assertEquals(live.class.getName(), Screens.tap(player, R.id.live_back).getComponent().getClassName());
    }
}
