/*
 * Lists permission names beside their uses, taken from two parallel string arrays loaded once at
 * construction; row i shows names[i] and uses[i].
 */
package com.pingan.smt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.smt.R;

/** The permissions the app asks for, each with what it is used for (arrays in resources). */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.Holder> {
    /**
     * uses must hold at least as many entries as names, since the item count comes from names
     * alone and binding indexes both arrays at the same position.
     */
    private final String[] names;
    private final String[] uses;

    public PermissionAdapter(Context context) {
        names = context.getResources().getStringArray(R.array.permission_tip_names);
        uses = context.getResources().getStringArray(R.array.permission_tip_uses);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(names[position]);
        holder.use.setText(uses[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /**
     * Keeps the row's two text views so that binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView use;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.permission_tip_name);
            use = view.findViewById(R.id.permission_tip_use);
        }
    }
}
