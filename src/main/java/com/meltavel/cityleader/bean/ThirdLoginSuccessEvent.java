/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.meltavel.cityleader.bean;

public class ThirdLoginSuccessEvent {
}
