/*
 * Send result: hasFail flags failures, and failMobiles maps numbers to results.
 */
package com.meltavel.cityleader.bean;

import java.util.Map;

public class SendMsgResponse {
    public Map<String, String> failMobiles; //信息发送结果
    public boolean hasFail;
}
