/*
 * Request carrying a list of id strings.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceAllUserCommitInfo {
    public List<String> ids;

}
