/*
 * Shows the device's images in a grid, grouped by folder, and returns the chosen ones to the
 * caller with result code 1004. initViews resets the shared ImagePicker, registers this activity
 * as its selection listener and starts an ImageDirectoryLoader. The loader's onImageFoldersLoaded
 * callback fills the grid with the first folder and gives the folder list to the folder adapter.
 * Tapping the folder bar opens a PopupWindow, and choosing a folder there swaps the grid's images.
 * In single mode a tap either opens ImageCropActivity (request 1002) or returns at once, and
 * onActivityResult passes any returned items back up.
 */
package com.ixnotia.app.imagepicker.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.imagepicker.adapter.ImageFolderAdapter;
import com.ixnotia.app.imagepicker.adapter.ImageGridAdapter;
import com.ixnotia.app.imagepicker.core.ImageDirectoryLoader;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.core.ImageUtils;
import com.ixnotia.app.imagepicker.model.ImageFolder;
import com.ixnotia.app.imagepicker.model.ImageItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 图片选择Activity
 * ================================================
 */
public class ImageGridActivity extends BaseActivity implements ImageDirectoryLoader.OnImageFoldersLoadedListener
        , ImageGridAdapter.OnImageClickListener, ImagePicker.OnImagePickListener {

    /**
     * Shared ImagePicker singleton that holds the selection, the folders and the mode flags; it is
     * assigned in initViews, so every other method relies on initViews having run.
     */
    private ImagePicker picker;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_dir_name)
    TextView mDirName;
    @BindView(R.id.iv_dir_arrow)
    ImageView mArrow;
    @BindView(R.id.dir_layout)
    LinearLayout mDirLayout;
    @BindView(R.id.tv_count)
    TextView mPicCount;
    @BindView(R.id.picker_ok)
    LinearLayout mPickerOk;
    @BindView(R.id.top_bar)
    View mTopBar;
    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.rl_imagegrid)
    RelativeLayout mRl;

    private ImageGridAdapter gridAdapter;
    private ImageFolderAdapter folderAdapter;
    private PopupWindow folderPopup;
    /**
     * Null until the loader reports back; the folder-bar click checks this before opening the
     * popup.
     */
    private List<ImageFolder> folders;
    /**
     * Drives the open/close toggle on the folder bar; it is set when the popup opens and cleared
     * in the popup's dismiss listener.
     */
    private boolean folderShowing;
    private int currentFolderIndex;
    /**
     * Captured once in initViews and used only to size the folder popup.
     */
    private int screenWidth, screenHeight;
    /**
     * Read from the launching extras and passed unchanged to ImageCropActivity.
     */
    private int cropMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    public void setClickListener(View view) {

    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white), 30, true);
        picker = ImagePicker.getInstance();
        picker.reset();
        picker.addOnImageSelectedListener(this);
        DisplayMetrics displayMetrics = ImageUtils.getDisplayMetrics(this);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mDirLayout.setVisibility(View.VISIBLE);
        // The confirm button appears only in multi mode, because a single-mode tap returns
        // straight from onImageClick.
        if (picker.isMultiMode()) {
            mPickerOk.setVisibility(View.VISIBLE);
        } else {
            mPickerOk.setVisibility(View.GONE);
        }
        if (selectedCount > 0) {
            mPicCount.setText(selectedCount + "");
        } else {
            mPicCount.setVisibility(View.GONE);
        }
        mPicCount.setEnabled(false);
        // Both adapters start with no data; the folders and images arrive later in
        // onImageFoldersLoaded.
        gridAdapter = new ImageGridAdapter(this, null);
        folderAdapter = new ImageFolderAdapter(this, null);
        mPickerOk.setOnClickListener(clickListener);
        mDirLayout.setOnClickListener(clickListener);
        mBtnBack.setOnClickListener(clickListener);

        // A call with a dummy position and a null item brings the badge and the OK button into
        // line with the picker's current count before any real selection.
        onImageSelected(0, null, false);

        // The loader is not kept; it reports back through onImageFoldersLoaded because this
        // activity is passed as its listener.
        new ImageDirectoryLoader(this, null, this);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // Falls back to crop mode 0 when the key is absent; extras itself is dereferenced
        // directly.
        cropMode = extras.getInt("cropImageMode", 0);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void initClickViews(List<View> views) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the singleton's listeners so that later selection events do
        // not reach a destroyed screen.
        picker.removeOnImageSelectedListener(this);
        ImageLoader.getInstance().clearCache(this, false);
        super.onDestroy();
    }

    /**
     * Inflates a new popup on each open, as wide as width and at most 3/4 of height. For example,
     * with a height of 1920 the cap is 1440, and 5 folders of 150 px measure 750, so on API 19 and
     * later the popup is 750 high.
     */
    private void showFolderPopup(int width, int height) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_folder_pop, null);
        folderListView = convertView.findViewById(R.id.folder_lv);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mArrow.setImageResource(R.mipmap.xia_arrow);
                folderAdapter.setSelectedIndex(position);
                // The chosen position is stored in both the folder adapter and the shared picker.
                picker.setCurrentImageFolderPosition(position);

                folderPopup.dismiss();
                ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
                if (null != folder) {
                    // hiddenItems are removed from the folder's own image list, so the ImageFolder
                    // object itself changes, not only the grid.
                    if (hiddenItems != null) {
                        for (int m = 0; m < hiddenItems.size(); m++) {
                            folder.images.remove(hiddenItems.get(m));
                        }
                    }
                    gridAdapter.setImages(folder.images);

                    mDirName.setText(folder.name);
                }
                // The grid returns to the top whenever the folder changes.
                mGridView.smoothScrollToPosition(0);
            }
        });
        folderListView.setAdapter(folderAdapter);
        folderPopup = new PopupWindow(convertView);
        folderPopup.setWidth(width);
        folderPopup.setHeight(height * 3 / 4);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // 列表内容不足屏幕高度的3/4时，按内容高度显示
            int h = folderAdapter.measureItemHeight();
            h *= folderAdapter.getCount();
            if (h < height * 3 / 4) {
                folderPopup.setHeight(h);
            }
        }
        folderPopup.setOutsideTouchable(false);
        folderPopup.setBackgroundDrawable(new ColorDrawable(0));
        folderPopup.showAsDropDown(mTopBar);
        // All dismiss paths pass through here, so the grid opacity, the background and
        // folderShowing are always restored; the arrow icon is reset separately by the callers.
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                mRl.setBackgroundColor(getResources().getColor(R.color.white));
                folderShowing = false;
            }
        });
        folderPopup.update();
    }

    /**
     * 设置popupWindow弹出时的背景透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // Only the grid is dimmed; the top bar stays at full opacity whatever alpha is passed.
        mGridView.setAlpha(alpha);
        mTopBar.setAlpha(1);

    }

    @Override
    public void onImageFoldersLoaded(List<ImageFolder> folders) {
        // Each load starts again from the first folder.
        this.currentFolderIndex = 0;
        this.folders = folders;
        picker.setImageFolders(folders);
        if (folders.size() == 0) {
            // The cast picks the ArrayList overload of setImages for the null argument, which
            // empties the grid when no folders exist.
            gridAdapter.setImages((ArrayList<ImageItem>) null);
        } else {
            if (hiddenItems != null) {
                for (int m = 0; m < hiddenItems.size(); m++) {
                    folders.get(this.currentFolderIndex).images.remove(hiddenItems.get(m));
                }
            }
            gridAdapter.setImages(folders.get(this.currentFolderIndex).images);
        }
        gridAdapter.setOnImageClickListener(this);
        // The grid gets its adapter only here, after the images and the click listener are set.
        mGridView.setAdapter(gridAdapter);
        folderAdapter.setFolders(folders);
    }

    /**
     * 图片点击
     */
    @Override
    public void onImageClick(View view, ImageItem imageItem, int position) {
        // The adapter position counts one extra leading cell when the camera is shown, so it is
        // shifted back to index the folder's list; a tap at position 3 picks image 2.
        if (picker.isShowCamera()) {
            position--;
        }
        // Only single mode is handled; in multi mode a tap does nothing here.
        if (!picker.isMultiMode()) {
            //单选点击图片直接返回
            picker.clearSelectedImages();
            picker.addSelectedImageItem(position, (ImageItem) picker.getCurrentImageFolderItems().get(position), true);
            if (picker.isCrop()) {
                Bundle bundle = new Bundle();
                bundle.putInt("cropImageMode", cropMode);
                // The cropped result comes back through onActivityResult, which forwards it with
                // code 1004.
                openActivityForResult(ImageCropActivity.class, 1002, bundle);
            } else {
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", picker.getSelectedImages());
                setResult(1004, intent);   //单选不需要裁剪，返回数据
                finish();
            }
        }
    }

    /**
     * 选中回调
     */
    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // The badge shows the picker's count plus selectedCount. When the picker has none but
        // selectedCount is positive, the badge is left as it was.
        if (picker.getSelectImageCount() > 0) {
            mPicCount.setVisibility(View.VISIBLE);
            mPicCount.setText((picker.getSelectImageCount() + selectedCount) + "");
            mPickerOk.setEnabled(true);
        } else if (selectedCount == 0) {
            mPicCount.setVisibility(View.GONE);
            mPickerOk.setEnabled(false);
        }
        // Redraws the grid so that the selection marks follow the picker's state.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent that carries items and whose result code is not 1005 is passed
        // straight up with 1004 and closes this screen.
        if (data != null) {
            if (resultCode != 1005 && data.getSerializableExtra("extra_result_items") != null) {
                setResult(1004, data);
                finish();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // 拍照返回
            ImagePicker.addToGallery(this, picker.getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = picker.getTakeImageFile().getAbsolutePath();
            picker.clearSelectedImages();
            // The photo becomes the only selected item, at position 0. Without crop mode nothing
            // is returned, and the activity stays open.
            picker.addSelectedImageItem(0, imageItem, true);
            if (picker.isCrop()) {
                Bundle bundle = new Bundle();
                bundle.putInt("cropImageMode", cropMode);
                openActivityForResult(ImageCropActivity.class, 1002, bundle);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed to finishWithAnimation, and super is not called for it.
            finishWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Re-bound each time the popup opens; the folder-bar click reads it to scroll the list.
     */
    private ListView folderListView;
    /**
     * Added to the picker's count for the badge, and it also keeps the badge shown when the
     * picker's count is zero.
     */
    private int selectedCount;
    /**
     * When not null, its items are removed from a folder's images before that folder is shown.
     */
    private List<ImageItem> hiddenItems;
    /**
     * A single listener serves the back button, the folder bar and the OK button, choosing by view
     * id.
     */
    private ClickListener clickListener = new ClickListener() {

        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finishWithAnimation();
                    break;

                case R.id.dir_layout:
                    //点击弹出文件夹popUp
                    if (folders == null || folders.size() == 0)
                        return;
                    if (folderShowing) {
                        folderPopup.dismiss();
                        mArrow.setImageResource(R.mipmap.xia_arrow);
                    } else {
                        showFolderPopup(screenWidth, screenHeight);
                        setBackgroundAlpha(0.3f);
                        folderAdapter.setFolders(folders);
                        folderShowing = true;
                        mRl.setBackgroundColor(getResources().getColor(R.color.black));
                        mArrow.setImageResource(R.mipmap.shang_arrow);
                        // Scrolls the list so the selected folder sits one row below the top, and
                        // index 0 stays 0. For example, a selected index of 4 gives
                        // setSelection(3).
                        int index = folderAdapter.getSelectedIndex();
                        int ix = index;
                        if (ix != 0) {
                            ix--;
                        }
                        folderListView.setSelection(ix);
                    }

                    break;
                case R.id.picker_ok:
                    Intent intent = new Intent();
                    // Returns every selected image with code 1004, the same code the single-mode
                    // path uses.
                    intent.putExtra("extra_result_items", picker.getSelectedImages());
                    setResult(1004, intent);
                    finishWithAnimation();
                    break;
            }
        }
    };

}
