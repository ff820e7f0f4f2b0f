// Stand-in for RxGalleryFinal's BaseResultEvent (library not served; small working replacement): a picker
// result.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public interface BaseResultEvent {
}
