/*
 * Draws a fixed cannon sprite on the menu screen and holds no motion state, so update does
 * nothing. Its rectangle and bitmap are static, so each new instance replaces the ones that
 * earlier instances drew.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CannonModel implements GameObject {
    /** OBJECT VARIABLES **/
    private static int color;
    private static Rect cannonRect;
    private static Bitmap cannonBitmap;
    private static BitmapFactory bitmapFactory = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();

    /** CONSTRUCTOR **/
    public CannonModel(Rect cann, int color){
        /** VARIABLE INITIALIZATION **/
        cannonRect = cann;
        CannonModel.color = color;
        options.inScaled = false;
        cannonBitmap = bitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cann1, options);
    }

/** GRAPHICS FUNCTION(S) **/
    /** FUNCTION: DRAW STATIC CANNON MODEL IN MENU **/
    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle draws the whole bitmap, scaled to fill cannonRect.
        canvas.drawBitmap(cannonBitmap, null, cannonRect, null);
    }

    /** FUNCTION: EMPTY OVERRIDE FUNCTION **/
    @Override
    public void update() {

    }
}
