/*
 * Drives the pay activity under Robolectric with native graphics, launched with the order extras
 * an SDK caller passes, and checks the result it finishes with. The setup method turns on real
 * view animations and draw traversals and pauses the choreographer, so frames advance only when
 * playFrames moves the main looper clock. The teardown method switches the two view flags back.
 * Each test takes one route to finishing: the back key, an activity result, or a notice broadcast
 * through the ConcreteWatched singleton. assertResult then reads the result code and the "error"
 * extra from the activity's shadow.
 */
package com.ixnovio.platform.channel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovio.platform.channel.watcher.ConcreteWatched;
import com.ixnovio.platform.channel.watcher.Content;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Kick9ChannelPayActivityTest {

    /**
     * Kept as a field so a test can drive the lifecycle past setup, as
     * aClosedScreenTakesNoMoreNotices does.
     */
    private ActivityController<Kick9ChannelPayActivity> controller;
    private Kick9ChannelPayActivity activity;

    @Before
    public void startAsTheSdkDoes() {
        // back runs through view animations: let the real drawing drive them, frame by frame as the clock moves
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        // With the choreographer paused, frame callbacks run only as the looper clock advances, so
        // animation progress follows the calls to playFrames.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Kick9ChannelPayActivity.class)
                .putExtra("orderid", "K9-1001").putExtra("3rd_orderid", "GAME-77").putExtra("count", "1")
                .putExtra("ali_price", "6.00").putExtra("productname", "100 coins").putExtra("uid", "u42");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the first frames are played.
        controller = Robolectric.buildActivity(Kick9ChannelPayActivity.class, intent).setup();
        activity = controller.get();
        // Lets any opening animation settle before a test acts.
        playFrames(100);
    }

    @After
    public void backToRobolectricDefaults() {
        ShadowView.setUseRealDrawTraversals(false);
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void showsThreeRows() {
        ListView list = findList(activity.getWindow().getDecorView());
        // Footer views are subtracted so that only the content rows are counted.
        assertEquals(3, list.getCount() - list.getFooterViewsCount());
        // Reads the second laid-out row. It exists because real draw traversals ran during the
        // frames played in setup, and it must carry the product name from the extras.
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().contains("100 coins"));
    }

    @Test
    public void backKeyCancelsAfterItsAnimations() {
        // Both halves of the key press are dispatched, as a device sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        playFrames(100);
        // After the first 112 ms of frames the activity is not yet finishing: the cancel waits for
        // its animations.
        assertFalse(activity.isFinishing());
        // 63 more frames (1008 ms) let the animations run out, after which the activity finishes
        // with error "-1".
        playFrames(1000);
        assertResult("-1");
    }

    @Test
    public void paySuccessReturnsTheOrder() {
        // Called directly with the class's REQUEST_CODE. Result code 0 with "pay_result" set to
        // "success" must finish with error "0" and echo both order ids from the launch intent.
        activity.onActivityResult(Kick9ChannelPayActivity.REQUEST_CODE, 0, new Intent().putExtra("pay_result", "success"));
        Intent data = assertResult("0");
        assertEquals("K9-1001", data.getStringExtra("orderid"));
        assertEquals("GAME-77", data.getStringExtra("3rd_orderid"));
    }

    @Test
    public void watcherFailureNoticeFails() {
        // The notice reaches the activity through the shared singleton, and content "-1" must
        // become result error "-2".
        ConcreteWatched.getInstance().notifyWatchers(new Content("-1"));
        assertResult("-2");
    }

    @Test
    public void watcherCancelNoticeCancels() {
        // Content "-2" must become error "-1", the same code the back key gives.
        ConcreteWatched.getInstance().notifyWatchers(new Content("-2"));
        assertResult("-1");
    }

    @Test
    public void aClosedScreenTakesNoMoreNotices() {
        // The activity is destroyed first, so it must have stopped listening: the "0" notice
        // leaves no result intent.
        controller.pause().stop().destroy();
        ConcreteWatched.getInstance().notifyWatchers(new Content("0"));
        assertNull(shadowOf(activity).getResultIntent());
    }

    // the clock moves one frame at a time: a single long idleFor would draw only one frame
    private static void playFrames(long millis) {
        // Each pass moves the clock 16 ms, about one frame at 60 Hz, and runs what is due. The
        // count rounds up to whole frames, so playFrames(100) plays 7 frames (112 ms).
        for (long t = 0; t < millis; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Checks that the activity is finishing with the KNPLATFORM_CHANNEL_ONLINE_GAME result code
     * and the given "error" extra. It returns the result intent so callers can check further
     * extras; a missing intent fails with a NullPointerException rather than an assertion.
     */
    private Intent assertResult(String error) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Kick9ChannelPayActivity.KNPLATFORM_CHANNEL_ONLINE_GAME, shadow.getResultCode());
        assertEquals(error, shadow.getResultIntent().getStringExtra("error"));
        return shadow.getResultIntent();
    }

    /**
     * Depth-first search that returns the first ListView found in child order, or null if the tree
     * has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
