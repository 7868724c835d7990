/*
 * Shared string keys for category fields and post fields, kept in one place so code that writes
 * the data and code that reads it use identical names.
 */
package com.miletra.liveline.constents;

public class JsonVariables {

    /**
     * Keys for a category: its id, name, post count and a position.
     */
    public static final String CAT_ID = "cat_id";
    public static final String CAT_NAME = "cat_name";
    public static final String CAT_POST_COUNT = "cat_post_count";
    public static final String POSITION = "position";

    /**
     * Keys for a post's fields, including its category and bookmark state.
     */
    public static final String POST_ID = "post_id";
    public static final String POST_TITLE = "post_title";
    public static final String POST_CONTENT = "post_content";
    public static final String POST_DATE = "post_date";
    public static final String POST_IMAGE = "post_image";
    public static final String POST_CAT_ID = "post_cat_id";
    public static final String POST_CAT_NAME = "post_cat_name";
    public static final String POST_BOOKMARK = "post_bookmark";
    public static final String POST_LINK = "post_link";

}
