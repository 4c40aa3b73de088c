package landelor.oli_colory.ourpics.utils;

/**
 * The type of NavigationActivity's navigator field; nothing creates one.
 */
public class Navigator {
}
