package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of a pack: a 512x512 WebP file stored in the pack's folder, with its emojis. Only
 * plain fields, so Gson saves and loads it together with its StickerPack.
 */
public class Sticker {
    private String imageFileName;
    private String filePath;
    private List<String> emojis = new ArrayList<>();

    /**
     * Used by Gson, so the field defaults above apply to loaded stickers too.
     */
    private Sticker() {
    }

    Sticker(String imageFileName, File file) {
        this.imageFileName = imageFileName;
        this.filePath = file.getAbsolutePath();
    }

    /**
     * The file's name inside the pack folder, as WhatsApp asks for it in stickers_asset URIs.
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * The emojis WhatsApp shows for this sticker; may be empty.
     */
    public List<String> getEmojis() {
        return emojis;
    }

    /**
     * A file:// Uri of the stored WebP file.
     */
    public Uri getUri() {
        return Uri.fromFile(new File(filePath));
    }
}
