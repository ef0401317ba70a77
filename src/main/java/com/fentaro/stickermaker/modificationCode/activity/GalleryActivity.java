package com.fentaro.stickermaker.modificationCode.activity;

import android.support.v7.app.AppCompatActivity;

public class GalleryActivity extends AppCompatActivity {
}
