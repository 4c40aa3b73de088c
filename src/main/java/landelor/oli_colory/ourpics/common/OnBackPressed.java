/*
 * Callback contract letting a class react when back is pressed.
 */
package landelor.oli_colory.ourpics.common;

public interface OnBackPressed {

    void onBackPressed();
}
