package com.example.nikof.cannongame;

import android.content.Context;

/**
 * Must be set before any bitmap or sound is loaded.
 */
public class Constants {
    /** VARIABLES **/
    public static Context CURRENT_CONTEXT; // used in creating Bitmaps and MediaPlayers
}
