/*
 * Shows one decimal place of a score as one of ten digit bitmaps stretched over its rectangle,
 * using the same scheme as MiniNumber but with a different digit set and a getter for the
 * rectangle. update(int) stores the score, setOrder picks the place, and draw derives the digit on
 * each frame. The ten bitmaps live in a static array that every constructor call refills.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Number implements GameObject{
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();
    private static Bitmap[] bitmaps = new Bitmap[10];
    /**
     * Both start at 0, so before any setter call draw falls to the hundreds branch and shows the
     * digit of 0.
     */
    private int score, order;
    private Rect num;
    private static int color;

//    Getters
    public Rect getRectangle() {return num;}

//    Constructor
    public Number(Rect rect, int color) {
        num = rect;
        this.color = color;
        // Decodes at the resource's own pixel size; the null source rect in draw then scales the
        // whole bitmap into num.
        options.inScaled = false;
        bitmaps[0] = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n0, options);
        bitmaps[1]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n1, options);
        bitmaps[2]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n2, options);
        bitmaps[3]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n3, options);
        bitmaps[4]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n4, options);
        bitmaps[5]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n5, options);
        bitmaps[6]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n6, options);
        bitmaps[7]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n7, options);
        bitmaps[8]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n8, options);
        bitmaps[9]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.n9, options);
    }

    @Override
    public void draw(Canvas canvas) {
        if (order == 3) {
            // Ones digit: score 472 gives 2.
            canvas.drawBitmap(bitmaps[score%10], null, num, null);
        } else if (order == 2){
            canvas.drawBitmap(bitmaps[(score%100-score%10)/10], null, num, null);
        } else {
            // Hundreds digit, also used for any order other than 2 or 3: score 472 gives (472 -
            // 72) / 100 = 4.
            canvas.drawBitmap(bitmaps[(score%1000-score%100)/100], null, num, null);
        }
    }

    @Override
    public void update() {
    }

//    Setters
    public void update(int num) { score = num; }
    public void setOrder(int num) { order = num; }
}
