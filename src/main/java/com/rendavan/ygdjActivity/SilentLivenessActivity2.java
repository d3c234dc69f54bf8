/*
 * An activity whose behaviour comes entirely from BaseActivity.
 */
package com.rendavan.ygdjActivity;

import com.rendavan.BaseActivity;

public class SilentLivenessActivity2 extends BaseActivity {

}
