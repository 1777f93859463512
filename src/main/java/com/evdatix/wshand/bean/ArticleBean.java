/*
 * Serializable article record that is passed whole to the article page as an intent extra. Its
 * title, cover, date and counts feed the list row, and its url feeds the article page. The id and
 * userId fields can be set but are not read in this class.
 */
package com.evdatix.wshand.bean;

import java.io.Serializable;

/**
 * 文章
 */
public class ArticleBean implements Serializable {
    private int id;
    private int userId;//投稿作者id
    private String title;
    private String cover;//首图地址
    /**
     * Shown exactly as stored, so any reformatting must happen before it is set.
     */
    private String publishDate;
    private String url;//分享网址
    private int readNum;
    private int likeNum;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
