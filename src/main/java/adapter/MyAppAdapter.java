/*
 * Binds each AppItem of the base adapter's data to one row: the title, the icon loaded from its
 * URL, and the edit mark, which is always the delete icon and is visible only while editable is
 * true.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldero.jmportal.android.app.R;
import com.garneren.lib.imageloader.PascImageLoader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import app.subscribe.AppItem;

/**
 * The user's own apps: icon and name, with a remove mark while the list is being edited (the
 * list itself sorts them by drag).
 */
public class MyAppAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder> {
    private boolean editable;

    public MyAppAdapter(int layoutResId, List<AppItem> data, SwipeRecyclerView recyclerView, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
    }

    public void setEditable(boolean editable) {
        // Every row must be rebound because convert reads the flag only while binding a row;
        // without this, rows already on screen would keep the old mark.
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppItem item) {
        holder.setText(R.id.app_name_tv, item.getTitle());
        PascImageLoader.getInstance().loadImageUrl(item.getIconPath(), holder.<ImageView>getView(R.id.app_iv));
        holder.setImageResource(R.id.edit_iv, android.R.drawable.ic_delete);
        holder.getView(R.id.edit_iv).setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
