/*
 * Named integer codes, each carrying its number in value; for example SUCCESS is 0 and
 * LOGIN_EXPIRED is 401, so a lookup by number must compare value.
 */
package com.cyvolix.okHttpUtils.models;

/**
 * Envelope "state" values the client tells apart. SUCCESS is 0 on the wire; SERVER_ERR is set
 * locally when the reply cannot be read; the two expiry states make the app log out.
 */
public enum StateCode {
    SUCCESS(0),
    SERVER_ERR(-1),
    LOGIN_EXPIRED(401),
    AUTO_LOGIN_EXPIRED(402);

    public final int value;

    StateCode(int value) {
        this.value = value;
    }
}
