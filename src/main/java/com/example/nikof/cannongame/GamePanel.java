/*
 * Runs the game on a SurfaceView and switches between a menu and play mode with the static flag
 * menu. mainMenu and gameStart each empty one mode's object lists and fill the other's. update and
 * draw then read fixed indices from the current mode's lists, so one of those two methods must
 * have run first. During play, update sweeps the cannon, launches the ball once the firing
 * animation ends and tests the ball against two walls and the grass. It then either scores and
 * starts a new round, or saves the high score and returns to the menu.
 */
package com.example.nikof.cannongame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
    /** ARRAYLIST VARIABLES **/
    private static ArrayList<Text> textList = new ArrayList<>();
    private static ArrayList<MiniNumber> mNumList = new ArrayList<>();
    private static ArrayList<Cannon> cannList = new ArrayList<>();
    private static ArrayList<Ball> ballList = new ArrayList<>();
    private static ArrayList<Obstacle> wallList = new ArrayList<>();
    private static ArrayList<Number> numberList = new ArrayList<>();
    private static ArrayList<Play> playList = new ArrayList<>();
    private static ArrayList<CannonModel> cModelList = new ArrayList<>();

    /** MENU VARIABLES **/
    private static boolean menu;

    /** OBJECT VARIABLES **/
    private MainThread thread;
    private static Image bGround;
    private static Obstacle grass;
    private static int score;
    private static int highScore;
    private static MediaPlayer cannonSound;
    private static MediaPlayer hitSound;
    private static MediaPlayer clearSound;

    /** INTERACTION VARIABLES **/
    private static double angle;
    /**
     * Set once the ball has been launched this round, so the launch happens only once and ball
     * physics run only after it.
     */
    private static boolean shot;

    /** RATE VARIABLES **/
    static final int frameRate = 30;

    /** SCREEN DIMENSIONS **/
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    private static final int sWidth = metrics.widthPixels;
    private static final int sHeight = metrics.heightPixels;

    /** SIZE AND POSITIONING CONSTANTS **/
        /** CANNON VARIABLES **/
    private static final int cannonWidth = sWidth / 6;
        private static final int cannonGap = cannonWidth / 5;
        private static final int cannonHeight = cannonWidth * 2;
        private static final int cannonGap2 = cannonHeight / 4;

        /** BALL AND WALL VARIABLES **/
        private static final int ballWidth = cannonWidth / 2;
        private static final int wallWidth = sWidth / 8;
        /**
         * Each wall is 14 wall widths tall (1890 pixels on a 1080-wide screen), and the gap
         * between the two walls is twice the ball width.
         */
        private static final int wallHeight = wallWidth * 42 / 3;
        private static final int wallGap = ballWidth * 2;

        /** BALL POSITION VARIABLES **/
        private static final int ballTop = sHeight - cannonGap2 - ballWidth/2 - ballWidth;
        private static final int ballLeft = cannonGap + ballWidth/2;
        private static final int ballBottom = sHeight - cannonGap2 - ballWidth/2;
        private static final int ballRight = cannonGap + ballWidth/2 + ballWidth;

        /** WALL POSITION VARIABLES **/
        private static final int wallLeft = sWidth - cannonGap*3 - wallWidth;
        private static final int wallRight = sWidth - cannonGap*3;

        /** SCORE SIZE VARIABLES **/
            /** NUM (IN-GAME SCORE) **/
    private static final int numWidth = sWidth /8;
    private static final int numHeight = numWidth * 51/30;

    /** TEXT SIZE VARIABLES **/
        /** TEXT CHARACTER SIZE VARIABLES **/
            /** CHAR (MENU) **/
        private static final int charWidth = sWidth * 7/240;
        private static final int charHeight = sWidth * 11/240;

            /** TITLE TEXT CONTAINER VARIABLES (MENU) **/
        private static final int titleWidth = sWidth * 19/24;
        private static final int titleHeight = sWidth * 11/24;

            /** PLAY BUTTON CONTAINER VARIABLES (MENU) **/
        private static final int buttonWidth = sWidth / 3;
        private static final int buttonHeight = buttonWidth / 2;

    /** MISC VARIABLES **/
        /** SPAWN HEIGHT VARIABLES **/
        private static final int max = sHeight - cannonGap2*2;
        private static final int min = sHeight - sWidth + cannonGap2*2;

    /** CONSTRUCTOR **/
    public GamePanel(Context context) {
        /** ESTABLISH PANEL SURFACE **/
        super(context);
        getHolder().addCallback(this);
        thread = new MainThread(getHolder(), this);

        /** VARIABLE INITIALIZATION **/
        Constants.CURRENT_CONTEXT = context;
        bGround = new Image(new Rect(0, sHeight - cannonGap2 - sWidth * 47/48, sWidth, sHeight - cannonGap2), Color.rgb(0, 255, 0));
        grass = new Obstacle(new Rect(0, sHeight - cannonGap2, sWidth, sHeight), Color.rgb(255, 0, 255));
        // An earlier panel's players are released before they are replaced.
        if (cannonSound != null) {
            cannonSound.release();
            hitSound.release();
            clearSound.release();
        }
        cannonSound = MediaPlayer.create(Constants.CURRENT_CONTEXT, R.raw.cannon);
        hitSound = MediaPlayer.create(Constants.CURRENT_CONTEXT, R.raw.hit);
        clearSound = MediaPlayer.create(Constants.CURRENT_CONTEXT, R.raw.coin);
        // update saves a new high score under the same file name, trailing space included, and the
        // same key; 0 is read when nothing is stored yet.
        SharedPreferences myScore = context.getSharedPreferences("HighScore ", Context.MODE_PRIVATE);
        highScore = myScore.getInt("score", 0);

        /** GENERATE MAIN MENU **/
        mainMenu();

        setFocusable(true);
    }

