package com.example.nikof.cannongame;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Frame loop: each frame, updates the panel and draws it on the holder's canvas, paced at
 * GamePanel.frameRate.
 */
public class MainThread extends Thread {
    private final SurfaceHolder surfaceHolder;
    private final GamePanel gamePanel;
    private volatile boolean running;

    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    public void setRunning(boolean running) { this.running = running; }

    @Override
    public void run() {
        // Integer milliseconds: at 30 frames a second each frame gets 33 ms.
        long frameTime = 1000 / GamePanel.frameRate;
        while (running) {
            long start = System.currentTimeMillis();
            // A null canvas skips the frame, but the loop still paces and rechecks running.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Touches change the same state on the UI thread, so both hold the panel's lock.
                synchronized (gamePanel) {
                    gamePanel.update();
                    gamePanel.draw(canvas);
                }
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            // A frame that overran gets no sleep and no catch-up.
            long wait = frameTime - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    sleep(wait);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop even while running is still true.
                    return;
                }
            }
        }
    }
}
