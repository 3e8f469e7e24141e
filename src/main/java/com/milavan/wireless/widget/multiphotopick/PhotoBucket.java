package com.milavan.wireless.widget.multiphotopick;

/**
 * One album of the phone's gallery in the photo picker: its media store bucket id, its name, the
 * path of the photo shown as its cover and how many photos it holds.
 */
public class PhotoBucket {

    private int id;

    private String name;

    private String imagePath;

    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
