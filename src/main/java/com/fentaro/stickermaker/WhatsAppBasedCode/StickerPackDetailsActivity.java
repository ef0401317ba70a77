package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.support.v7.app.AppCompatActivity;

public class StickerPackDetailsActivity extends AppCompatActivity {
}
