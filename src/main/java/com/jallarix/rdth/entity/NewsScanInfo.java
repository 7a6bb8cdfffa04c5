package com.jallarix.rdth.entity;

import java.io.Serializable;

/**
 * One article of the news scan list (yapi/article/alist/cid/1/limit), read by Gson. Only the title,
 * time and image URL ("more") are shown.
 */
public class NewsScanInfo implements Serializable {

    private String post_title;
    private String published_time;
    private String more;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
