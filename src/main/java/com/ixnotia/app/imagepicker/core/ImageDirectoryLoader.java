/*
 * Builds the picker's folder list from the device's image index. The constructor starts a worker
 * thread at once; loadFolders reads image paths newest first, skips rows whose file is gone, and
 * groups the rest by parent directory. An all-pictures folder goes in front, and the finished list
 * is posted to the main looper for the listener. No state is shared between loaders, and nothing
 * needs to be called after construction.
 */
package com.ixnotia.app.imagepicker.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixnotia.app.imagepicker.model.ImageFolder;
import com.ixnotia.app.imagepicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载手机里的图片：在后台线程查询 MediaStore，按所在目录分成文件夹（最新的在前），
 * 第一个文件夹"全部图片"包含所有图片，结果在主线程交给监听。
 * A null path loads every picture; a path loads only the pictures under that folder.
 */
public class ImageDirectoryLoader {

    public interface OnImageFoldersLoadedListener {
        void onImageFoldersLoaded(List<ImageFolder> folders);
    }

    /**
     * Only the file path column is read; each folder's name and membership come from the path
     * itself.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA
    };

    private final Activity activity;
    private final String path;
    private final OnImageFoldersLoadedListener listener;

    /**
     * 创建后立即开始加载
     */
    public ImageDirectoryLoader(Activity activity, String path, OnImageFoldersLoadedListener listener) {
        this.activity = activity;
        this.path = path;
        this.listener = listener;
        // The handler is bound to the main looper, so the listener runs on the UI thread whichever
        // thread built the loader.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // The worker runs to the end even if the activity finishes meanwhile; only the
                // delivery below is skipped.
                final List<ImageFolder> folders = loadFolders();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity gets no callback and the loaded list is dropped.
                        if (!ImageDirectoryLoader.this.activity.isFinishing()) {
                            ImageDirectoryLoader.this.listener.onImageFoldersLoaded(folders);
                        }
                    }
                });
            }
        }.start();
    }

    private List<ImageFolder> loadFolders() {
        List<ImageFolder> folders = new ArrayList<>();
        // Entries recorded with a size of 0 bytes are left out.
        String selection = MediaStore.Images.Media.SIZE + ">0";
        String[] args = null;
        if (path != null) {
            // LIKE with path + "%" matches every path that begins with that text, so path "/a/b"
            // takes in "/a/b/c.jpg" and also "/a/b/x/d.jpg" from a subfolder.
            selection += " AND " + MediaStore.Images.Media.DATA + " LIKE ?";
            args = new String[]{path + "%"};
        }
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = null;
        ArrayList<ImageItem> all = new ArrayList<>();
        // LinkedHashMap keeps folders in order of first appearance. Rows arrive newest first, so
        // the folder holding the newest picture comes first.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor ends the loop at once and leaves the lists empty.
            while (cursor != null && cursor.moveToNext()) {
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (imagePath == null) {
                    continue;
                }
                File file = new File(imagePath);
                File dir = file.getParentFile();
                // Paths whose file no longer exists on disk, or that have no parent directory, are
                // skipped.
                if (!file.exists() || dir == null) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.path = imagePath;
                all.add(item);

                ImageFolder folder = byDir.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = dir.getName();
                    // The first picture seen in a directory is its newest, so it becomes the
                    // cover.
                    folder.cover = item;
                    byDir.put(dir.getAbsolutePath(), folder);
                }
                folder.images.add(item);
            }
        } catch (SecurityException e) {
            // 没有读取存储的权限：当作没有图片
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no pictures the list stays empty, with no all-pictures folder, and the listener
        // gets an empty list.
        if (all.size() > 0) {
            ImageFolder allFolder = new ImageFolder();
            allFolder.name = "全部图片";
            allFolder.cover = all.get(0);
            // The all-pictures folder holds the same ImageItem objects as the per-directory
            // folders.
            allFolder.images = all;
            folders.add(allFolder);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
