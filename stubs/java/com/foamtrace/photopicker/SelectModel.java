// Stand-in for PhotoPicker: SelectModel, only the members this app calls.
package com.foamtrace.photopicker;

/**
 * Stand-in for PhotoPicker's selection mode. {@link #toString()} is the mode's number as decimal
 * text, which PhotoPickerMyIntent parses: SINGLE is "0", MULTI is "1".
 */
public enum SelectModel {
    SINGLE(0),
    MULTI(1);

    private final int value;

    SelectModel(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
