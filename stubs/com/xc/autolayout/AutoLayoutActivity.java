// Stand-in for the AutoLayout library (com.xc.autolayout.AutoLayoutActivity): the app's base screens
// extend it; here it is a plain AppCompatActivity and layouts keep their own sizes.
package com.xc.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
