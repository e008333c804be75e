/*
 * Checks the rules that the game tests rely on by building Ball, Obstacle, Number and MiniNumber
 * directly, with no panel or frame loop. Each case sets up geometry by hand and then checks the
 * boolean or pixel result.
 */
package com.example.nikof.cannongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the jobs rest on: collision, out and clear, and the score digits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    private static final Rect BLOCK = new Rect(0, 0, 100, 100);

    /**
     * These classes read their context from Constants.CURRENT_CONTEXT, so it must be set before
     * any of them is built.
     */
    @Before
    public void context() {
        Constants.CURRENT_CONTEXT = RuntimeEnvironment.getApplication();
    }

    /** A fired ball 50 wide (45 after the leniency, an odd width, radius 22) centred at x, y, against BLOCK. */
    private static boolean collides(int x, int y) {
        Ball ball = new Ball(new Rect(x - 25, y - 25, x + 25, y + 25), 0);
        ball.launch(45, 0, 53, 106);
        return ball.ballCollide(new Obstacle(new Rect(BLOCK), 0));
    }

    @Test
    public void ballCollideBranches() {
        assertFalse(collides(150, 50)); // apart on x
        assertFalse(collides(50, 150)); // apart on y
        assertTrue(collides(115, 50)); // overlapping the right side
        assertTrue(collides(50, 115)); // overlapping the bottom
        assertTrue(collides(110, 110)); // corner: 10² + 10² inside 22²
        assertFalse(collides(113, 118)); // corner: 13² + 18² = 493 outside 22² = 484
        // This ball lies entirely over the block yet does not collide, because it has not been
        // launched.
        Ball unfired = new Ball(new Rect(25, 25, 75, 75), 0);
        assertFalse(unfired.ballCollide(new Obstacle(new Rect(BLOCK), 0)));
    }

    @Test
    public void outOnceBottomIsAQuarterHeightAboveTheTop() {
        // For a ball 50 high, a quarter of its height is 12.5. A bottom at -12 is not yet out,
        // while a bottom at -13 is.
        Ball ball = new Ball(new Rect(0, -62, 50, -12), 0);
        assertFalse(ball.out());
        ball.update(0, -63, 50, -13);
        assertTrue(ball.out());
    }

    @Test
    public void clearedAnswersTrueOncePerFlightAndNotAfterHit() {
        Ball ball = new Ball(new Rect(280, 0, 330, 50), 0);
        ball.launch(45, 0, 53, 106);
        // A left edge of exactly 280 is not past the line, while 281 is.
        assertFalse(ball.cleared(280));
        ball.update(281, 0, 331, 50);
        assertTrue(ball.cleared(280));
        // cleared answers true once per flight, and launching again starts a new flight.
        assertFalse(ball.cleared(280));
        ball.launch(45, 0, 53, 106);
        assertTrue(ball.cleared(280));
        ball.launch(45, 0, 53, 106);
        ball.hit(true);
        assertFalse(ball.cleared(280));
    }

    @Test
    public void digitOrdersDrawHundredsTensAndOnesOfLastThreeDigits() {
        // Top row is Number and bottom row is MiniNumber, with one 10 x 10 cell per order.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int order = 1; order <= 3; order++) {
            Number number = new Number(new Rect(order * 10 - 10, 0, order * 10, 10), 0);
            number.setOrder(order);
            number.update(1472);
            number.draw(canvas);
            MiniNumber mini = new MiniNumber(new Rect(order * 10 - 10, 10, order * 10, 20), 0);
            mini.setOrder(order);
            mini.update(1472);
            mini.draw(canvas);
        }
        // 1472 keeps its last three digits, 472, so orders 1, 2 and 3 show 4, 7 and 2.
        int[] expected = {GameTest.DIGITS[4], GameTest.DIGITS[7], GameTest.DIGITS[2]};
        for (int i = 0; i < 3; i++) {
            // The centre pixel of each cell is sampled.
            assertEquals(expected[i], bitmap.getPixel(i * 10 + 5, 5));
            assertEquals(expected[i], bitmap.getPixel(i * 10 + 5, 15));
        }
    }
}
