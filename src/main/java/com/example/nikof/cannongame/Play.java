/*
 * Draws a play button bitmap into a rectangle and answers whether a touch point lies inside it.
 * The rectangle and bitmap are static, so pressed tests the rectangle of the most recently
 * constructed Play.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Play implements GameObject{
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();
    private static Bitmap playButton;
    private static Rect play;
    private static int color;

    public Play(Rect play, int color) {
        this.play = play;
        this.color = color;
        options.inScaled = false;
        playButton = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.playbutton, options);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(playButton, null, play, null);
    }

    /**
     * Needs a Play to have been constructed first; Rect.contains counts the right and bottom edges
     * as outside.
     */
    public static boolean pressed(int x, int y) {
        return play.contains(x, y);
    }

    @Override
    public void update() {}
}
