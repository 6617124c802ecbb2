package com.daltetro.mm.business.protocol.resp;

import java.io.Serializable;

/** One promoted app: its cover image and where to download it. */
public class AppInfo implements Serializable {
    private int id;
    private String name;
    private String coverUrl;
    private String downloadUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
