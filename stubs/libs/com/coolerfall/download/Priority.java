// Stand-in for coolerfall Android-HttpDownloadManager's Priority.
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
