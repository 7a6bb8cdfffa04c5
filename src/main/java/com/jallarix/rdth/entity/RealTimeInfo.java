/*
 * Plain data holder for one article record. Gson fills the four private fields by their snake_case
 * names, and the getters and setters expose them unchanged.
 */
package com.jallarix.rdth.entity;

import java.io.Serializable;

/**
 * One article of yapi/article/alist, read by Gson. "more" is the article's image URL.
 */
public class RealTimeInfo implements Serializable {

    /**
     * Field names must stay identical to the JSON keys, because a renamed field is left null after
     * parsing.
     */
    private String post_title;
    private String published_time;
    private String post_content;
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

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
