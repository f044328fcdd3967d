/*
 * Static helpers for listing, emptying and creating directories and for turning a Uri into a file
 * path; the directory helpers ignore the boolean results of delete and mkdirs.
 */
package com.garraro.wlj.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 目录下所有文件的文件名；目录不存在时返回空列表
     */
    public static List<String> getAllFilesName(String dirPath) {
        List<String> names = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files are listed; subdirectories are neither named nor entered.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * 删除目录下的所有文件（含子目录），目录本身保留
     */
    public static void deleteAllFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied first because File.delete fails on a directory that is
                // not empty.
                deleteAllFile(file);
            }
            file.delete();
        }
    }

    /**
     * 目录不存在则创建，返回目录路径
     */
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Uri转文件路径：file类型直接取路径，content类型从媒体库查询
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Schemes other than file and content fall through and return null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                // path stays null when the query finds no row or the provider has no DATA column
                // (index -1).
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // Closed on every path once the query has returned a cursor.
                cursor.close();
            }
        }
        return path;
    }
}
