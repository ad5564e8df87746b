/*
 * Adapter for the bottom sheet's list of strings that picks one of four row layouts by position
 * and highlights the row at the chosen index. getItemViewType returns a type constant,
 * createBinding inflates the matching binding, and BottomSheetViewHolder checks which binding it
 * holds before setting the text. The selected index lives in a static field, so every instance
 * shares it and each construction overwrites it.
 */
package ui.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.eldero.jmportal.business.jssdk.databinding.JmBottomSheetItemBinding;
import com.eldero.jmportal.business.jssdk.databinding.JmBottomSheetItemBottomBinding;
import com.eldero.jmportal.business.jssdk.databinding.JmBottomSheetItemSingleBinding;
import com.eldero.jmportal.business.jssdk.databinding.JmBottomSheetItemTopBinding;

import java.util.List;

public class BottomSheetAdapter extends BaseBindingAdapter<String, ViewBinding> {

    /**
     * View type codes: getItemViewType returns them, and createBinding maps each one to its
     * layout, with any other value falling back to the normal row.
     */
    public final int typeNormal = 0;
    public final int typeTop = 1;
    public final int typeBottom = 2;
    public final int typeSingle = 3;
    /**
     * True when the sheet shows no title, which lets the first row take the top layout.
     */
    public final boolean noTitle;
    public static int selectedPosition;

    public static int getSelectedPosition() {
        return BottomSheetAdapter.selectedPosition;
    }

    public BottomSheetAdapter(List<String> list, boolean noTitle, int position) {
        this.items = list;
        this.noTitle = noTitle;
        selectedPosition = position;
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == typeNormal) {
            return JmBottomSheetItemBinding.inflate(inflater, parent, false);
        } else if (viewType == typeTop) {
            return JmBottomSheetItemTopBinding.inflate(inflater, parent, false);
        } else if (viewType == typeBottom) {
            return JmBottomSheetItemBottomBinding.inflate(inflater, parent, false);
        } else if (viewType == typeSingle) {
            return JmBottomSheetItemSingleBinding.inflate(inflater, parent, false);
        } else {
            return JmBottomSheetItemBinding.inflate(inflater, parent, false);

        }
    }

    @Override
    public BindingViewHolder<String, ViewBinding> createViewHolder(ViewBinding binding, int viewType) {
        return new BottomSheetViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        // Worked cases: without a title, three items give top, normal, bottom for positions 0, 1,
        // 2, and one item gives single. With a title the first row stays normal because the title
        // sits above it, so three items give normal, normal, bottom and one item gives bottom.
        if (noTitle) {
            if (items.size() == 1) {
                return typeSingle;
            } else {
                if (position == 0) {
                    return typeTop;
                } else {
                    if (position == items.size() - 1) {
                        return typeBottom;
                    } else {
                        return typeNormal;
                    }
                }
            }
        } else {
            if (position == items.size() - 1) {
                return typeBottom;
            } else {
                return typeNormal;
            }
        }
    }

    public static class BottomSheetViewHolder extends BindingViewHolder<String, ViewBinding> {

        /**
         * Text colors from the row's first bind, cached so a reused row can go back to them once
         * it is no longer the selected one.
         */
        private ColorStateList defaultTextColors;

        public BottomSheetViewHolder(ViewBinding binding) {
            super(binding);
        }

        @Override
        public void bind(String item, int position) {
            if (binding instanceof JmBottomSheetItemBinding) {
                ((JmBottomSheetItemBinding) binding).bottomSheetItemTv.setText(item);
                if (defaultTextColors == null) {
                    defaultTextColors = ((JmBottomSheetItemBinding) binding).bottomSheetItemTv.getTextColors();
                }
                // A row whose position equals the shared selected index gets the fixed highlight
                // color; with the builder's default of -1, no row matches.
                if (getSelectedPosition() == position) {
                    ((JmBottomSheetItemBinding) binding).bottomSheetItemTv.setTextColor(Color.parseColor("#F93A4A"));
                } else {
                    ((JmBottomSheetItemBinding) binding).bottomSheetItemTv.setTextColor(defaultTextColors);
                }
            } else if (binding instanceof JmBottomSheetItemTopBinding) {
                ((JmBottomSheetItemTopBinding) binding).bottomSheetItemTv.setText(item);
            } else if (binding instanceof JmBottomSheetItemBottomBinding) {
                ((JmBottomSheetItemBottomBinding) binding).bottomSheetItemTv.setText(item);
                // Only normal and bottom rows compare against the selected index; top and single
                // rows just get their text.
                if (getSelectedPosition() == position) {
                    ((JmBottomSheetItemBottomBinding) binding).bottomSheetItemTv.setTextColor(Color.parseColor("#F93A4A"));
                }
            } else if (binding instanceof JmBottomSheetItemSingleBinding) {
                ((JmBottomSheetItemSingleBinding) binding).bottomSheetItemTv.setText(item);
            }
        }
    }
}
