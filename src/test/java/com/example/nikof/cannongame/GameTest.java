/*
 * Plays the game end to end as a player would, through the GamePanel that MainActivity sets as its
 * content. Taps go through onTouchEvent, and frames are driven by calling update then draw on a
 * 320 x 470 bitmap, with no frame thread. Outcomes are read in two ways: by sampling or counting
 * exact pixel colours, and by reading GamePanel's static fields through reflection. shoot and
 * clearOnce build on frame and tap to play whole rounds. Those helpers read the ball and cannon
 * from the first entries of the panel's lists.
 */
package com.example.nikof.cannongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The jobs, played through MainActivity's GamePanel as a player drives it: taps through
 * onTouchEvent, frames through update and draw, on Robolectric's 320 x 470 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    // Placeholder colours of src/main/res/drawable; DIGITS[k] is nK and sK.
    static final int[] DIGITS = {Color.WHITE, Color.RED, Color.rgb(255, 128, 0), Color.YELLOW, Color.rgb(0, 128, 0),
            Color.BLUE, Color.rgb(128, 0, 255), Color.MAGENTA, Color.rgb(128, 64, 0), Color.BLACK};
    /**
     * Flat colours that each scene part is expected to draw, so a part is found by counting or
     * sampling its exact pixels.
     */
    static final int SKY = Color.rgb(95, 205, 228), CITY = Color.rgb(110, 110, 130), GRASS = Color.rgb(40, 160, 40),
            PLAY = Color.rgb(200, 30, 30), TITLE = Color.rgb(20, 40, 120), CANNON = Color.rgb(60, 60, 60),
            WALL = Color.rgb(140, 80, 40);
    /**
     * One colour per firing frame; the test expects each to appear in turn, one frame apiece,
     * while the ball has not yet moved.
     */
    static final int[] FIRING = {Color.rgb(255, 190, 140), Color.rgb(255, 230, 100), Color.rgb(220, 20, 60),
            Color.rgb(250, 250, 250), Color.rgb(255, 105, 180), Color.rgb(100, 0, 100)};
    /**
     * The wall's left edge x and the grass's top y, used to tell a wall hit from a grass hit by
     * the ball's edges.
     */
    static final int WALL_LEFT = 250, GRASS_TOP = 444;

    /**
     * Same size as the test screen, so pixel coordinates match the panel's layout.
     */
    private final Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);
    private MainActivity activity;
    private GamePanel panel;

    /**
     * Also called partway through a test to rebuild the activity as a fresh start.
     */
    @Before
    public void start() {
        // The host's part: Robolectric's media player plays only sources that it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's content view is the panel itself, so it is the content frame's first
        // child.
        panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsMenu() {
        panel.draw(canvas);
        for (int color : new int[] {SKY, CITY, GRASS, TITLE, CANNON}) {
            assertTrue(Integer.toHexString(color), count(color) > 0);
        }
        // This point lies on the play button, and the tests tap the same point to start a round.
        assertEquals(PLAY, screen.getPixel(110, 390));
    }

    @Test
    public void frameLoopUpdatesThenDrawsOnHolderCanvasUntilSurfaceDestroyed() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas c) {
                calls.add(c == canvas ? "post" : "post elsewhere");
            }
        };
        // Update and draw are replaced with recorders, so the loop's order, its canvas and whether
        // it holds the panel's lock can be checked without running the game.
        GamePanel looped = new GamePanel(activity) {
            @Override
            public SurfaceHolder getHolder() {
                return holder;
            }

            @Override
            public void update() {
                calls.add(Thread.holdsLock(this) ? "update" : "update unlocked");
            }

            @Override
            public void draw(Canvas c) {
                calls.add(c == canvas && Thread.holdsLock(this) ? "draw" : "draw elsewhere or unlocked");
            }
        };
        looped.surfaceCreated(holder);
        Thread.sleep(500);
        looped.surfaceDestroyed(holder);
        // Each frame records three entries: update, draw and post.
        int frames = calls.size() / 3;
        // At 30 frames a second, 500 ms gives about 15 frames; the wide bounds allow for
        // scheduling jitter.
        assertTrue("paced at 30 a second: " + frames, frames >= 5 && frames <= 25);
        assertEquals(Arrays.asList("update", "draw", "post", "update", "draw", "post"), calls.subList(0, 6));
        Thread.sleep(200);
        // No calls are added in the 200 ms after surfaceDestroyed, which shows the loop has
        // stopped.
        assertEquals(frames * 3, calls.size());
    }

    @Test
    public void tapOnPlayButtonStartsRound() throws Exception {
        // A tap away from the play button leaves the menu up.
        tap(5, 5);
        assertTrue(state("menu"));
        // a tap waits for the frame in progress, which holds the panel
        Thread tapper = new Thread(() -> tap(110, 390));
        // Holding the panel's monitor stands in for a frame in progress. The tapper blocks until
        // the monitor is released, so the state is still menu after the 200 ms join.
        synchronized (panel) {
            tapper.start();
            tapper.join(200);
            assertTrue(state("menu"));
        }
        tapper.join();
        frame();
        assertEquals(0, count(PLAY));
        // two walls, wallGap (twice the ball's 26) apart
        int wall = 0;
        // Column x = 265 runs through both walls, so its wall pixels are the screen height minus
        // the gap: 470 - 52 = 418.
        for (int y = 0; y < 470; y++) if (screen.getPixel(265, y) == WALL) wall++;
        assertEquals(470 - 52, wall);
        // The three score digits at y = 44 all show the colour of 0.
        for (int x : new int[] {30, 70, 110}) assertEquals(DIGITS[0], screen.getPixel(x, 44));
    }

    @Test
    public void tapLocksAngleAndBallLeavesAfterSixFiringFrames() {
        // with no tap the cannon sweeps on and fires by itself past 90 degrees
        tap(110, 390);
        // Without a tap, the first round fires by itself once the angle reaches 90, which takes at
        // most 170 frames.
        for (int i = 0; i < 170 && !(boolean) state("shot"); i++) frame();
        assertTrue(state("shot"));
        assertTrue(cannon().ang() >= 90 && cannon().ang() < 91);
        for (int i = 0; i < 100 && !(boolean) state("menu"); i++) frame();

        tap(110, 390);
        for (int i = 0; i < 50; i++) frame();
        double angle = cannon().ang();
        // 50 frames reach 30 degrees, so the cannon sweeps 0.6 degrees a frame.
        assertEquals(30, angle, 0.001);
        tap(5, 5);
        int left = ball().ballLeft();
        // Six firing frames show each colour in turn, and the ball's left edge does not move
        // during them.
        for (int color : FIRING) {
            frame();
            assertTrue(count(color) > 0);
            assertEquals(left, ball().ballLeft());
        }
        // On the seventh frame after the tap the ball leaves, the cannon sound starts and the
        // locked angle stays unchanged.
        frame();
        assertTrue(ball().ballLeft() > left);
        assertTrue(((MediaPlayer) state("cannonSound")).isPlaying());
        assertEquals(angle, cannon().ang(), 0);
    }

    @Test
    public void wallOrGrassEndsFlightAsHitAndTheSkyAsOut() {
        // One aim frame gives about 0.6 degrees, a nearly flat shot that lands on the grass short
        // of the wall.
        Ball ball = shoot(1);
        assertTrue(ball.returnHit());
        assertTrue(ball.ballBottom() >= GRASS_TOP && ball.ballRight() < WALL_LEFT);
        assertTrue(state("menu"));
        assertTrue(((MediaPlayer) state("hitSound")).isPlaying());

        // Steeper aims are tried, one frame more each time, until a shot strikes the wall above
        // the grass.
        for (int aim = 55; aim < 90 && !(ball.returnHit() && ball.ballRight() >= WALL_LEFT); aim++) ball = shoot(aim);
        assertTrue(ball.returnHit() && ball.ballRight() >= WALL_LEFT && ball.ballBottom() < GRASS_TOP);
        assertTrue(state("menu"));

        // 149 frames give about 89.4 degrees, nearly straight up, so the ball leaves through the
        // top of the screen.
        ball = shoot(149);
        assertTrue(ball.returnOut());
        assertTrue(state("menu"));
    }

    @Test
    public void shotThroughGapScoresAndPutsBallBack() {
        tap(110, 390);
        int left = ball().ballLeft(), bottom = ball().ballBottom();
        clearOnce();
        assertEquals(1, (int) state("score"));
        assertTrue(((MediaPlayer) state("clearSound")).isPlaying());
        panel.draw(canvas);
        assertEquals(DIGITS[0], screen.getPixel(70, 44));
        assertEquals(DIGITS[1], screen.getPixel(110, 44));
        assertFalse(state("shot"));
        assertEquals(left, ball().ballLeft());
        assertEquals(bottom, ball().ballBottom());
        // shoot plays one extra frame after the clear, so the reset angle may already have moved
        // by one 0.6 degree step.
        assertEquals(0, cannon().ang(), 0.7);
    }

    @Test
    public void lostGameShowsScoreAndNewHighScoreSurvivesRestart() throws Exception {
        clearOnce();
        shoot(1);
        panel.draw(canvas);
        // Clearing once and then losing shows 1 both as the last score and as the high score.
        assertEquals(DIGITS[1], screen.getPixel(305, 17)); // last score, ones
        assertEquals(DIGITS[1], screen.getPixel(131, 17)); // high score, ones
        assertEquals(1, activity.getSharedPreferences("HighScore ", Context.MODE_PRIVATE).getInt("score", 0));

        // a new process keeps only the preferences
        field("highScore").set(null, 0);
        // Only the static highScore is reset to 0, so the 1 drawn afterwards must come from the
        // saved preferences.
        start();
        shoot(1);
        panel.draw(canvas);
        assertEquals(DIGITS[0], screen.getPixel(305, 17));
        assertEquals(DIGITS[1], screen.getPixel(131, 17));
        assertEquals(1, activity.getSharedPreferences("HighScore ", Context.MODE_PRIVATE).getInt("score", 0));
    }

    /** Plays rounds, the aim swept over the clearing window, until a shot clears the walls. */
    private void clearOnce() {
        // Aims of 50 to 85 frames are cycled until one of up to 2000 rounds clears.
        for (int i = 0; i < 2000; i++) if (shoot(50 + i % 36).returnCleared()) return;
        throw new AssertionError("no shot cleared the walls");
    }

    /** Starts a round from the menu, waits aimFrames, taps, then plays until the ball is hit, out or clear, and one frame more. */
    private Ball shoot(int aimFrames) {
        // The play tap is skipped when a round is already under way.
        if (state("menu")) tap(110, 390);
        for (int i = 0; i < aimFrames; i++) frame();
        tap(5, 5);
        // Six firing frames plus the one on which the ball leaves.
        for (int i = 0; i < 7; i++) frame();
        Ball ball = ball();
        for (int i = 0; i < 300 && !ball.returnHit() && !ball.returnOut() && !ball.returnCleared(); i++) frame();
        // One more frame lets the panel act on the result, such as returning to the menu.
        frame();
        return ball;
    }

    /**
     * Same order as the frame loop, without the lock, since only the test thread touches the panel
     * here.
     */
    private void frame() {
        panel.update();
        panel.draw(canvas);
    }

    private void tap(float x, float y) {
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private Ball ball() {
        return this.<List<Ball>>state("ballList").get(0);
    }

    private Cannon cannon() {
        return this.<List<Cannon>>state("cannList").get(0);
    }

    /**
     * The fields are static, which is why get takes null.
     */
    @SuppressWarnings("unchecked")
    private <T> T state(String name) {
        try {
            return (T) field(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = GamePanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Counts pixels that match the colour exactly, alpha included.
     */
    private int count(int color) {
        int[] pixels = new int[320 * 470];
        screen.getPixels(pixels, 0, 320, 0, 0, 320, 470);
        int n = 0;
        for (int p : pixels) if (p == color) n++;
        return n;
    }
}
