package com.fennevex.mfclmachanic.utility;

import com.fennevex.mfclmachanic.application.SoloApplication;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a download stream for a file served by the server (URLUtility.BASE_FILE_URL + file url).
 */
public class DownloadManager {

    public DownloadManager(SoloApplication app) {
    }

    /**
     * The caller reads and closes the stream.
     */
    public InputStream getFileInputStream(String url) throws Exception {
        url = url.replaceAll(" ", "%20");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();
        // An error answer (4xx/5xx) makes getInputStream throw.
        return new BufferedInputStream(connection.getInputStream());
    }
}
