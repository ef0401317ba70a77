/*
 * Holds two public static string constants shared by other classes.
 */
package com.fentaro.stickermaker.modificationCode.utills;

public class Constant {

    public static final String CLICK_ALL_CATE_USER_FROM_ALL_CATE = "userFromAllCate";
    public static final String CLICK_ALL_CATE_USER_FROM_TRENDING = "userFromTrending";

}
