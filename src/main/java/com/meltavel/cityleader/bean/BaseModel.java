/*
 * Empty marker base, so subclasses inherit Serializable without adding members.
 */
package com.meltavel.cityleader.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {}
