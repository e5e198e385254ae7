/*
 * Shared static slot: the saver stores a path in lastPath, and generate returns it as is.
 */
package com.coloring.app.util;

/**
 * 作品文件路径：ImageSaveHelper.save 写好文件后记下它的路径
 */
public class PathGenerator {

    /**
     * 最近一次保存写出的文件；没有写出文件时为 null
     */
    public static volatile String lastPath;

    /**
     * 刚保存的作品文件路径（先调用 SaveImage，再取路径存入记录）
     */
    public static String generate() {
        return lastPath;
    }
}
