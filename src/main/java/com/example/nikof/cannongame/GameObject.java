package com.example.nikof.cannongame;

import android.graphics.Canvas;

/**
 * Each frame, the panel calls update and then draw.
 */
public interface GameObject {
    void draw(Canvas canvas); // graphics function
    void update(); // action function
}
