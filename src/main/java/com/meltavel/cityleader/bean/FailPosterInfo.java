/*
 * Links a poster key to its local file, for posters that failed.
 */
package com.meltavel.cityleader.bean;

import java.io.File;

public class FailPosterInfo {
    public String posterKey;
    public File posterFile;
}
