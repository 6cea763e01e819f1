/*
 * Downloads the file at the "download_url" extra into the app's files folder, named by its last
 * path part; the binder's listener receives the downloaded File, or the IOException when it
 * fails.
 */
package com.welsalin.yyh.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.welsalin.yyh.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * downloadUrl is one field, set by whichever of onStartCommand and onBind ran last. startDownload
 * reads it when it is called, so it uses the latest url handed in.
 */
public class DownloadService extends Service {

    private String downloadUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent.getStringExtra("download_url");
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to run it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("download_url");
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        /**
         * setListener must be called before the download ends. onResult goes to whatever listener
         * is held when the result is posted.
         */
        private DownloadListener listener;

        public void setListener(DownloadListener listener) {
            this.listener = listener;
        }

        public void startDownload() {
            // The name is the url's last path segment: a path ending in "/files/app.apk" is saved
            // as app.apk in getFilesDir(). An existing file of that name is overwritten, because
            // FileOutputStream truncates it.
            final File file = new File(getFilesDir(), Uri.parse(downloadUrl).getLastPathSegment());
            // Built on the main looper explicitly, so the listener runs on the main thread
            // whichever thread calls startDownload.
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // result holds the File on success or the IOException on failure. The listener
                    // receives an Object and must test its type.
                    Object result = file;
                    try {
                        InputStream in = new URL(downloadUrl).openStream();
                        OutputStream out = new FileOutputStream(file);
                        // Copies in 8 KB chunks. read returns -1 at end of stream, and a chunk may
                        // be shorter than 8192, so only its first len bytes are written.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        in.close();
                    } catch (IOException e) {
                        result = e;
                    }
                    // A final copy is needed because the anonymous Runnable can only capture final
                    // locals.
                    final Object answer = result;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(answer);
                        }
                    });
                }
            }).start();
        }
    }
}
