package com.example.nikof.cannongame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: full screen, portrait, showing the game panel.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tests look this panel up as the content view's first child.
        setContentView(new GamePanel(this));
    }
}
