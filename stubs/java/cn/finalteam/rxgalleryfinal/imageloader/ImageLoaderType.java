// Stand-in for RxGalleryFinal's ImageLoaderType (library not served; small working replacement): which
// image library the picker would use for thumbnails.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO, GLIDE, FRESCO, UNIVERSAL
}
