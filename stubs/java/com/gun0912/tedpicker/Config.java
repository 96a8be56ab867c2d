// Stand-in for the image picker library's settings (not served here): how many images may be picked.
package com.gun0912.tedpicker;

public class Config {
    int selectionMin = 1;
    int selectionLimit = Integer.MAX_VALUE;

    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }
}
