package com.selvenor.code.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.selvenor.code.Interfacies.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Files of the app: picking a file, downloads kept in the app's own folder (getRootPath()), and
 * the size and clearing of that folder. A URL is stored under its last path segment, so the
 * download and the "exists" checks look at the same file.
 */
public class FileUtil {

    /**
     * Request code of selectFile(), to match in onActivityResult.
     */
    public static final int FILE_SELECT_CODE = 90000;

    /**
     * Result passed to OnDownloadListener when a download succeeded.
     */
    public static final int success = 1;
    private static final int fail = 0;

    private Context context;
    private OnDownloadListener onDownloadListener;
    private String imgPath = "/img/";
    private String audioPath = "/audio/";
    private String videoPath = "/video/";
    private String filePath = "/file/";

    public FileUtil(Context context) {
        this.context = context;
    }

    /**
     * Called with (url, success or fail, local path or error message) on the main thread.
     */
    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Folder for images, relative to getRootPath().
     */
    public void setFileImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getRootPath() {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getPath() + "/selratra";
    }

    /**
     * Opens the system file picker; the result comes back under FILE_SELECT_CODE.
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ((Activity) context).startActivityForResult(intent, FILE_SELECT_CODE);
    }

    /**
     * The path of the picked file: a file:// uri gives its path; a content:// uri gives the file
     * the provider names, or else a copy made in the app's folder. Null when nothing can be read.
     */
    public String getFilepath(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null
                        && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            LogUtil.debug("读取文件信息失败" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            name = getFileName(uri.toString());
        }
        File target = new File(getRootPath() + filePath, name);
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            copy(in, target);
            return target.getPath();
        } catch (IOException e) {
            LogUtil.debug("复制文件失败" + e);
            return null;
        } finally {
            close(in);
        }
    }

    public boolean nativeImgIsExists(String url) {
        return new File(getNativeImgFilePath(url)).exists();
    }

    public boolean nativeAudioIsExists(String url) {
        return new File(getNativeAudioFilePath(url)).exists();
    }

    public boolean nativeVideoIsExists(String url) {
        return new File(getNativeVideoFilePath(url)).exists();
    }

    public String getNativeVideoFilePath(String url) {
        return getRootPath() + videoPath + getFileName(url);
    }

    public String getNativeAudioFilePath(String url) {
        return getRootPath() + audioPath + getFileName(url);
    }

    public String getNativeImgFilePath(String url) {
        return getRootPath() + imgPath + getFileName(url);
    }

    public void downLoadImgFile(String url) {
        download(url, getNativeImgFilePath(url));
    }

    public void downLoadAudioFile(String url) {
        download(url, getNativeAudioFilePath(url));
    }

    public void downLoadVideoFile(String url) {
        download(url, getNativeVideoFilePath(url));
    }

    /**
     * An intent that shows the file at path in a PDF viewer.
     */
    public static Intent getPdfFileIntent(String path) {
        return getViewIntent(path, "application/pdf");
    }

    /**
     * An intent that plays the audio file at path.
     */
    public static Intent getAudioFileIntent(String path) {
        return getViewIntent(path, "audio/*");
    }

    /**
     * An intent that plays the video file at path.
     */
    public static Intent getVideoFileIntent(String path) {
        return getViewIntent(path, "video/*");
    }

    private static Intent getViewIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }

    /**
     * Deletes what is inside filePath; with deleteThisPath the folder (or file) itself too.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * Bytes of all files under file (0 when it does not exist).
     */
    public long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * For example 0 gives "0B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private String getFileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : String.valueOf(url.hashCode());
    }

    /**
     * Fetches url into target on a worker thread (through a temporary file, so a broken download
     * never counts as present) and reports on the main thread.
     */
    private void download(final String url, final String target) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = fail;
                String msg;
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    in = connection.getInputStream();
                    File file = new File(target);
                    File temp = new File(target + ".part");
                    copy(in, temp);
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    result = success;
                    msg = target;
                } catch (Exception e) {
                    LogUtil.debug("下载失败" + url + " " + e);
                    msg = String.valueOf(e.getMessage());
                    new File(target + ".part").delete();
                } finally {
                    close(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int finalResult = result;
                final String finalMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onDownloadListener != null) {
                            onDownloadListener.onDownload(url, finalResult, finalMsg);
                        }
                    }
                });
            }
        }).start();
    }

    private static void copy(InputStream in, File target) throws IOException {
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.debug("关闭失败" + e);
            }
        }
    }
}
