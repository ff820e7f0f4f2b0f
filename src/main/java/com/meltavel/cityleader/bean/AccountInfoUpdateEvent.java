/*
 * Event payload that carries the AccountInfo after an account update.
 */
package com.meltavel.cityleader.bean;

public class AccountInfoUpdateEvent {
    public AccountInfo info;
}
