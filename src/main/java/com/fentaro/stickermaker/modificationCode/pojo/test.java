/*
 * An empty public class with no fields, constructors or methods.
 */
package com.fentaro.stickermaker.modificationCode.pojo;

public class test {
}
