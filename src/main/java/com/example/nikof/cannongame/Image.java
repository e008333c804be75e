/*
 * Draws one of three decoded bitmaps, picked by a shared index and stretched to fill a rectangle.
 * Every field is static, so all Image instances share one rectangle, one index and one bitmap set.
 * The latest constructor call and the latest type call decide what any instance draws.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Image implements GameObject{
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();
    private static Rect img;
    /**
     * Starts at 0, the first slot; type must keep it between 0 and 2, the only slots draw can
     * read.
     */
    private static int type = 0;
    private static int color;
    private static Bitmap[] bitmaps = new Bitmap[3];

//    Getters
    public Rect getRectangle() {return img;}

//    Constructor
    public Image(Rect rect, int color) {
        img = rect;
        this.color = color;
        options.inScaled = false;
        bitmaps[0] = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.city, options);
        bitmaps[1]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.score, options);
        bitmaps[2] = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.title, options);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmaps[type], null, img, null);
    }
    @Override
    public void update() {

    }

//    Setters
    public void type(int num) { type = num; }
}
