/*
 * Mutable holder of upload counters and flags, shared by reference with helpers such as PicHelper.
 */
package com.meltavel.cityleader.ui.service.createfirst;

public class CreateFirstUpLoadInfo {
    public int uploadPoster = 0;
    public int uploadVideoImg = 0;
    public int uploadVideo = 0;
    public int uploadPic = 0;
    public int totalPic = 0;
    public boolean isCheckUpLoad = false;
    public boolean isCancelled;
}
