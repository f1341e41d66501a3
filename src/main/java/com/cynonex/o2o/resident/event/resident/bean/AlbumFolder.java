package com.cynonex.o2o.resident.event.resident.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of local pictures for the album picker: a display name and the pictures found in it.
 * Folders are equal when their names are equal.
 */
public class AlbumFolder {

    private String name;

    /**
     * Starts empty and is filled in place through getImgList().
     */
    private List<AlbumBean> imgList = new ArrayList<>();

    public String getName() {
        return name;
    }

    /**
     * Renaming a folder that is already in a hash set or map breaks its lookup, since the hash
     * depends on the name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public List<AlbumBean> getImgList() {
        return imgList;
    }

    /**
     * Number of pictures in the folder. The album screen puts its camera cell, a null, at the head
     * of the list it shows, which is this list; that entry is no picture.
     */
    public int count() {
        // Counts non-null entries only, so a list holding the camera cell and three pictures gives
        // 3, not 4.
        int count = 0;
        for (AlbumBean image : imgList) {
            if (image != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Path of the first picture (past the camera cell), used as the folder cover; null for an
     * empty folder.
     */
    public String getFirstPhoto() {
        for (AlbumBean image : imgList) {
            if (image != null) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * Only the name counts, so two folders with one name but different pictures are equal and a
     * set keeps just one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumFolder that = (AlbumFolder) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
