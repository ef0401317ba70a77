/*
 * Lists sticker packs by name in a selection dialog and reports which one the user taps. Each row
 * shows only the pack's name. Tapping the name text passes the holder's adapter position to the
 * OnRvClick listener. The list is held by reference, so edits to it show up here only after the
 * adapter is notified.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.modificationCode.Interface.OnRvClick;

import java.util.ArrayList;

public class AdapterSelectPack extends RecyclerView.Adapter<AdapterSelectPack.MyViewHolder> {
    private Activity activity;
    private ArrayList<StickerPack> listStickerPack;
    private OnRvClick onRvClick;

    public AdapterSelectPack(Activity activity, ArrayList<StickerPack> listStickerPack, OnRvClick onRvClick) {
        this.activity = activity;
        this.listStickerPack = listStickerPack;
        this.onRvClick = onRvClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_select_pack_dialog, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StickerPack stickerPack = listStickerPack.get(position);
        holder.tvPackName.setText(stickerPack.getName());
    }

    @Override
    public int getItemCount() {
        return listStickerPack.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pack_name_dialog)
        TextView tvPackName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            tvPackName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position, which follows inserts
                    // and removals made since binding, and is NO_POSITION (-1) while the adapter
                    // has an update pending.
                    onRvClick.onRvClick(getAdapterPosition());
                }
            });
        }
    }
}
