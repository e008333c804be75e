/*
 * Models the cannonball's flight. launch sets a starting velocity from an angle and a speed,
 * update steps position and velocity by a fixed time step, and ballCollide tests the ball as a
 * circle against an obstacle's rectangle. The caller reports how the flight ended through hit, out
 * and cleared, which latch flags that stop update from moving the ball. Most fields are static, so
 * every Ball shares one rectangle, bitmap and motion state, and the last constructed Ball owns
 * them.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Ball implements GameObject {
    /** OBJECT VARIABLES **/
    private static int color;
    private static Rect ball;
    private static Bitmap ballBitmap;
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();

    /** MOTION VARIABLES **/
    private static double cannWidth, cannHeight, angle, speed, velocityX, velocityY, accelX = 0, accelY, ballX, ballY;
    private boolean fired = false, hit = false, out = false, cleared = false;
    /**
     * Fixed time step for each update: with velocityX at 108 the ball moves 32.4 pixels per
     * update.
     */
    private static double deltaTime = 0.30;

    /** CONSTRUCTOR **/
    public Ball(Rect ball, int color) {
        /** VARIABLE INITIALIZATION **/
        Ball.ball = ball;
        Ball.color = color;
        options.inScaled = false;
        ballBitmap = bf.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cannonball, options);
    }

/** RETURN FUNCTION(S) **/
    /** FUNCTION: CHECKS IF BALL AND OBJECT COLLIDE **/
        public boolean ballCollide(Obstacle Obj) {
            boolean Collision;
            if (fired) {
                // The diameter is shrunk by a tenth so that grazing contacts don't count: width 90
                // gives leniency 9, ballW 81 and an integer radius of 40.
                int leniency = ball.width() / 10;
                int ballW = ball.width() - leniency;
                int circleDistanceX = Math.abs(ball.centerX() - Obj.getRectangle().centerX());
                int circleDistanceY = Math.abs(ball.centerY() - Obj.getRectangle().centerY());
                // A ball farther than half the obstacle plus the radius on either axis can't
                // overlap it: with an obstacle width of 60, any horizontal distance over 70 fails.
                if (circleDistanceX > ((Obj.getRectangle().width() / 2) + (ballW / 2))) {
                    Collision = false;
                } else if (circleDistanceY > ((Obj.getRectangle().height() / 2) + (ballW / 2))) {
                    Collision = false;
                } else if (circleDistanceX <= Obj.getRectangle().width() / 2) {
                    Collision = true;
                } else if (circleDistanceY <= Obj.getRectangle().height() / 2) {
                    Collision = true;
                } else {
                    // Otherwise only a corner can touch, so the squared distance from the centre
                    // to the nearest corner must be at most the radius squared, which is 1600 for
                    // radius 40.
                    int cornerDistance_sq = (circleDistanceX - Obj.getRectangle().width() / 2) * (circleDistanceX - Obj.getRectangle().width() / 2) + (circleDistanceY - Obj.getRectangle().height() / 2) * (circleDistanceY - Obj.getRectangle().height() / 2);
                    Collision = cornerDistance_sq <= (ballW / 2) * (ballW / 2);
                }
            } else {
                Collision = false;
            }
            return Collision;
        }

/** GRAPHICS FUNCTION(S) **/
    /** FUNCTION: DRAW BALL **/
        @Override
        public void draw(Canvas canvas) {
            canvas.drawBitmap(ballBitmap, null, ball, null);
        }

    /** FUNCTION: ANIMATE BALL FLIGHT **/
    @Override
    public void update() {
        if (fired && !hit && !out) {
            // Position accumulates in doubles so sub-pixel steps are kept, and the rectangle only
            // gets the truncated values.
            ballX += velocityX * deltaTime;
            ballY += velocityY * deltaTime;
            // Acceleration is added only for angles under 90, and only after the ball's left edge
            // passes cannWidth or its bottom passes cannHeight; until then the ball keeps its
            // launch velocity.
            if (angle < 90 && (cannWidth < ball.left || cannHeight < ball.bottom)) {
                velocityX += accelX * deltaTime;
                velocityY += accelY * deltaTime;
            }
            ball.set((int) ballX, (int) ballY, (int) ballX + ball.width(), (int) ballY + ball.height());
        }
    }

/** TRIGGER(S) **/
    /** FUNCTION: TRIGGERS BALL FLIGHT **/
    public void launch(double cannonAngle, double introvel, int cannonWidth, int cannonHeight) {
        /** SETTING MOTION VARIABLES **/
        fired = true;
        hit = false;
        out = false;
        cleared = false;
        angle = cannonAngle;
        speed = introvel;
        // Integer division: a cannon width of 180 gives a downward acceleration of 5.
        accelY = cannonWidth / 32;
        if (angle > 45) {
            cannWidth = cannonWidth;
            cannHeight = cannonHeight;
        } else {
            cannWidth = cannonHeight;
            cannHeight = cannonWidth;
        }
        // Flight starts from wherever the rectangle sits now, so the caller must place it before
        // launching.
        ballX = ball.left;
        ballY = ball.top;

        /** SETUP VELOCITY **/
        velocityX = speed * Math.cos((angle) * (Math.PI / 180));
        // Screen y grows downward, so the upward part is negated: at 60 degrees and speed 108,
        // velocityX is 54 and velocityY is about -93.5.
        velocityY = speed * Math.sin((angle) * (Math.PI / 180)) * -1.0;
    }

    /** FUNCTION: TRIGGER COLLISION RESPONSE (HIT, OUT OF BOUNDS, CLEARED) **/
    public void hit(boolean isHit) {
        if (isHit) {
            // Only a true result changes state, so a false result leaves an earlier hit in place
            // and several obstacle tests can run in a row.
            hit = true;
            fired = false;
        }
    }

    public boolean out() {
        // The ball counts as out once its bottom edge rises above the screen top by a quarter of
        // its height: for height 90, that means bottom below -22.
        if (ball.bottom < 0 - ball.height() / 4) {
            out = true;
            fired = false;
        }
        return out;
    }

    /** returns true only on the call where the ball first passes the wall **/
    public boolean cleared(int wallRight) {
        // The latch stops a later call from scoring the same pass twice, and a ball already marked
        // hit or out can't clear.
        if (!cleared) {
            if (ball.left > wallRight && !hit && !out) {
                cleared = true;
                fired = false;
                return true;
            }
        }
        return false;
    }

/** MISC. SETTING FUNCTION(S) **/
    public void update(int x1, int y1, int x2, int y2) {
        ball.set(x1, y1, x2, y2);
    }

/** GETTER FUNCTION(S) **/
    public boolean returnCleared() {return cleared;}

    public boolean returnHit() {return hit;}

    public boolean returnOut() {return out;}

    public int ballRight() {return ball.right;}

    public int ballLeft() {return ball.left;}

    public int ballBottom() {return ball.bottom;}
}
