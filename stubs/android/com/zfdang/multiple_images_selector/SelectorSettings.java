/*
 * Stand-in for the images selector's settings keys: the intent extras ImagesSelectorActivity reads
 * and the one it answers with, named as the app's ImageUtil passes them.
 */
package com.zfdang.multiple_images_selector;

public class SelectorSettings {
    /** int: how many images may be chosen. */
    public static final String SELECTOR_MAX_IMAGE_NUMBER = "selector_max_image_number";
    /** int: files smaller than this many bytes are not listed. */
    public static final String SELECTOR_MIN_IMAGE_SIZE = "selector_min_image_size";
    /** boolean: offer the camera (there is none here, so it is ignored). */
    public static final String SELECTOR_SHOW_CAMERA = "selector_show_camera";
    /** ArrayList of String: absolute paths checked when the screen opens. */
    public static final String SELECTOR_INITIAL_SELECTED_LIST = "selector_initial_selected_list";
    /** ArrayList of String, in the result: the chosen absolute paths. */
    public static final String SELECTOR_RESULTS = "selector_results";
}