/** CORE GAME FUNCTIONS **/
    /** FUNCTION: CREATE THREAD ON SURFACE CREATION **/
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        /** MAKES AND STARTS THREAD FOR GAME **/
        thread = new MainThread(getHolder(), this);
        thread.setRunning(true);
        thread.start();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        thread.setRunning(false);
        // Waits for the last frame, so nothing draws on the released surface.
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        }

    /** FUNCTION: RECOGNIZE INTERACTION **/
        @Override
            public synchronized boolean onTouchEvent(MotionEvent event) {
                // Only ACTION_DOWN is acted on; returning true consumes the event so that the rest
                // of the gesture is also delivered here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!menu) {
                            // The sweep angle is captured at the moment of the tap, and further
                            // taps are ignored while the cannon is firing.
                            if (!cannList.get(0).isFiring()){
                                angle = cannList.get(0).ang();
                                cannList.get(0).fire();
                            }
                        } else {
                            if (playList.size() > 0) {
                                if (playList.get(0).pressed((int) event.getX(), (int) event.getY()) && playList.size() > 0){
                                    gameStart();
                                }
                            }
                        }
                        break;
                }

                return true;
            }


/** OTHER GAME FUNCTIONS **/
    /** FUNCTION: UPDATES OBJECTS **/
    public void update() {
        if (!menu) {
            // Round end: out() and hit() only latch flags, so a miss is detected on the update
            // after it happens, and a cleared ball never ends the game this way.
            if (!ballList.get(0).returnCleared() && (ballList.get(0).returnHit() || ballList.get(0).returnOut())){
                hitSound.start();
                // The high score is written only when it is beaten, before mainMenu reads both
                // scores for its digits.
                if (score > highScore){
                    SharedPreferences myScore = Constants.CURRENT_CONTEXT.getSharedPreferences("HighScore ", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = myScore.edit();
                    editor.putInt("score", score);
                    editor.apply();
                    highScore = score;
                }
                mainMenu();
            } else {
                cannList.get(0).update();
                // The launch waits for the cannon's six-frame firing animation to finish, and shot
                // stops it from launching again on later updates.
                if (cannList.get(0).returnAnim() && !shot) {
                    shot = true;
                    cannonSound.start();
                    // Speed is sWidth/10 with integer division, which gives 108 on a 1080-wide
                    // screen.
                    ballList.get(0).launch(angle, sWidth /10, cannonWidth, cannonHeight);
                }
                if (shot){
                    ballList.get(0).update();
                    ballList.get(0).out();
                    // Wall tests run only while the ball overlaps the wall column horizontally;
                    // the two results are applied in turn, and a false second result keeps a hit
                    // from the first.
                    if (ballList.get(0).ballRight() >= wallLeft && ballList.get(0).ballLeft() <= wallRight) {
                        ballList.get(0).hit(ballList.get(0).ballCollide(wallList.get(0)));
                        ballList.get(0).hit(ballList.get(0).ballCollide(wallList.get(1)));
                    }
                    // Grass is tested only once the ball's bottom reaches the grass top at sHeight
                    // - cannonGap2.
                    if (ballList.get(0).ballBottom() >= sHeight - cannonGap2) {
                        ballList.get(0).hit(ballList.get(0).ballCollide(grass));
                    }
                    if (ballList.get(0).cleared(wallRight)){
                        clearSound.start();
                        score++;
                        // All three digit objects get the full score and differ only by the order
                        // set in gameStart.
                        numberList.get(0).update(score);
                        numberList.get(1).update(score);
                        numberList.get(2).update(score);

                        nextRound();
                    }
                }
                else if (cannList.get(0).ang() >= 90){
                    angle = cannList.get(0).ang();
                    cannList.get(0).fire();
                }
            }
        }
    }

    /** FUNCTION: DRAWS OBJECTS **/
    @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            canvas.drawColor(Color.rgb(95, 205, 228));

            bGround.draw(canvas);
            grass.draw(canvas);

            if (menu){
                textList.get(0).draw(canvas);
                mNumList.get(0).draw(canvas);
                mNumList.get(1).draw(canvas);
                mNumList.get(2).draw(canvas);

                textList.get(1).draw(canvas);
                mNumList.get(3).draw(canvas);
                mNumList.get(4).draw(canvas);
                mNumList.get(5).draw(canvas);

                textList.get(2).draw(canvas);
                playList.get(0).draw(canvas);

                cModelList.get(0).draw(canvas);
            } else {
                // The ball is drawn before the cannon, so where the two overlap the cannon is
                // painted over the ball.
                ballList.get(0).draw(canvas);
                cannList.get(0).draw(canvas);
                wallList.get(0).draw(canvas);
                wallList.get(1).draw(canvas);

                numberList.get(0).draw(canvas);
                numberList.get(1).draw(canvas);
                numberList.get(2).draw(canvas);
            }

        }

