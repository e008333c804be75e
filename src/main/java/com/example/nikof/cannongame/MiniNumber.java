/*
 * Draws a single decimal digit of a stored score as one of ten digit bitmaps, scaled into a
 * rectangle. The caller sets the score with update(int) and picks which place the instance shows
 * with setOrder, so three instances can together show a three-digit score. draw works out the
 * digit from both values on every frame. The bitmap array is static, so each constructor call
 * reloads the shared digits.
 */
package com.example.nikof.cannongame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class MiniNumber implements GameObject{
    private static BitmapFactory bf = new BitmapFactory();
    private static BitmapFactory.Options options = new BitmapFactory.Options();
    private static Bitmap[] bitmaps = new Bitmap[10];
    /**
     * order 3 selects the ones digit, 2 the tens, and any other value, including the default 0,
     * the hundreds.
     */
    private int score, order;
    private Rect num;
    private static int color;

//    Constructor
    public MiniNumber(Rect rect, int color) {
        num = rect;
        this.color = color;
        // Turns off density scaling so each digit decodes at its resource pixel size; drawBitmap
        // later stretches it to the rectangle.
        options.inScaled = false;
        bitmaps[0] = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s0, options);
        bitmaps[1]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s1, options);
        bitmaps[2]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s2, options);
        bitmaps[3]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s3, options);
        bitmaps[4]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s4, options);
        bitmaps[5]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s5, options);
        bitmaps[6]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s6, options);
        bitmaps[7]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s7, options);
        bitmaps[8]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s8, options);
        bitmaps[9]= BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.s9, options);
    }

    @Override
    public void draw(Canvas canvas) {
        if (order == 3) {
            canvas.drawBitmap(bitmaps[score%10], null, num, null);
        } else if (order == 2){
            // Tens digit: for score 472, (72 - 2) / 10 = 7.
            canvas.drawBitmap(bitmaps[(score%100-score%10)/10], null, num, null);
        } else {
            // Hundreds digit: for score 1472, (472 - 72) / 100 = 4, so places above hundreds are
            // dropped.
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
