/*
 * Draws one of three decoded text bitmaps, chosen by type, scaled to fill its rectangle. Unlike
 * Image, the rectangle and index belong to each instance, while the bitmap array is static and
 * reloaded by every constructor call.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Text implements GameObject{
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();
    private static Bitmap[] text = new Bitmap[3];
    private Rect txt;
    private static int color;
    /**
     * Defaults to 0, the first slot; type must keep it between 0 and 2 to index the array.
     */
    private int type;
    private boolean start = false;

//    Getters
    public Rect getRectangle() {return txt;}

//    Constructor
    public Text(Rect rect, int color) {
        txt = rect;
        this.color = color;
        options.inScaled = false;
        text[0] = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.highscore, options);
        text[1]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.score, options);
        text[2] = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.title, options);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(text[type], null, txt, null);
    }

    @Override
    public void update() {
    }

//    Setters
    public void type(int num) { type = num; }
}