/** MAIN FUNCTION(S) **/
    public void gameStart(){
        // The game lists were already emptied by mainMenu, so the objects added below end up at
        // index 0 onward.
        textList.clear();
        mNumList.clear();
        playList.clear();

        cModelList.clear();

        menu = false;

        score = 0;
        shot = false;

        cannList.add(new Cannon(new Rect(cannonGap, sHeight - cannonGap2 - cannonHeight, cannonGap + cannonWidth, sHeight - cannonGap2), Color.rgb(255, 0, 0)));
        ballList.add(new Ball(new Rect(ballLeft, ballTop, ballRight, ballBottom), Color.rgb(0, 255, 0)));

        /** WALL SPAWN LOGIC **/
        Random r = new Random();
        // This picks a lower-wall top between min and max inclusive: 1020 to 1740 on a 1080 by
        // 1920 screen.
        int randHeight = r.nextInt(max-min+1)+min;

        // The lower wall runs wallHeight down from randHeight, and the upper wall ends wallGap
        // above it, leaving the opening the ball must pass through.
        wallList.add(new Obstacle(new Rect(wallLeft, randHeight, wallRight, wallHeight + randHeight), Color.rgb(0, 255, 0)));
        wallList.add(new Obstacle(new Rect(wallLeft, randHeight - wallGap - wallHeight, wallRight, randHeight - wallGap), Color.rgb(0, 255, 0)));

        /** NUMBER RENDERING **/
        numberList.add(new Number(new Rect(cannonGap, cannonGap, cannonGap + numWidth , cannonGap + numHeight), Color.rgb(255, 0, 0)));
            numberList.get(0).setOrder(1);
        numberList.add(new Number(new Rect(cannonGap + numWidth, cannonGap, cannonGap + numWidth*2 , cannonGap + numHeight), Color.rgb(255, 0, 0)));
            numberList.get(1).setOrder(2);
        numberList.add(new Number(new Rect(cannonGap + numWidth*2, cannonGap, cannonGap + numWidth*3 , cannonGap + numHeight), Color.rgb(255, 0, 0)));
            numberList.get(2).setOrder(3);
    }

    /**
     * Ends play mode and builds the menu: it empties the game lists and adds three texts, six
     * digits, the play button and the cannon model; only gameStart empties the menu lists.
     */
    public void mainMenu() {
        /** MENU PANEL SETUP **/
        menu = true;
        /** CLEAR DATA POINTS **/
        ballList.clear();
        cannList.clear();
        wallList.clear();
        numberList.clear();

        /** LAST SCORE PORTION **/
        textList.add(new Text(new Rect(sWidth - charWidth*9 - cannonGap,
                cannonGap, sWidth - charWidth*3 - cannonGap, charHeight + cannonGap), Color.rgb(0, 0, 255)));
            textList.get(0).type(1);
        mNumList.add(new MiniNumber(new Rect(sWidth - charWidth*3 - cannonGap, cannonGap,
                sWidth - charWidth*2 - cannonGap, charHeight + cannonGap), Color.rgb(0, 0, 255)));
            mNumList.get(0).setOrder(1);
            // score still holds the finished game's value here, since only gameStart resets it.
            mNumList.get(0).update(score);
        mNumList.add(new MiniNumber(new Rect(sWidth - charWidth*2 - cannonGap, cannonGap,
                sWidth - charWidth - cannonGap, charHeight + cannonGap), Color.rgb(0, 0, 255)));
            mNumList.get(1).setOrder(2);
            mNumList.get(1).update(score);
        mNumList.add(new MiniNumber(new Rect(sWidth - charWidth - cannonGap, cannonGap,
                sWidth - cannonGap, charHeight + cannonGap), Color.rgb(0, 0, 255)));
            mNumList.get(2).setOrder(3);
            mNumList.get(2).update(score);

        /** HIGH SCORE PORTION **/
        textList.add(new Text(new Rect(cannonGap, cannonGap,
                cannonGap + charWidth*11, charHeight + cannonGap), Color.rgb(0, 255, 0)));
            textList.get(1).type(0);
        mNumList.add(new MiniNumber(new Rect(cannonGap + charWidth*11,
                cannonGap, cannonGap + charWidth*12, charHeight + cannonGap), Color.rgb(0, 255, 0)));
            mNumList.get(3).setOrder(1);
            mNumList.get(3).update(highScore);
        mNumList.add(new MiniNumber(new Rect(cannonGap + charWidth*12,
                cannonGap, cannonGap + charWidth*13, charHeight + cannonGap), Color.rgb(0, 255, 0)));
            mNumList.get(4).setOrder(2);
            mNumList.get(4).update(highScore);
        mNumList.add(new MiniNumber(new Rect(cannonGap + charWidth*13,
                cannonGap, cannonGap + charWidth*14, charHeight + cannonGap), Color.rgb(0, 255, 0)));
            mNumList.get(5).setOrder(3);
            mNumList.get(5).update(highScore);

            /** TITLE, PLAY BUTTON AND CANNON MODEL **/
        textList.add(new Text(new Rect(sWidth/2 - titleWidth/2, charHeight + cannonGap*3,
                sWidth/2 + titleWidth/2, charHeight + cannonGap*3 + titleHeight), Color.rgb(0, 255, 0)));
            textList.get(2).type(2);
        playList.add(new Play(new Rect(sWidth/2 - buttonWidth/2, sHeight - cannonGap*3 - buttonHeight,
                sWidth/2 + buttonWidth/2, sHeight - cannonGap*3), Color.rgb(255, 0, 0)));

        // The cannon model is centred on the midpoint between the title's bottom and the button's
        // top, since the cannonGap*3 offsets of both cancel out in that sum.
        cModelList.add(new CannonModel(new Rect(sWidth/2 - cannonWidth/2, (charHeight + titleHeight + sHeight - buttonHeight)/2
                - cannonHeight/2, sWidth/2 + cannonWidth/2, (charHeight + titleHeight + sHeight - buttonHeight)/2
                + cannonHeight/2), Color.rgb(255, 0, 0)));
    }

    public void nextRound(){
        // Starts the next round without rebuilding objects: it rewinds the cannon sweep, re-arms
        // the launch and moves the ball back, and the ball's flags are reset on its next launch.
        cannList.get(0).restart();
        shot = false;
        ballList.get(0).update(ballLeft, ballTop, ballRight, ballBottom);
        wallReset();
    }

    public void wallReset(){
        Random r = new Random();
        int randHeight = r.nextInt(max - min + 1) + min;
        wallList.get(0).update(wallLeft, randHeight, wallRight, wallHeight + randHeight);
        wallList.get(1).update(wallLeft, randHeight - wallGap - wallHeight, wallRight, randHeight - wallGap);
    }
}
