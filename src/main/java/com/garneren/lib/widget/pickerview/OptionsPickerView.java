/*
 * Shows a list of IPickerViewData items in a standard AlertDialog list and reports the tapped
 * position through OnOptionsSelectListener. setPicker must be called before show(), since show()
 * reads the item list to build its text array. The dialog made by the last show() is kept so that
 * isShowing can report on it.
 */
package com.garneren.lib.widget.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.garneren.lib.widget.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A one-column options picker: lists the items by their picker text and tells the listener the
 * index chosen.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        /**
         * Only the first index is filled. The other two are always 0 and the view is always null.
         */
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<? extends IPickerViewData> items;
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void setPicker(List<? extends IPickerViewData> items) {
        this.items = items;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // Texts are read when show() runs, so the list's contents at that moment decide what is
        // shown. An empty list gives an empty dialog.
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getPickerViewText();
        }
        // A tap closes the list dialog and passes which, the zero-based position, as the first
        // index.
        dialog = new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> listener.onOptionsSelect(which, 0, 0, null))
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
