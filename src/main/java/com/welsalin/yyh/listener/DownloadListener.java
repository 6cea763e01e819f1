/*
 * Told the outcome of a DownloadService download.
 */
package com.welsalin.yyh.listener;

public interface DownloadListener {
    void onResult(Object t);
}
