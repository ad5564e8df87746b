package com.garneren.lib.widget.pickerview.model;

/**
 * An item a picker lists, by the text it shows.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
