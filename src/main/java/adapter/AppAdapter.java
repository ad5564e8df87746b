/*
 * Shows a two-level list in which each AppCategory becomes a row holding its title and a nested
 * four-column grid that ChildAdapter builds from that category's AppItem list. setData swaps in
 * the whole category list and the editing flag, then redraws every row. The nested adapters read
 * this adapter's editable flag and listener each time they bind or a tap arrives, so both must be
 * set here rather than on a child. A tap reports the category's position and the app's position
 * within it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.jmportal.android.app.databinding.MyAppListAllBottomChildItemBinding;
import com.eldero.jmportal.android.app.databinding.MyAppListAllBottomItemListBinding;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.subscribe.AppCategory;
import app.subscribe.AppItem;

/**
 * All apps by category: each category's title over a grid of its apps. While editing, an app
 * not yet subscribed shows an add mark and a tap hands its position to the listener.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.GroupHolder> {
    /** A tap on an app of the full list. */
    public interface OnAppSelectListener {
        void onAppSelected(int groupPosition, int itemPosition);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData runs.
     */
    private List<AppCategory> groups = new ArrayList<>();
    private boolean editable;
    private OnAppSelectListener listener;

    public AppAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public void setData(List<AppCategory> groups, boolean editable) {
        // The caller's list is kept by reference, not copied, and null becomes an empty list;
        // later changes to that list show after the next notify.
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setOnAppSelectListener(OnAppSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(MyAppListAllBottomItemListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        AppCategory group = groups.get(position);
        holder.binding.classTitleTv.setText(group.getName());
        // A new grid manager and ChildAdapter are made on each bind, because a recycled row may
        // have shown another category; the child adapter keeps this row's position for its taps.
        holder.binding.childRv.setLayoutManager(new GridLayoutManager(context, 4));
        holder.binding.childRv.setAdapter(new ChildAdapter(position, group.getItems()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final MyAppListAllBottomItemListBinding binding;

        GroupHolder(MyAppListAllBottomItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        final MyAppListAllBottomChildItemBinding binding;

        ChildHolder(MyAppListAllBottomChildItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ChildAdapter extends RecyclerView.Adapter<ChildHolder> {
        private final int groupPosition;
        private final List<AppItem> items;

        ChildAdapter(int groupPosition, List<AppItem> items) {
            this.groupPosition = groupPosition;
            this.items = items == null ? new ArrayList<>() : items;
        }

        @NonNull
        @Override
        public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChildHolder(MyAppListAllBottomChildItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
            AppItem item = items.get(position);
            holder.binding.appNameTv.setText(item.getTitle());
            PascImageLoader.getInstance().loadImageUrl(item.getIconPath(), holder.binding.appIv);
            // Status 0 shows the add mark; any other status shows the checked mark.
            holder.binding.editIv.setImageResource(item.getStatus() == 0 ? android.R.drawable.ic_input_add : android.R.drawable.checkbox_on_background);
            holder.binding.editIv.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // Taps do nothing outside editing. The app's position is read when the tap
                // happens, while the category's position was fixed at bind.
                if (editable && listener != null) {
                    listener.onAppSelected(groupPosition, holder.getBindingAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
