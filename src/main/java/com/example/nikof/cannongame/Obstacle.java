/*
 * Draws an obstacle with one of two bitmaps, chosen once from its shape: taller than wide gets the
 * wall image, otherwise the grass image. The rectangle is the caller's own Rect object.
 * update(int,int,int,int) moves or resizes it in place without choosing the bitmap again.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Obstacle implements GameObject{
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();
    private Rect wall;
    private Bitmap use;
    private static Bitmap wallBitmap, grassBitmap;
    private static int color;

//    Getters
    public Rect getRectangle() {return wall;}

//    Constructor
    public Obstacle(Rect rect, int color) {
        wall = rect;
        this.color = color;
        options.inScaled = false;
        wallBitmap = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.wall, options);
        grassBitmap = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.grass, options);
        // A square rect, with equal width and height, falls to the grass bitmap.
        if (wall.width() < wall.height()) use = wallBitmap;
        else use = grassBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(use, null, wall, null);
    }

    @Override
    public void update() {
    }

//    Setters
    public void update(int left, int top, int right, int bottom) {
        wall.set(left, top, right, bottom);
    }
}
