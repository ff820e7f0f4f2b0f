/*
 * Bean with a single clientId that stays null until setClientId is called; the constructor does
 * nothing with its argument.
 */
package com.meltavel.cityleader.bean;

import android.content.Context;

/**
 * Push registration of this device, stored as JSON by LocalStorageInfo. The context is not kept,
 * so the bean stays serialisable.
 */
public class JPushInfo extends BaseModel {
    private String clientId;

    public JPushInfo(Context context) {
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
