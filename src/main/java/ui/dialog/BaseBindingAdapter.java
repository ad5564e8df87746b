/*
 * Generic RecyclerView adapter that holds its rows in a public list and leaves layout choice to
 * subclasses. onCreateViewHolder asks createBinding for a view binding, then hands it to
 * createViewHolder, and onBindViewHolder passes the row's item to the holder's bind. Row taps go
 * through dispatchClick to the optional listener, with the item and its index.
 */
package ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<T, B extends ViewBinding> extends RecyclerView.Adapter<BindingViewHolder<T, B>> {

    public interface OnItemClickListener<T> {
        void onItemClick(T model, int position);
    }

    public List<T> items = new ArrayList<>();
    public OnItemClickListener<T> itemClickListener = null;

    private void dispatchClick(int position, View view) {
        // Does nothing when no listener is set or the list is empty; otherwise the position must
        // still be a valid index into items.
        if (itemClickListener != null && items.size() > 0) {
            itemClickListener.onItemClick(items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T, B> holder, int position) {
        holder.bind(items.get(position), position);
        // The click lambda keeps the position passed in at bind time, not the holder's current
        // position.
        holder.itemView.setOnClickListener(view -> dispatchClick(position, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BindingViewHolder<T, B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = createBinding(LayoutInflater.from(parent.getContext()), parent, viewType);
        return createViewHolder(binding, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public abstract B createBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract BindingViewHolder<T, B> createViewHolder(B binding, int viewType);
}
