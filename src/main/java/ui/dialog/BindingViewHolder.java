/*
 * Base holder that keeps the inflated view binding, uses its root as the row view, and leaves
 * filling the row to the subclass's bind.
 */
package ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BindingViewHolder<T, B extends ViewBinding> extends RecyclerView.ViewHolder {

    public B binding;
    @SuppressWarnings("unused")
    public final String  className = this.getClass().getSimpleName();

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void bind(T item, int position);
}
