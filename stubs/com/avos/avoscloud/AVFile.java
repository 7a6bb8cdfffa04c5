/*
 * Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): AVFile. saveInBackground copies the local
 * file into the in-process store's files folder; getUrl() is then the copy's file:// URL.
 */
package com.avos.avoscloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AVFile {
    private final String name;
    private final String localPath;
    private volatile String url;

    private AVFile(String name, String localPath, String url) {
        this.name = name;
        this.localPath = localPath;
        this.url = url;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalFilePath) throws FileNotFoundException {
        if (!new File(absoluteLocalFilePath).isFile()) {
            throw new FileNotFoundException("文件不存在: " + absoluteLocalFilePath);
        }
        return new AVFile(name, absoluteLocalFilePath, null);
    }

    public String getName() {
        return name;
    }

    /** The file:// URL of the stored copy; null before the file is saved. */
    public String getUrl() {
        return url;
    }

    /** Copies the file into the store; on success progress reports 100, then the save callback runs. */
    public void saveInBackground(final SaveCallback saveCallback, final ProgressCallback progressCallback) {
        AVOSCloud.execute(s -> {
            try {
                url = s.copyIntoFiles(new FileInputStream(localPath), AVStore.newObjectId().substring(0, 12) + "_" + name);
            } catch (IOException e) {
                throw new AVException(AVException.OTHER_CAUSE, "文件上传失败: " + e.getMessage());
            }
            return null;
        }, (r, e) -> {
            if (e == null && progressCallback != null) {
                progressCallback.done(100);
            }
            if (saveCallback != null) {
                saveCallback.done(e);
            }
        });
    }

    Map<String, Object> toStoreValue() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__type", "File");
        m.put("name", name);
        m.put("url", url);
        return m;
    }

    static AVFile fromStoreValue(Map<String, Object> m) {
        return new AVFile((String) m.get("name"), null, (String) m.get("url"));
    }
}
