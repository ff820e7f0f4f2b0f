// Stand-in for RxGalleryFinal's ImageCropBean (library not served; small working replacement): the single
// media file picked in radio mode.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * Carries no crop data, unlike the library's bean, which also holds the cropped file's path.
 */
public class ImageCropBean extends MediaBean {
}
