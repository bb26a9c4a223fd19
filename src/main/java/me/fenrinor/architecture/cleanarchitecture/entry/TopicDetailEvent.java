package me.fenrinor.architecture.cleanarchitecture.entry;

/**
 * Posted on the RxBus when a topic's detail has loaded, so its screen can show the title and image.
 */
public class TopicDetailEvent {
    private String id;
    private String img;
    private String title;

    public TopicDetailEvent(String id, String img, String title) {
        this.id = id;
        this.img = img;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
