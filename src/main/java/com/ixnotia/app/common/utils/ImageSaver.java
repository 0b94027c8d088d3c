/*
 * Downloads an image over HTTP into memory, writes it under the given name into a fixed folder on
 * external storage, and broadcasts a media scan so gallery apps list it. The download runs on the
 * calling thread, and Android forbids network access on the main thread, so callers must use a
 * background thread. Every failure is printed and swallowed; the caller gets no result.
 */
package com.ixnotia.app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageSaver {

    /**保存图片到外部存储,即sd卡上*/
    public static void saveToExternal(Context context, String imgUrl, String imgName){
        FileOutputStream fos = null;
        try {
            String sdCardDir = Environment.getExternalStorageDirectory()+"";
            File dirFile = new File(sdCardDir + "/chuanwa");
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
            // An existing file of this name is overwritten, as FileOutputStream truncates it.
            File currentFile = new File(sdCardDir + "/chuanwa", imgName);

            byte[] bytes = downloadBytes(imgUrl);
            // readStream gives null when reading fails, so a partial download stops here before
            // the output file is opened.
            if (bytes == null) throw new IOException("image download incomplete");
            fos = new FileOutputStream(currentFile);
            fos.write(bytes);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(currentFile);
            intent.setData(uri);
            context.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(fos != null){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //根据url下载图片，返回字节数据
    private static byte[] downloadBytes(String url) throws Exception{
        URL imgUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5 * 1000);
        // getInputStream throws for HTTP error codes such as 404, which the catch in
        // saveToExternal then prints.
        InputStream inStream = conn.getInputStream();//通过输入流获取图片
        return readStream(inStream);//得到图片的二进制数据
    }

    private static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies up to 1024 bytes per read until read returns -1 at end of stream.
            while( (len=inStream.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            if(outStream != null){
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inStream != null){
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still returned after the
        // finally.
        return outStream.toByteArray();
    }
}
