package com.braletor.activity;

import android.app.Activity;

/**
 * The app's main screen, which the splash starts when it leaves.
 */
public class MainActivity extends Activity {
}
