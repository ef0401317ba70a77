package com.fentaro.stickermaker.modificationCode.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fentaro.stickermaker.modificationCode.customView.BrushView;
import com.fentaro.stickermaker.modificationCode.customView.TouchImageView;

public class BackgroundRemoverActivity extends AppCompatActivity {
    ImageView ivFinalImage;
    ProgressBar spinner;
    SeekBar widthSeekBar, offsetSeekBar, thresholdSeekBar;
    LinearLayout adContainer, bottomBar, bottomBar1, widthContainer, thresholdContainer;
    LinearLayout eraseBtn, targetAreaBtn, reDrawBtn;
    RelativeLayout imageViewContainer, topBar;
    ImageButton undoBtn, redoBtn;
    TouchImageView drawingImageView;
    BrushView brush;

    public void onViewClicked(View view) {
    }
}
