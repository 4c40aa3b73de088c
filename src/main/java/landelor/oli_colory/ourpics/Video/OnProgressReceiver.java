/*
 * Callbacks that report image progress, video progress and completion to a listener.
 */
package landelor.oli_colory.ourpics.Video;

public interface OnProgressReceiver {
    void onImageProgressFrameUpdate(float f);
    void onProgressFinish(String str);
    void onVideoProgressFrameUpdate(float f);
}
