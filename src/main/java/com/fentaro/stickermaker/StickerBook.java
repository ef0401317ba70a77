package com.fentaro.stickermaker;

import android.content.Context;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;

import java.util.ArrayList;

/**
 * The app's local sticker packs, kept in memory and saved by DataArchiver.
 */
public class StickerBook {
    private static final ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    private static boolean loaded;

    /**
     * Loads the saved packs the first time; later calls keep what is in memory.
     */
    public static void init(Context context) {
        if (!loaded) {
            loaded = true;
            stickerPacks.addAll(DataArchiver.readStickerBookJSON(context));
        }
    }

    /**
     * The live list of packs.
     */
    public static ArrayList<StickerPack> getAllStickerPacks() {
        return stickerPacks;
    }

    /**
     * The pack with that identifier, or null when there is none.
     */
    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack pack : stickerPacks) {
            if (pack.getIdentifier().equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    public static void addStickerPackExisting(StickerPack stickerPack) {
        stickerPacks.add(stickerPack);
    }
}
