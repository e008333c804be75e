package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Rect, matrix and bitmaps are static, so all Cannon instances share one rotation and one sprite
 * set.
 */
public class Cannon implements GameObject {
    /** OBJECT VARIABLES **/
    private static int color;
    private static Rect cannonRect;
    private static Bitmap cannonBitmap;
    private static final BitmapFactory bitmapFactory = new BitmapFactory();
    private static final BitmapFactory.Options options = new BitmapFactory.Options();
    private static Bitmap[] animation = new Bitmap[6];

    /** ANGLE VARIABLES **/
    private boolean firing = false; // true once the cannon has been triggered to fire
    private double angle = 0; // angle of rotation
    private static Matrix matrix = new Matrix(); // matrix variable responsible for angle changes

    /** ANIMATION VARIABLES **/
    private boolean doneAnim = false; // truth value for whether animation is done or not
    private int index = 0; // animation frame index

    /** CONSTRUCTOR **/
    public Cannon(Rect cann, int color){
        /** VARIABLE INITIALIZATION **/
        cannonRect = cann;
        Cannon.color = color;
        options.inScaled = false;
        cannonBitmap = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann1, options);
        animation[0] = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann5, options);
        animation[1] = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann9, options);
        animation[2] = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann13, options);
        animation[3] = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann17, options);
        animation[4] = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann24, options);
        animation[5] = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann26, options);
    }

/** GRAPHICS FUNCTION(S) **/
    /** FUNCTION: DRAW CANNON AND ANIMATION **/
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.setMatrix(matrix);
        // Plays one frame per draw call, all six frames, then draws the resting sprite again.
        if (!doneAnim && firing){
            canvas.drawBitmap(animation[index], null, cannonRect, null);
            index++;
            if (index == animation.length) {
                doneAnim = true;
            }
        } else {
            canvas.drawBitmap(cannonBitmap, null, cannonRect, null);
        }
        // Restores the canvas so the rotation does not carry over to objects drawn afterwards.
        canvas.restore();
    }

    /** FUNCTION: ANIMATE ROTATION OF CANNON **/
    @Override
    public void update() {
        // The pivot is a quarter height above the base; angle 0 draws the cannon rotated 90
        // degrees.
        matrix.setRotate(90.0F - (float) angle, cannonRect.centerX(), cannonRect.bottom - cannonRect.height() / 4); // rotates around off-center point
        // Sweeps 0.6 degrees per update until the cannon fires or passes 90.
        if (angle <= 90 && !firing) {
            angle += 0.6;
        }
    }

/** GETTER FUNCTION(S) **/
    public double ang() {return angle;}
    public boolean isFiring() {return firing;}
    public boolean returnAnim() {return doneAnim;}

/** TRIGGER(S) **/
    /** FUNCTION: TRIGGER ANIMATION **/
    public void fire() {firing = true;}
    /**
     * Resets the state for a new round; the rect and matrix are kept.
     */
    public void restart() {firing = false; doneAnim = false; angle = 0; index = 0;}

/** MISC. SETTING FUNCTION(S) **/
    public void update(Point position){
        cannonRect.set(position.x - cannonRect.width()/2, position.y - cannonRect.height()/2,
                position.x + cannonRect.width()/2, position.y + cannonRect.height()/2);
    }
}
