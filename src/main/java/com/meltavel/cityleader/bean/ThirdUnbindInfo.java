/*
 * Unbind request whose only field, loginType, defaults to WEIXIN_APP.
 */
package com.meltavel.cityleader.bean;

public class ThirdUnbindInfo {


    /**
     * loginType : WEIXIN_APP
     */

    public String loginType = "WEIXIN_APP";
}
