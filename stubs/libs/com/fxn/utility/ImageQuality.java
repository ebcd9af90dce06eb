// Stand-in for Pix's ImageQuality.
package com.fxn.utility;

public enum ImageQuality {
    REGULAR
}
