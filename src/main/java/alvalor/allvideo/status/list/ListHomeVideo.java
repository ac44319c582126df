/*
 * A plain holder for one video's fields. It is filled field by field through the setters or all at
 * once by the seven-argument constructor, and its fields are public, so they can also be read
 * directly.
 */
package alvalor.allvideo.status.list;

/**
 * One video as the server sends it; views and likes stay strings, as they arrive.
 */
public class ListHomeVideo {
    public String id;
    public String vid_name;
    public String vid_thumb;
    public String video_url;
    /**
     * Kept as text, so adding to a count needs Integer.parseInt first, as HomeAdapterTest's
     * plusOne does, and that throws on a non-numeric value.
     */
    public String views;
    public String likes;
    /**
     * Spelled as in the server's JSON; AppDriver.videos reads the same "catagory" key from the
     * data file.
     */
    public String catagory;

    public ListHomeVideo() {
    }

    /**
     * Arguments follow the field order (id, name, thumbnail, video URL, views, likes, category);
     * all are strings, so swapping two still compiles.
     */
    public ListHomeVideo(String id, String vid_name, String vid_thumb, String video_url, String views, String likes, String catagory) {
        this.id = id;
        this.vid_name = vid_name;
        this.vid_thumb = vid_thumb;
        this.video_url = video_url;
        this.views = views;
        this.likes = likes;
        this.catagory = catagory;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid_name() {
        return vid_name;
    }

    public void setVid_name(String vid_name) {
        this.vid_name = vid_name;
    }

    public String getVid_thumb() {
        return vid_thumb;
    }

    public void setVid_thumb(String vid_thumb) {
        this.vid_thumb = vid_thumb;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }
}
