package com.fentaro.stickermaker;

import android.content.Context;
import android.util.Log;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves and loads the sticker book as JSON in getFilesDir()/sticker_packs.json. The pack images
 * themselves are already stored in each pack's folder.
 */
public class DataArchiver {
    private static final String TAG = "DataArchiver";
    private static final String FILE_NAME = "sticker_packs.json";

    /**
     * Writes every pack with its stickers.
     */
    public static void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME))) {
            new Gson().toJson(stickerPacks, writer);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write the sticker book", e);
        }
    }

    /**
     * The saved packs; an empty list when nothing was saved yet.
     */
    public static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.isFile()) {
            try (Reader reader = new FileReader(file)) {
                return new Gson().fromJson(reader, new TypeToken<ArrayList<StickerPack>>() {
                }.getType());
            } catch (IOException e) {
                Log.e(TAG, "Cannot read the sticker book", e);
            }
        }
        return new ArrayList<>();
    }
}
