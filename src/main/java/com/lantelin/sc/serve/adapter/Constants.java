package com.lantelin.sc.serve.adapter;

public class Constants {

    /**
     * max number of columns
     */
    public static final int MAX_NUM_COLUMNS = 3;

    /**
     * max number of photos can be loaded
     */
    public static final int MAX_PHOTO_SIZE = 3;

}
