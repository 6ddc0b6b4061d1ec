/*
 * An ImageRecord plus the image file's path, which is used to load, view and delete the image.
 */
package app.model;

import app.model.base.ImageRecord;

public class ImageItem extends ImageRecord {

    public String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
