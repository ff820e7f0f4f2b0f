// Stand-in for RxGalleryFinal's MediaBean (library not served; small working replacement): one picked
// image or video file.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * Only the path is kept; the library's bean also holds the file's id, size and other media
 * details.
 */
public class MediaBean {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
