package com.seltazo;

/**
 * Stand-in for the game's screen: the game and its engine are not part of this code, so this is a
 * plain activity that opens.
 */
public class NorviraActivity extends BaseActivity {
}
