/*
 * Adds nothing to BaseActivity and inherits all of its behaviour unchanged.
 */
package com.meltavel.cityleader.ui.base;

public class BaseNoActionBarActivity extends BaseActivity {

}
