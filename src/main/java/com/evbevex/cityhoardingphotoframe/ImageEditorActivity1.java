/*
 * Hosts an editing screen where the user erases or restores parts of a bitmap through a HoverView
 * and then hands the result to FilterActivity. onCreate binds the views, then waits for
 * mainLayout's first layout pass to learn the available height. It then loads profile.png, scales
 * it to fit, and only after that builds the HoverView and wires the tabs and seek bars in
 * initTabLayout. Tabs pick the HoverView mode, seek bars push brush size, smoothing, offset and
 * magic threshold into it, and the undo, redo and reset buttons mirror its history. The finished
 * bitmap is passed on through the static Const.erase_bmp_view field.
 */
package com.evbevex.cityhoardingphotoframe;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageEditorActivity1 extends AppCompatActivity {

    private RelativeLayout header;
    private TextView txtTitleText;

    private RelativeLayout lnvBottomLayout;
    private ImageView imgUndo, imgRedo, imgReset;

    private LinearLayout lnvAutoErase;
    private LinearLayout lnvErase;
    private LinearLayout lnvEraseHeader;
    private LinearLayout imgBack, imgDone;

    private TextView txtOffsetCount;
    private TextView txtSmoothCount;
    private TextView txtAutoEraseCount;
    private TextView txtEraseSizeCount;
    private TextView txtEraseSizeMessage;

    private SeekBar sbOffset;
    private SeekBar sbAutoErasePortion;
    private SeekBar sbEraseSize;
    private SeekBar sbShadeSize;

    private TabLayout simpleTabLayout;

    /**
     * Width in pixels of the scaled bitmap handed to HoverView, derived in setBitmapHeightAndWidth
     * from Const.HEIGHT and the bitmap's aspect ratio; it stays 0 until then.
     */
    int final_width = 0;
    /**
     * Measured height of mainLayout from its first global layout; it caps the scaled bitmap height
     * and becomes the HoverView height.
     */
    int image_height = 0;
    boolean is_light_bg = true;
    /**
     * Starts as Const.erase_bmp_view, is replaced by the decoded profile.png, and is replaced
     * again by its scaled copy before HoverView receives it.
     */
    Bitmap bitmap;
    private RelativeLayout mainLayout;

    private static String AD_UNIT_ID;
    private static String APP_ID;
    private String interstiaid;

    /**
     * Null until the runnable posted in setBitmapHeightAndWidth creates it; the tab, seek bar,
     * done, undo, redo and reset handlers all dereference it, and initTabLayout and resetSeekBar
     * are only reached after it exists.
     */
    HoverView mHoverView;
    /**
     * viewWidth and viewHeight size the HoverView; the two bar heights are density-scaled pixel
     * values set in setBitmapHeightAndWidth.
     */
    int viewWidth, viewHeight, actionBarHeight, bottombarHeight;
    /**
     * Display density factor, for example 2.0 on a screen where one dp is two pixels.
     */
    double mDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor1);
        // Read before initImageErase so that, if reading profile.png throws an IOException, this
        // bitmap is the one that gets scaled and edited.
        bitmap = Const.erase_bmp_view;
        // initUI must run first, because initImageErase uses mainLayout and initClickEvents uses
        // the buttons it looks up.
        initUI();
        initImageErase();
        initClickEvents();
    }

    /**
     * Only binds views and sets the initial undo and redo look; anything that needs the HoverView
     * is left to initTabLayout.
     */
    public void initUI() {
        header = (RelativeLayout) findViewById(R.id.header);
        txtTitleText = (TextView) findViewById(R.id.txtTitleText);
        lnvEraseHeader = (LinearLayout) findViewById(R.id.lnvEraseHeader);
        txtOffsetCount = (TextView) findViewById(R.id.txtOffsetCount);
        txtSmoothCount = (TextView) findViewById(R.id.txtSmoothCount);
        sbOffset = (SeekBar) findViewById(R.id.sb_Offset);
        imgBack = (LinearLayout) findViewById(R.id.imgBack);
        imgDone = (LinearLayout) findViewById(R.id.imgDone);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        lnvBottomLayout = (RelativeLayout) findViewById(R.id.lnvBottomLayout);
        lnvAutoErase = (LinearLayout) findViewById(R.id.lnvAutoErase);
        txtAutoEraseCount = (TextView) findViewById(R.id.txtAutoEraseCount);
        sbAutoErasePortion = (SeekBar) findViewById(R.id.sb_AutoErasePortion);
        lnvErase = (LinearLayout) findViewById(R.id.lnvErase);
        txtEraseSizeCount = (TextView) findViewById(R.id.txtEraseSizeCount);
        sbEraseSize = (SeekBar) findViewById(R.id.sbEraseSize);
        sbShadeSize = (SeekBar) findViewById(R.id.sb_Smooth);
        imgUndo = (ImageView) findViewById(R.id.imgundo);
        imgRedo = (ImageView) findViewById(R.id.imgredo);
        imgReset = (ImageView) findViewById(R.id.imgreset);
        simpleTabLayout = findViewById(R.id.simpleTabLayout);
        txtEraseSizeMessage = (TextView) findViewById(R.id.txtEraseSizeMessage);
        // No history exists yet, so undo and redo start disabled and dimmed to 30% opacity, the
        // same look updateUndoButton and updateRedoButton give an empty history.
        imgUndo.setEnabled(false);
        imgUndo.setAlpha(0.3f);
        imgRedo.setEnabled(false);
        imgRedo.setAlpha(0.3f);
    }

    /**
     * Builds the four tabs in a fixed order that the listener's switch relies on, attaches
     * listeners to all four seek bars, seeds their starting values into HoverView and tints them.
     * It must run after mHoverView exists. Any exception inside is printed and the rest of the
     * block is skipped, but resetSeekBar still runs.
     */
    private void initTabLayout() {
        try {
            TabLayout.Tab MagicTab = simpleTabLayout.newTab();
            MagicTab.setText(getResources().getString(R.string.Magic));
            MagicTab.setIcon(R.drawable.magic);
            simpleTabLayout.addTab(MagicTab);

            TabLayout.Tab EraseTab = simpleTabLayout.newTab();
            EraseTab.setText(getString(R.string.Erase));
            EraseTab.setIcon(R.drawable.erase);
            simpleTabLayout.addTab(EraseTab);
            // Erase is selected before the tab listener is attached, so the listener does not fire
            // for it; the switchMode call below sets the matching HoverView mode by hand,
            // replacing the MAGIC_MODE set in setBitmapHeightAndWidth.
            EraseTab.select();

            TabLayout.Tab RepairTab = simpleTabLayout.newTab();
            RepairTab.setText(getString(R.string.Repair));
            RepairTab.setIcon(R.drawable.repir);
            simpleTabLayout.addTab(RepairTab);

            TabLayout.Tab ZoomTab = simpleTabLayout.newTab();
            ZoomTab.setText(getString(R.string.Zoom));
            ZoomTab.setIcon(R.drawable.zoom);

            simpleTabLayout.addTab(ZoomTab);

            mHoverView.switchMode(HoverView.ERASE_MODE);

            simpleTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Positions follow the addTab order above: 0 Magic, 1 Erase, 2 Repair, 3 Zoom.
                    // Each case sets the HoverView mode and shows the panel that tab uses.
                    switch (tab.getPosition()) {
                        case 0:
                            mHoverView.switchMode(HoverView.MAGIC_MODE);
                            // Entering Magic sets the threshold slider and HoverView's threshold
                            // back to 0, so an earlier magic setting is not carried over.
                            resetSeekBar();
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Select Color You Want Erase");
                            lnvEraseHeader.setVisibility(View.INVISIBLE);
                            lnvAutoErase.setVisibility(View.VISIBLE);
                            lnvErase.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            mHoverView.switchMode(HoverView.ERASE_MODE);
                            txtTitleText.setVisibility(View.INVISIBLE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.INVISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Eraser Brush Size :");
                            break;
                        // Repair shares the brush panel with Erase and differs only in the
                        // HoverView mode and the label text.
                        case 2:
                            mHoverView.switchMode(HoverView.UNERASE_MODE);
                            txtTitleText.setVisibility(View.INVISIBLE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.INVISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Repair Brush Size :");
                            break;
                        case 3:
                            // In MOVING_MODE the offset listener below only updates its label,
                            // since it forwards values to HoverView only in the erase and repair
                            // modes.
                            mHoverView.switchMode(HoverView.MOVING_MODE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            lnvEraseHeader.setVisibility(View.INVISIBLE);
                            lnvAutoErase.setVisibility(View.INVISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Zoom & Move");
                            break;
                    }
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // The label shows progress divided by 4, as the startup label below does. For
                    // example, a progress of 40 shows "10". The raw progress value is what goes to
                    // setCircleSpace.
                    txtOffsetCount.setText(String.format("%02d", (progress / 4)));
                    // In Magic or Zoom mode the slider moves and its label changes, but HoverView
                    // keeps its previous spacing.
                    if (mHoverView.getMode() == HoverView.ERASE_MODE
                            || HoverView.UNERASE_MODE == mHoverView.getMode()) {
                        mHoverView.setCircleSpace(progress);
                        Log.e("OFFSET",progress+"");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows half the raw progress, so 50 shows "25", while the raw 50 is
                    // what setEraseOffset receives.
                    txtEraseSizeCount.setText(String.format("%02d", (progress / 2)));
                    mHoverView.setEraseOffset(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sbShadeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label halves the value the same way: a progress of 5 shows "02", and 5
                    // itself goes to setEraseSmooth.
                    txtSmoothCount.setText(String.format("%02d", (progress / 2)));
                    mHoverView.setEraseSmooth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sbAutoErasePortion
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // The threshold label is not scaled: a progress of 30 shows "30".
                            txtAutoEraseCount.setText(String.format("%02d",
                                    (seekBar.getProgress())));
                            // The threshold is stored in every mode, but the bitmap is reprocessed
                            // only in MAGIC_MODE (erase) or MAGIC_MODE_RESTORE (restore). In other
                            // modes only the stored threshold changes before the view is
                            // invalidated.
                            mHoverView.setMagicThreshold(seekBar.getProgress());
                            if (mHoverView.getMode() == HoverView.MAGIC_MODE) {
                                mHoverView.magicEraseBitmap();
                            } else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE) {
                                mHoverView.magicRestoreBitmap();
                            }
                            mHoverView.invalidateView();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
            resetCircleSize();
            // These setProgress calls fire the listeners attached above when the value changes, so
            // HoverView and the padded labels update. The explicit calls that follow set the same
            // values again and rewrite the labels without zero padding, for example "2" instead of
            // "02" for a smoothing progress of 5.
            sbEraseSize.setProgress(50);
            sbShadeSize.setProgress(5);
            mHoverView.setEraseOffset(sbEraseSize.getProgress());
            mHoverView.setEraseSmooth(sbShadeSize.getProgress());
            txtEraseSizeCount.setText(sbEraseSize.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>" + sbOffset.getProgress() / 2);
            // The offset slider keeps whatever progress the layout gave it; that raw value
            // replaces the 20 set in setBitmapHeightAndWidth, and its label shows a quarter of it.
            mHoverView.setCircleSpace(sbOffset.getProgress());
            txtOffsetCount.setText(sbOffset.getProgress() / 4 + "");
            txtSmoothCount.setText(sbShadeSize.getProgress() / 2 + "");
            // Each slider gets the seekColor progress layer and white for its thumb, secondary
            // layer and background.
            changeSeekbarColor(sbShadeSize, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbOffset, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbEraseSize, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbAutoErasePortion, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the magic threshold is zeroed even when the block above failed
        // part way. After a full run of the block the mode is ERASE_MODE, so the threshold
        // listener, if it fires, only stores the value and redraws.
        resetSeekBar();
    }

    /**
     * Variant of initTabLayout with the same tab order, listeners and seeding, using literal tab
     * titles and tinted icons. The selected tab's icon takes R.color.bg_color and the other three
     * R.color.gray, and the initially selected Erase tab starts in R.color.rang.
     * Context.getColor(int) needs API level 23 and Drawable.setTint needs API level 21.
     */
    private void initTintedTabLayout() {
        try {
            final TabLayout.Tab MagicTab = simpleTabLayout.newTab();
            MagicTab.setText("Magic");
            MagicTab.setIcon(R.drawable.magic).getIcon().setTint(getColor(R.color.gray));
            simpleTabLayout.addTab(MagicTab);

            final TabLayout.Tab EraseTab = simpleTabLayout.newTab();
            EraseTab.setText("Erase");
            EraseTab.setIcon(R.drawable.erase).getIcon().setTint(getColor(R.color.rang));
            simpleTabLayout.addTab(EraseTab);
            EraseTab.select();

            final TabLayout.Tab RepairTab = simpleTabLayout.newTab();
            RepairTab.setText("Repair");
            RepairTab.setIcon(R.drawable.repir).getIcon().setTint(getColor(R.color.gray));
            simpleTabLayout.addTab(RepairTab);

            final TabLayout.Tab ZoomTab = simpleTabLayout.newTab();
            ZoomTab.setText("Zoom");
            ZoomTab.setIcon(R.drawable.zoom).getIcon().setTint(getColor(R.color.gray));
            simpleTabLayout.addTab(ZoomTab);

            mHoverView.switchMode(HoverView.ERASE_MODE);

            simpleTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            mHoverView.switchMode(HoverView.MAGIC_MODE);
                            resetSeekBar();
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Select color you want erase");
                            lnvEraseHeader.setVisibility(View.INVISIBLE);
                            lnvAutoErase.setVisibility(View.VISIBLE);
                            lnvErase.setVisibility(View.INVISIBLE);
                            // Every case re-tints all four icons, because onTabUnselected is empty
                            // and this is the only place where the previously selected icon gets
                            // its gray back.
                            MagicTab.getIcon().setTint(getColor(R.color.bg_color));
                            EraseTab.getIcon().setTint(getColor(R.color.gray));
                            RepairTab.getIcon().setTint(getColor(R.color.gray));
                            ZoomTab.getIcon().setTint(getColor(R.color.gray));
                            break;
                        case 1:
                            mHoverView.switchMode(HoverView.ERASE_MODE);
                            txtTitleText.setVisibility(View.INVISIBLE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.INVISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Eraser Brush Size :");
                            MagicTab.getIcon().setTint(getColor(R.color.gray));
                            EraseTab.getIcon().setTint(getColor(R.color.bg_color));
                            RepairTab.getIcon().setTint(getColor(R.color.gray));
                            ZoomTab.getIcon().setTint(getColor(R.color.gray));
                            break;
                        case 2:
                            mHoverView.switchMode(HoverView.UNERASE_MODE);
                            txtTitleText.setVisibility(View.INVISIBLE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.INVISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Repair Brush Size :");
                            MagicTab.getIcon().setTint(getColor(R.color.gray));
                            EraseTab.getIcon().setTint(getColor(R.color.gray));
                            RepairTab.getIcon().setTint(getColor(R.color.bg_color));
                            ZoomTab.getIcon().setTint(getColor(R.color.gray));
                            break;
                        case 3:
                            mHoverView.switchMode(HoverView.MOVING_MODE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            lnvEraseHeader.setVisibility(View.INVISIBLE);
                            lnvAutoErase.setVisibility(View.INVISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Zoom & Move");
                            MagicTab.getIcon().setTint(getColor(R.color.gray));
                            EraseTab.getIcon().setTint(getColor(R.color.gray));
                            RepairTab.getIcon().setTint(getColor(R.color.gray));
                            ZoomTab.getIcon().setTint(getColor(R.color.bg_color));
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    txtOffsetCount.setText(String.format("%02d", (progress / 4)));
                    if (mHoverView.getMode() == HoverView.ERASE_MODE
                            || HoverView.UNERASE_MODE == mHoverView.getMode()) {
                        mHoverView.setCircleSpace(progress);
                        Log.e("OFFSET",progress+"");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtEraseSizeCount.setText(String.format("%02d", (progress / 2)));
                    mHoverView.setEraseOffset(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sbShadeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtSmoothCount.setText(String.format("%02d", (progress / 2)));
                    mHoverView.setEraseOffset(progress);
                    mHoverView.setEraseSmooth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            sbAutoErasePortion
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            txtAutoEraseCount.setText(String.format("%02d",
                                    (seekBar.getProgress())));
                            mHoverView.setMagicThreshold(seekBar.getProgress());
                            if (mHoverView.getMode() == HoverView.MAGIC_MODE) {
                                mHoverView.magicEraseBitmap();
                            } else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE) {
                                mHoverView.magicRestoreBitmap();
                            }
                            mHoverView.invalidateView();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

            resetCircleSize();
            // Unlike initTabLayout, the smoothing slider is not set here, so setEraseSmooth and
            // its label take the progress the layout gave it.
            sbEraseSize.setProgress(50);
            mHoverView.setEraseOffset(sbEraseSize.getProgress());
            mHoverView.setEraseSmooth(sbShadeSize.getProgress());
            txtEraseSizeCount.setText(sbEraseSize.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>" + sbOffset.getProgress() / 2);
            mHoverView.setCircleSpace(sbOffset.getProgress());
            txtOffsetCount.setText(sbOffset.getProgress() / 4 + "");
            txtSmoothCount.setText(sbShadeSize.getProgress() / 2 + "");
            changeSeekbarColor(sbShadeSize, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbOffset, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbEraseSize, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            changeSeekbarColor(sbAutoErasePortion, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);


        } catch (Exception e) {
            e.printStackTrace();
        }
        resetSeekBar();
    }

    /**
     * Defers loading until mainLayout has been measured, because the bitmap is scaled against its
     * height. The listener removes itself on its first callback, so loading and HoverView creation
     * happen once.
     */
    private void initImageErase() {
        final ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists from JELLY_BEAN on; below that
                            // level this callback neither removes itself nor loads anything.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                image_height = mainLayout.getMeasuredHeight();
                                Log.e("TAG", "relative height view tree:==>" + image_height + "");

                                Log.e("TAG", "isAlive baaar");
                                // With a "cropfile" extra, its string is the directory holding
                                // profile.png; without it, profile.png is read from the
                                // app-private imageDir directory.
                                if (getIntent().hasExtra("cropfile")) {
                                    try {
                                        // try-with-resources closes the stream even when decoding
                                        // fails. An IOException, such as a missing file, is only
                                        // printed, and bitmap keeps its previous value, the
                                        // Const.erase_bmp_view read in onCreate.
                                        try (FileInputStream in = new FileInputStream(new File
                                                (getIntent().getStringExtra("cropfile"), "profile.png"))) {
                                            bitmap = BitmapFactory.decodeStream(in);
                                        }
                                    } catch (IOException fe) {
                                        fe.printStackTrace();
                                    }

                                    Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                                    Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());
                                    setBitmapHeightAndWidth();
                                } else {

                                    try {
                                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                                        try (FileInputStream in = new FileInputStream(new File(directory, "profile.png"))) {
                                            bitmap = BitmapFactory.decodeStream(in);
                                        }
                                    } catch (IOException fe) {
                                        fe.printStackTrace();
                                    }
                                    setBitmapHeightAndWidth();
                                }
                            }


                        }
                    });

    }

    /**
     * Wires the header and bottom buttons. Done, undo, redo and reset call into mHoverView, which
     * exists only after the layout-driven setup started by initImageErase has run.
     */
    public void initClickEvents() {
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHoverView.save();
                // Stores the bitmap returned by HoverView.save() in Const.erase_bmp_view and
                // clears the Const.viewstop and Const.stop flags before the next screen opens.
                Const.erase_bmp_view = mHoverView.save();
                Const.viewstop = false;
                Const.stop = false;
                // The edited bitmap reaches FilterActivity through the static Const field, not
                // through the Intent.
                startActivity(new Intent(ImageEditorActivity1.this, FilterActivity.class));
                // finish() removes this editor from the back stack, so going back from
                // FilterActivity does not return here.
                finish();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_CANCELED tells a caller that started this screen for a result that no
                // edit was accepted; nothing is written to Const on this path.
                setResult(RESULT_CANCELED);
                finish();

            }
        });



        imgUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickUndo");
                // After HoverView steps back, both buttons are refreshed from its history, because
                // an undo can make a redo available and can use up the last undo.
                mHoverView.undo();

                if (mHoverView.checkUndoEnable()) {
                    Log.e("TAG", "if");
                    imgUndo.setEnabled(true);
                    imgUndo.setAlpha(1f);

                } else {
                    Log.e("TAG", "else");
                    imgUndo.setEnabled(false);
                    imgUndo.setAlpha(0.3f);
                }

                updateUndoButton();
                updateRedoButton();
            }
        });

        imgRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                // A redo can re-enable undo and can use up the last redo, so both buttons are
                // refreshed.
                mHoverView.redo();
                updateUndoButton();
                updateRedoButton();
            }
        });
        imgReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                // After a reset both buttons take whatever history state HoverView then reports.
                mHoverView.reset();
                updateUndoButton();
                updateRedoButton();
            }
        });
    }

    /**
     * Recolors a SeekBar in place. The progress drawable must be a LayerDrawable with progress,
     * secondaryProgress and background layers, or the cast or a color filter call throws; both
     * callers in this class catch that in their try block. The first color tints the progress
     * layer, the second the secondary layer and the thumb, and the third the background layer.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void changeSeekbarColor(SeekBar seekBar, int progress, int secondaryPrgs, int thumb) {

        LayerDrawable layerDrawable = (LayerDrawable) seekBar
                .getProgressDrawable();
        Drawable progressBar = layerDrawable
                .findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryProgress = layerDrawable
                .findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable background = layerDrawable
                .findDrawableByLayerId(android.R.id.background);
        Drawable thumbDrawable = seekBar.getThumb();

        // SRC_ATOP keeps each drawable's own shape and alpha and paints the given color over its
        // visible pixels.
        progressBar.setColorFilter(progress, PorterDuff.Mode.SRC_ATOP);
        secondaryProgress.setColorFilter(secondaryPrgs, PorterDuff.Mode.SRC_ATOP);
        background.setColorFilter(thumb, PorterDuff.Mode.SRC_ATOP);
        thumbDrawable.setColorFilter(secondaryPrgs, PorterDuff.Mode.SRC_ATOP);

        // The same, now filtered, drawables are put back under their layer ids.
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progressBar);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress,
                secondaryProgress);
        layerDrawable.setDrawableByLayerId(android.R.id.background, background);

    }

    /**
     * Computes density-scaled bar heights, for example 220 and 120 pixels at density 2.0, then
     * posts the HoverView construction to mainLayout so it runs after the current layout callback
     * returns.
     */
    private void setBitmapHeightAndWidth() {
        mDensity = getResources().getDisplayMetrics().density;
        actionBarHeight = (int) (110 * mDensity);
        bottombarHeight = (int) (60 * mDensity);
        Log.e("TAG", "bottom bar height:==>" + lnvBottomLayout.getLayoutParams().height);
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = ImageEditorActivity1.this.getResources().getDisplayMetrics().widthPixels;
                // HoverView fills the screen width and the measured mainLayout height; the bitmap
                // drawn inside it can be smaller.
                viewHeight = image_height;
                // Fit the bitmap to the screen width, capped at the available layout height
                int height = DisplayMetricsHandler.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
                // Example with a 1080-pixel screen width and a 1500-pixel image_height: a
                // 2000x1500 bitmap gives 1080*1500/2000 = 810, under the cap, so Const.HEIGHT is
                // 810, while a 1000x3000 bitmap gives 3240, so Const.HEIGHT is capped at 1500.
                // Integer math multiplies before dividing, so only the final division truncates.
                if (height <= image_height)
                    Const.HEIGHT = height;
                else
                    Const.HEIGHT = image_height;
                // The width is derived back from the chosen height to keep the aspect ratio,
                // rounding up: 810*2000/1500 = 1080 and 1500*1000/3000 = 500 for the two examples
                // above.
                final_width = (int) Math.ceil((float) Const.HEIGHT * (float) bitmap.getWidth() / (float) bitmap.getHeight());

                // With filter false the scaling uses nearest-neighbour sampling; the field now
                // holds the scaled copy that HoverView edits.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);
                mHoverView = new HoverView(ImageEditorActivity1.this, bitmap, final_width, Const.HEIGHT, viewWidth, viewHeight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHoverView.setLayoutParams(params);
                mainLayout.addView(mHoverView);
                // HoverView starts in MAGIC_MODE with circle space 20, but initTabLayout then
                // switches it to ERASE_MODE and replaces the circle space with the offset slider's
                // progress.
                mHoverView.switchMode(HoverView.MAGIC_MODE);
                mHoverView.setCircleSpace(20);
                // Tabs and seek bars are wired only now, because their handlers and the initial
                // seeding call into mHoverView.
                initTabLayout();
            }
        });
    }

    /**
     * Enabled at full opacity when HoverView reports an undo step is available, otherwise disabled
     * and dimmed to 30%.
     */
    public void updateUndoButton() {
        if (mHoverView.checkUndoEnable()) {
            Log.e("TAG", "updateUndoButton if");
            imgUndo.setEnabled(true);
            imgUndo.setAlpha(1f);

        } else {
            Log.e("TAG", "updateUndoButton else");
            imgUndo.setEnabled(false);
            imgUndo.setAlpha(0.3f);
        }
    }

    /**
     * Same rule for redo: full opacity and enabled only while HoverView reports a redo step,
     * otherwise disabled at 30%.
     */
    public void updateRedoButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            imgRedo.setEnabled(true);
            imgRedo.setAlpha(1f);

        } else {
            Log.e("TAG", "updateRedoButton else");
            imgRedo.setEnabled(false);
            imgRedo.setAlpha(0.3f);

        }

    }

    /**
     * Reads checkRedoEnable and sets the redo button's enabled state and opacity, the same way
     * updateRedoButton does.
     */
    public void updateresetButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            imgRedo.setEnabled(true);
            imgRedo.setAlpha(1f);

        } else {
            Log.e("TAG", "updateRedoButton else");
            imgRedo.setEnabled(false);
            imgRedo.setAlpha(0.3f);

        }
    }

    /**
     * Zeroes both the magic threshold slider and HoverView's threshold. The setProgress call can
     * also fire the threshold listener, which then redraws the view, so mHoverView must already
     * exist.
     */
    public void resetSeekBar() {
        sbAutoErasePortion.setProgress(0);
        mHoverView.setMagicThreshold(0);

    }

    public void resetCircleSize() {

    }

}
