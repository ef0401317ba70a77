package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaro.stickermaker.DataArchiver;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.StickerBook;
import com.fentaro.stickermaker.modificationCode.activity.CropPhotoActivity;
import com.fentaro.stickermaker.modificationCode.activity.DownloadPackStickerActivity;
import com.squareup.picasso.Picasso;

/**
 * One local pack: its tray icon, name and stickers. Opened with "sticker_pack" (the pack's
 * identifier) and "show_up_button". The add button makes a new sticker through CropPhotoActivity;
 * the other offers the pack to WhatsApp as DownloadPackStickerActivity does.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {
    private static final int REQ_ADD_STICKER = 1;
    private StickerPack stickerPack;
    private RecyclerView rvPackStickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        StickerBook.init(getApplicationContext());
        stickerPack = StickerBook.getStickerPackById(getIntent().getStringExtra("sticker_pack"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        ((TextView) findViewById(R.id.tv_pack_name_details)).setText(stickerPack.getName());
        Picasso.get().load(stickerPack.getFile(stickerPack.getTrayImageFile())).into((ImageView) findViewById(R.id.iv_tray_details));
        rvPackStickers = findViewById(R.id.rv_pack_stickers);
        rvPackStickers.setLayoutManager(new GridLayoutManager(this, 4));
        rvPackStickers.setAdapter(new StickersAdapter());
        findViewById(R.id.btn_add_sticker).setOnClickListener(v -> startActivityForResult(
                new Intent(this, CropPhotoActivity.class).putExtra("selectedPackId", stickerPack.getIdentifier()), REQ_ADD_STICKER));
        findViewById(R.id.btn_add_to_whatsapp).setOnClickListener(v -> DownloadPackStickerActivity.addToWhatsApp(this, stickerPack));
    }

    /**
     * A made sticker is already in the pack: the book is saved (the crop's circle path does not
     * save it) and the grid shows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADD_STICKER && resultCode == RESULT_OK) {
            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), getApplicationContext());
            rvPackStickers.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The pack's stickers, each shown from its stored file.
     */
    private class StickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_packs_all_sticker, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Picasso.get().load(stickerPack.getStickers().get(position).getUri()).into((ImageView) holder.itemView.findViewById(R.id.iv_packs_all_stickers));
        }

        @Override
        public int getItemCount() {
            return stickerPack.getStickers().size();
        }
    }
}
