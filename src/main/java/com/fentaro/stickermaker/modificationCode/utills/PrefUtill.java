/*
 * Stores the doneGuideScreen flag in the private StickerMakerPref preferences file. Each instance
 * creates one editor and reuses it. setGuideDone writes with commit, which runs synchronously on
 * the calling thread. getIsGuideDone returns false until a value has been written.
 */
package com.fentaro.stickermaker.modificationCode.utills;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtill {

    private static final String TAG = "===pref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private static final String KEY_IS_DONE_GUIDE = "doneGuideScreen";

    public PrefUtill(Context context) {
        sharedPreferences = context.getSharedPreferences("StickerMakerPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setGuideDone(boolean b) {
        editor.putBoolean(KEY_IS_DONE_GUIDE, b).commit();
    }

    public boolean getIsGuideDone() {
        return sharedPreferences.getBoolean(KEY_IS_DONE_GUIDE, false);
    }
}
