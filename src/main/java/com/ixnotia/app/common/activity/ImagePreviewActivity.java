/*
 * Builds a ViewPager over the images read in handleIntentExtras, and shares currentItem among the
 * page listener, the index label, the set dialog and the exit animation. The set button, shown
 * only when allowed and when images exist, opens a dialog whose choice posts an EventBus message
 * and then runs animateExit. animateExit shrinks the current page onto the stored thumbnail
 * bounds, or finishes at once when those bounds or the view cannot be used.
 */
package com.ixnotia.app.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.AppConstants;
import com.ixnotia.app.common.adapter.ImagePagerAdapter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：左右滑动查看多张图片，点图片关闭（缩回到原来的小图位置）。
 * Extras: "IMAGE_INFO" (List&lt;ImageInfo&gt;), "CURRENT_ITEM" (int), "CAN_SET" (boolean).
 * 翻页时发送 EventMessage("picIndex", 页码)。CAN_SET 为 true 时可以把当前图片设为主封面或删除，
 * 发送 EventMessage(setMainCoverPic / coverMainCoverPic / delCoverPic, 图片 id) 后关闭：
 * coverMainCoverPic when another picture is the main cover now (it is replaced), setMainCoverPic
 * when there is none.
 */
public class ImagePreviewActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView indexView;
    private TextView setView;

    private ImagePagerAdapter adapter;
    private List<ImageInfo> images = new ArrayList<>();
    private int currentItem;
    private boolean canSet;
    /**
     * Set on the first animateExit call and never cleared, so further taps or choices during the
     * 250 ms animation cannot start it again or finish twice.
     */
    private boolean exiting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.BLACK, 0, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleIntentExtras(Bundle extras) {
        // Unchecked cast of the serialized list; a missing or null extra keeps the empty list,
        // which also keeps the set button hidden.
        List<ImageInfo> list = (List<ImageInfo>) extras.getSerializable("IMAGE_INFO");
        if (list != null) {
            images = list;
        }
        currentItem = extras.getInt("CURRENT_ITEM", 0);
        canSet = extras.getBoolean("CAN_SET", false);
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.preview_pager);
        indexView = findViewById(R.id.preview_index);
        setView = findViewById(R.id.preview_set);

        adapter = new ImagePagerAdapter(this, images);
        viewPager.setAdapter(adapter);
        // The page listener is added only after this, so the start page posts no picIndex event
        // and the label is set by hand.
        viewPager.setCurrentItem(currentItem);
        updateIndex();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                updateIndex();
                EventBus.getDefault().post(new EventMessage<>("picIndex", position));
            }
        });
        // showSetDialog reads images.get(currentItem), so the button needs at least one image.
        setView.setVisibility(canSet && images.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.add(findViewById(R.id.preview_set));
    }

    @Override
    public void setClickListener(View view) {
        if (view.getId() == R.id.preview_set) {
            showSetDialog();
        }
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void loadData() {

    }

    private void updateIndex() {
        indexView.setText((currentItem + 1) + "/" + images.size());
    }

    /**
     * 当前图片不是主封面时可以设为主封面；任何图片都可以删除
     */
    private void showSetDialog() {
        final ImageInfo info = images.get(currentItem);
        // names and tags stay parallel, so the dialog's index picks the tag of the chosen label.
        // E.g. a non-main image while another is main gives names [设为主封面, 删除] and tags
        // [coverMainCoverPicKey, delCoverPicKey]; choosing 删除 (which 1) posts delCoverPicKey with
        // this picId.
        final List<String> tags = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (!info.tag) {
            boolean hasMain = false;
            for (ImageInfo image : images) {
                // The current image's tag is false here, so hasMain is true only when another
                // image is the main cover.
                hasMain |= image.tag;
            }
            tags.add(hasMain ? AppConstants.coverMainCoverPicKey : AppConstants.setMainCoverPicKey);
            names.add("设为主封面");
        }
        tags.add(AppConstants.delCoverPicKey);
        names.add("删除");
        new AlertDialog.Builder(this)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new EventMessage<>(tags.get(which), info.picId));
                        animateExit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 当前图片缩回到打开预览时那张小图的位置，然后关闭页面（无切换动画）
     */
    public void animateExit() {
        if (exiting) {
            return;
        }
        exiting = true;
        View view = adapter.getCurrentView();
        ImageInfo info = images.isEmpty() ? null : images.get(currentItem);
        // Thumbnail bounds of 0 or less, or a view not yet laid out (a width or height of 0 would
        // give an infinite scale below), fall back to closing at once.
        if (view == null || info == null || info.imageViewWidth <= 0 || info.imageViewHeight <= 0
                || view.getWidth() == 0 || view.getHeight() == 0) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // With the pivot at the top-left, moving to the thumbnail's corner and scaling by the size
        // ratios lands the page on the thumbnail, e.g. a 1080x1920 page at (0,0) and a 270x480
        // thumbnail at (100,300) move by (100,300) and scale by 0.25.
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .translationX(info.imageViewX - location[0])
                .translationY(info.imageViewY - location[1])
                .scaleX((float) info.imageViewWidth / view.getWidth())
                .scaleY((float) info.imageViewHeight / view.getHeight())
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A zero transition after finish, so only the shrink animation is seen.
                        finish();
                        overridePendingTransition(0, 0);
                    }
                })
                .start();
    }
}
