// Stand-in for Pix's Options: what the image chooser is asked for.
package com.fxn.pix;

import com.fxn.utility.ImageQuality;

import java.io.Serializable;

public class Options implements Serializable {

    private int requestCode;
    private int count = 1;
    private boolean frontfacing;
    private ImageQuality imageQuality = ImageQuality.REGULAR;
    private String path = "";

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    /** Kept for the callers; this chooser lists stored images and opens no camera. */
    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    /** Kept for the callers; chosen images are handed back as they are stored. */
    public Options setImageQuality(ImageQuality imageQuality) {
        this.imageQuality = imageQuality;
        return this;
    }

    /** Folder under external storage that is listed first. */
    public Options setPath(String path) {
        this.path = path;
        return this;
    }

    int getRequestCode() {
        return requestCode;
    }

    int getCount() {
        return count;
    }

    String getPath() {
        return path;
    }
}
