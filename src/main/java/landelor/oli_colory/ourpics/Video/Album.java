package landelor.oli_colory.ourpics.Video;

/**
 * One file found on the device: a video of My Creation, or a music file.
 */
public class Album {
    /**
     * Left null until something assigns it; this class sets nothing.
     */
    public String strImagePath;
}
