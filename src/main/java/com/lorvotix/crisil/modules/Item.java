package com.lorvotix.crisil.modules;

import android.net.Uri;

/**
 * One tile of the attendance photo grid: the image URI and its title.
 */
public class Item {

    private Uri image;
    private String title;

    public Item(Uri image, String title) {
        this.image = image;
        this.title = title;
    }

    public Uri getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
