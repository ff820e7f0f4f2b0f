/*
 * Message text and the list of mobile numbers to send it to.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class SendCommitInfo {
    public String message;
    public List<String> mobiles;
}
