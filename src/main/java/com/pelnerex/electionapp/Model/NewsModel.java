/*
 * A plain holder for one news row, with public fields and getters and setters. The static
 * newsModel slot passes one chosen item between screens through setNewsModel and getNewsModel.
 */
package com.pelnerex.electionapp.Model;

/**
 * One news item of the logged-in candidate, as listed by NewsAdepter.
 */
public class NewsModel {
    /**
     * These ints stay 0 until set.
     */
    public int id, userid;
    public String title, description, created, image;

    /**
     * The slot is process-wide, holds the last item stored, and is null until setNewsModel is
     * called.
     */
    public static NewsModel newsModel;

    public static NewsModel getNewsModel() {
        return newsModel;
    }

    public static void setNewsModel(NewsModel newsModel) {
        NewsModel.newsModel = newsModel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
