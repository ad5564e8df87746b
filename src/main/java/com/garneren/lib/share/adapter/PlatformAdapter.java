/*
 * Binds a list of PlatformInfo entries to RecyclerView rows, each showing an icon and a name, and
 * reports taps through an optional OnPlatformClickListener. Row text colour and size come from the
 * DialogConfig held by ShareManager when one is set, overriding the layout's values. The type
 * given at construction picks the row layout: type 1 adds horizontal margins for a scrolling
 * strip, and other types keep the inflated layout params. The listener is read at tap time, so
 * rows bound before setListener still report to it.
 */
package com.garneren.lib.share.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.share.R;
import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.config.DialogConfig;
import com.garneren.lib.share.config.DialogConfig.PlatformInfo;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.ItemViewHolder> {

    /**
     * 1 applies the strip margins in bindItemViewHolder; any other value leaves margins to the
     * layout.
     */
    private int type;

    private List<PlatformInfo> platformInfos;

    private OnPlatformClickListener listener;

    /**
     * The list is stored as given, so the caller's list is the one counted and indexed here.
     */
    public PlatformAdapter(int type, List<PlatformInfo> platformInfos){
        this.type = type;
        this.platformInfos = platformInfos;
    }

    public void setListener(OnPlatformClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return platformInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_lib_item_share, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position){
        // The holder's own position is captured in pos, and the click handler below reports this
        // captured value.
        final int pos = holder.getAdapterPosition();
        final PlatformInfo info = platformInfos.get(pos);
        holder.iconView.setImageResource(info.getIconResId());
        holder.nameView.setText(info.getPlatName());
        DialogConfig dialogConfig = ShareManager.getInstance().getDialogConfig();
        if (dialogConfig != null) {
            String colorForTvPlatformName = dialogConfig.getColorForTvPlatformName();
            // Only colours beginning with "#" are applied; null or other values keep the colour
            // from the layout.
            if (colorForTvPlatformName != null && colorForTvPlatformName.startsWith("#")) {
                holder.nameView.setTextColor(Color.parseColor(colorForTvPlatformName));
            }
            int textSizeForTvPlatformName = dialogConfig.getTextSizeForTvPlatformName();
            // Zero means no size is configured; other values go to TextView.setTextSize, which
            // reads them as sp.
            if (textSizeForTvPlatformName != 0) {
                holder.nameView.setTextSize(textSizeForTvPlatformName);
            }
        }
        if (this.type == 1){
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // pos 0 is checked first, so a one-row list gets only the 24dp left margin. In a
            // five-row list, rows 1 to 3 get 30dp on the left, and row 4 gets 30dp left and 24dp
            // right.
            if (pos == 0){
                params.setMargins(DensityUtils.dp2px(24), 0, 0, 0);
                holder.itemView.setLayoutParams(params);
            } else if (pos == platformInfos.size() - 1){
                params.setMargins(DensityUtils.dp2px(30), 0, DensityUtils.dp2px(24), 0);
                holder.itemView.setLayoutParams(params);
            } else {
                params.setMargins(DensityUtils.dp2px(30), 0, DensityUtils.dp2px(0), 0);
                holder.itemView.setLayoutParams(params);
            }
        }
        // Each bind installs a new handler, replacing the one from the row's previous data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onPlatformClick(v, pos, info.getPlatform());
                }
            }
        });

    }

    public interface OnPlatformClickListener{
        void onPlatformClick(View view, int pos, int platform);
    }

    /**
     * Looks up the icon and name views once per inflated row, so binds do not search the row
     * again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView ;
        TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.share_gr_item_image);
            nameView = itemView.findViewById(R.id.share_gr_item_name);
        }

    }

}
