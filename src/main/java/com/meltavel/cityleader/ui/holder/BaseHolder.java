/*
 * Empty common base type for the plain view holders.
 */
package com.meltavel.cityleader.ui.holder;

public class BaseHolder {
}
