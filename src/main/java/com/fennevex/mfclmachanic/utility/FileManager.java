package com.fennevex.mfclmachanic.utility;

import android.content.Context;

import com.fennevex.mfclmachanic.application.SoloApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the files (presentations) downloaded by SyncManager.syncFile in the app's private
 * "presentations" folder.
 */
public class FileManager {
    /** The private folder the files are kept in; PresentationProvider lends them from it. */
    static final String FOLDER = "presentations";

    private File dir;

    public FileManager(SoloApplication app) {
        dir = app.getDir(FOLDER, Context.MODE_PRIVATE);
    }

    public boolean isPresentationExists(String name) {
        return new File(dir, name).exists();
    }

    /**
     * Copies the stream into the named file and closes the stream. Returns false if the copy
     * fails.
     */
    public boolean saveFile(InputStream is, String name) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(new File(dir, name));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns true when the file is gone afterwards, including when it never existed.
     */
    public boolean deleteFile(String name) throws IOException {
        File file = new File(dir, name);
        if (!file.exists()) {
            return true;
        }
        if (!file.delete()) {
            throw new IOException("Unable to delete " + file.getAbsolutePath());
        }
        return true;
    }
}
