/*
 * Collects a fault report: a device id typed or scanned, one or more reasons picked from a
 * server-supplied list, a remark of up to 100 characters, and photos taken with the camera. Commit
 * is enabled only when the device id is non-empty and at least one reason is selected, and both
 * the id watcher and the reason listener recompute this. On commit, photos are first compressed to
 * files on a background thread, and a Handler then calls submitFault. Otherwise submitFault is
 * called at once. The form state is exposed through the FaultReportView getters. Success shows a
 * hint dialog whose dismissal closes the page.
 */
package com.ixnotia.app.riding.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.ImageZoomSingleActivity;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.JpegUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.imagepicker.adapter.SelectedImageAdapter;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.model.ImageItem;
import com.ixnotia.app.permission.PermissionHelper;
import com.ixnotia.app.riding.activity.ScanCodeActivity;
import com.ixnotia.app.riding.adapter.FaultReasonAdapter;
import com.ixnotia.app.riding.model.FaultReasonModel;
import com.ixnotia.app.riding.presenter.FaultReasonContract;
import com.ixnotia.app.riding.presenter.FaultReportContract;
import com.ixnotia.app.riding.presenter2.FaultReasonPresenter;
import com.ixnotia.app.riding.presenter2.FaultReportPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 故障上报
 */

public class ReportFaultFragment extends BaseFragment implements FaultReasonContract.FaultReasonView,
        FaultReportContract.FaultReportView{
    @BindView(R.id.report_fault_grid)
    RecyclerView reportFaultGrid; // 已选图片的网格列表
    @BindView(R.id.report_fault_go_scan)
    ImageView reportFaultGoScan; // 跳转到扫码页面
    @BindView(R.id.report_fault_reason_list)
    RecyclerView reportFaultReasonList; // 故障原因列表
    @BindView(R.id.report_remark)
    EditText reportRemark; // 备注
    @BindView(R.id.report_text_count)
    TextView reportTextCount; // 显示剩余可输入的字符数
    @BindView(R.id.report_commit)
    TextView reportCommit; // 提交
    @BindView(R.id.report_enter_device_id)
    ClearEditText reportEnterDeviceId; // 手动输入设备编号
    @BindView(R.id.report_scroll_view)
    ScrollView reportScrollView; // 滚动视图

    /**
     * Matched in onActivityResult to pick out the scan result; the camera uses its own code, 1001.
     */
    private static final int SCAN_REQUEST_CODE = 1000; // 扫码跳转的唯一标识
    private LoadingDialog loadingDialog; // 提交等待的Dialog
    /**
     * Built anew each time showHintDialog runs; any dismissal closes the host activity.
     */
    private AlertDialog hintDialog; // 提交成功的提示框

    private SelectedImageAdapter imageAdapter; // 选择的图片的适配器
    private FaultReasonAdapter reasonAdapter; // 故障原因List

    // 后台返回的-渲染故障原因列表。
    private FaultReasonPresenter reasonPresenter;
    // 提交骑行故障上报信息
    private FaultReportPresenter submitPresenter;

    /**
     * Holds ids as strings in selection order; getReasonIds joins them.
     */
    private List<String> selectedReasonIds; // 选中的故障原因Id列表

    /**
     * The same list object is handed to imageAdapter and handed back after each change.
     */
    private ArrayList<ImageItem> imageItems; // 上传的图片列表
    /**
     * Filled by the compression thread on commit and returned by getImages; it stays empty when no
     * photos were added.
     */
    private List<File> imageFiles; // 压缩后的图片文件
    /**
     * Reset whenever the remark loses focus, so the 110dp shift happens once per focus.
     */
    private boolean remarkScrollAdjusted; // 备注获得焦点后是否已调整过滚动位置

    public static ReportFaultFragment newInstance() {
        Bundle args = new Bundle();
        ReportFaultFragment fragment = new ReportFaultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_fault;
    }

    @Override
    protected void lazyLoad() {

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        // Asks for camera and storage permissions before any photo can be taken.
        PermissionHelper.checkAndRequestPermissions(context, context,
                PermissionHelper.CAMERA_STORAGE_PERMISSIONS, PermissionHelper.REQUEST_CODE_CAMERA_STORAGE);

        // Disabled until a device id and at least one reason both exist; the two listeners below
        // recompute it.
        setCommitEnabled(false);
        imagePickerInit();
        loadingDialog = LoadingDialog.createLoadingDialog(context);

        // 设置只能输入符合要求的共享单车编码
        reportEnterDeviceId.setFilters(new InputFilter[]{InputFilterUtils.digitsOnlyFilter,
                new InputFilter.LengthFilter(9)});
        // The id field accepts digits only, up to 9, e.g. 123456789 fits but a tenth digit is
        // dropped.
        reportEnterDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, while the reason listener trims the id before its
                // check.
                if (s.length() > 0 && selectedReasonIds.size() > 0) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 设置只能输入100字的备注
        reportTextCount.setText(getString(R.string.feedback_textcount, 100));
        // Same 100 as the counter, which shows 100 minus the current length, e.g. 45 typed leaves
        // 55.
        reportRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        reportRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                reportTextCount.setText(getString(R.string.feedback_textcount, 100 - s.length()));
            }
        });

        // Both the id watcher and the reason listener read this list.
        selectedReasonIds = Lists.newArrayList();

        reasonAdapter = new FaultReasonAdapter();
        // Reasons are laid out in two columns.
        reportFaultReasonList.setLayoutManager(new GridLayoutManager(context, 2));
        reportFaultReasonList.setHasFixedSize(true);
        reportFaultReasonList.setAdapter(reasonAdapter);
        reasonAdapter.setListener(new FaultReasonAdapter.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(FaultReasonModel reason) {
                if (reason.isSelected()) {
                    // Ids are stored as strings, so removal matches by equal string, e.g. id 12
                    // adds and later removes "12".
                    selectedReasonIds.add(String.valueOf(reason.getId()));
                } else {
                    selectedReasonIds.remove(String.valueOf(reason.getId()));
                }
                // Needs a reason and a non-blank id, e.g. deselecting the last reason disables
                // commit even with an id typed.
                if (selectedReasonIds.size() > 0 && !TextUtils.isEmpty(reportEnterDeviceId.getText().toString().trim())) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }
        });

        imageItems = Lists.newArrayList();
        imageFiles = Lists.newArrayList();
        imageFiles.clear();
        imageAdapter = new SelectedImageAdapter(context, imageItems,
                3, R.layout.report_fault_img_item,
                R.mipmap.report_default_img, true);
        // Photos are laid out in three columns.
        reportFaultGrid.setLayoutManager(new GridLayoutManager(context, 3));
        reportFaultGrid.setHasFixedSize(true);
        reportFaultGrid.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new SelectedImageAdapter.OnSelectedItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The delete icon removes that photo and hands the list back to the adapter.
                if (view.getId() == R.id.iv_del) {
                    imageItems.remove(position);
                    imageAdapter.setImages(imageItems);
                } else {
                    // A position of -1 is taken as the add tile; any other position is a photo to
                    // preview.
                    if (position != -1) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.bigImageUrl = imageItems.get(position).path;
                        imageInfo.imageViewHeight = view.getHeight();
                        imageInfo.imageViewWidth = view.getWidth();
                        // Sends the cell's size and window position along with the image path to
                        // the zoom screen.
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        imageInfo.imageViewX = location[0];
                        imageInfo.imageViewY = location[1];
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("imageInfo", imageInfo);
                        Intent intent = new Intent(context, ImageZoomSingleActivity.class);
                        intent.putExtras(bundle);
                        // The zero transition set right after replaces the default activity
                        // animation.
                        startActivity(intent);
                        ((BaseActivity) context).overridePendingTransition(0, 0);
                    } else {
                        // Limits the picker to the slots left, e.g. one photo already added gives
                        // a limit of 2.
                        ImagePicker.getInstance().setSelectLimit(3 - imageItems.size());
                        // Starts the camera from the host activity with request code 1001.
                        ImagePicker.getInstance().takePicture((BaseActivity) context, 1001);
                    }
                }
            }
        });

        reportScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the remark has focus, the first scroll event pushes the view 110dp further
                // down, e.g. 330px at 3x density.
                if (reportRemark.hasFocus()){
                    // setScrollY fires this listener again; the flag stops that second event from
                    // shifting once more.
                    if (!remarkScrollAdjusted) {
                        remarkScrollAdjusted = true;
                        reportScrollView.setScrollY(scrollY + DensityUtils.dp2px(context, 110));
                    }
                } else {
                    remarkScrollAdjusted = false;
                }
            }
        });
    }

    // 初始化图库选取器
    private void imagePickerInit() {
        // 单选模式
        ImagePicker.getInstance().setMultiMode(false);
        //打开相机功能
        ImagePicker.getInstance().setShowCamera(true);
    }

    @Override
    public void initListeners() {
        // Both presenters take this fragment as their view; the reason list is requested at once
        // and is delivered through showFaultReasons.
        reasonPresenter = new FaultReasonPresenter(this, context);
        submitPresenter = new FaultReportPresenter(this, context);
        reasonPresenter.loadFaultReasons();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Wraps the presenters created in initListeners, so they must already exist when this
        // runs.
        presenters.add(new WeakReference<BasePresenter>(reasonPresenter));
        presenters.add(new WeakReference<BasePresenter>(submitPresenter));
    }

    @Override
    public void initClickViews(List<View> views) {
        // Only the scan icon and the commit button are wired to onViewClick here.
        views.addAll(Lists.newArrayList(reportFaultGoScan, reportCommit));
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                ((BaseActivity) context).finishWithAnimation();
                break;

            case R.id.report_fault_go_scan: // 前往扫一扫页面
                Bundle bundle = new Bundle();
                //标识是否是骑行上报过来时的扫码行为
                bundle.putBoolean("fromCustomer", true);
                // The flag marks the scan as coming from the report page; the result returns to
                // onActivityResult under SCAN_REQUEST_CODE.
                openActivityForResult(ScanCodeActivity.class, SCAN_REQUEST_CODE, bundle);
                break;

            case R.id.report_commit: // 提交故障上报信息
                // Shown before either path and kept up until a presenter callback dismisses it.
                loadingDialog.show();
                // With photos, compression runs off the main thread first; without photos the
                // report is submitted right away.
                if (imageItems != null && imageItems.size() > 0) {
                    new Thread() {
                        @Override
                        public void run() {
                            // 重新提交时丢弃上一次压缩的文件
                            imageFiles.clear();
                            for (ImageItem item : imageItems) {
                                // Each photo is decoded and re-encoded at its own width and height
                                // to a path from getSavePath; the files keep photo order.
                                Bitmap bitmap = JpegUtils.decodeBitmap(item.path);
                                File f = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                                        JpegUtils.getSavePath(context, new File(item.path)), 20));
                                imageFiles.add(f);
                            }
                            // Hands off to the handler, which calls submitFault after every file
                            // has been written.
                            handler.sendEmptyMessage(0);
                            super.run();
                        }
                    }.start();
                } else {
                    submitPresenter.submitFault();
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so handleMessage runs there;
     * any message, whatever its code, triggers submitFault.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            submitPresenter.submitFault();
        }
    };

    /**
     * 需要在扫描后更新反馈schedule的id（bikeDeviceId）的EditText
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan result with RESULT_OK is handled; other results pass through untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            //获取扫描到的设备id，并更新到对应的EditText
            String bikeDeviceId = String.valueOf(data.getIntExtra("bikeDeviceId", 0));
            // The id arrives as an int extra defaulting to 0 and is shown as text, e.g. 10234
            // becomes "10234"; setting it also fires the id watcher that rechecks commit.
            reportEnterDeviceId.setText(bikeDeviceId);
            // Places the cursor after the last digit.
            reportEnterDeviceId.setSelection(bikeDeviceId.length());
        }
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // Shows the second argument as the message text.
        ToastUtils.show((String) args[1]);
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog dialog = ReloginDialog.createReloginDialog(context);
        dialog.show();
    }

    /**
     * 获取备注信息
     */
    @Override
    public String getRemark() {
        return reportRemark.getText().toString().trim();
    }

    /**
     * 渲染故障原因列表
     */
    @Override
    public void showFaultReasons(List<FaultReasonModel> reasons) {
        reasonAdapter.addReasons(reasons);
    }

    /**
     * 获取选中的故障原因Id，以逗号分隔
     */
    @Override
    public String getReasonIds() {
        // Joins in selection order with commas, e.g. "3", "7", "12" gives "3,7,12"; with no
        // selection it returns an empty string.
        StringBuffer reasonIdBuffer = new StringBuffer();
        for (int i = 0; i < selectedReasonIds.size(); i++) {
            if (i == 0) {
                reasonIdBuffer.append(selectedReasonIds.get(0));
            } else {
                reasonIdBuffer.append("," + selectedReasonIds.get(i));
            }
        }
        return reasonIdBuffer.toString();
    }

    /**
     * 获取压缩后的故障图片文件
     */
    @Override
    public List<File> getImages() {
        // Returns the live list, which is filled only on commit when photos exist.
        return imageFiles;
    }

    /**
     * 获取手动输入的设备编号
     */
    @Override
    public String getDeviceId() {
        return reportEnterDeviceId.getText().toString().trim();
    }

    /**
     * 故障信息提交成功
     */
    @Override
    public void showSubmitSuccess() {
        loadingDialog.dismiss();
        showHintDialog(); // 提交成功的提示框
    }

    /**
     * 用于从照相机获取图片后，在此添加到 imagePicker中去
     */
    public void addCapturedImage() {
        // Registers the camera file with the gallery, then makes it the picker's only selected
        // image.
        ImagePicker.addToGallery(context, ImagePicker.getInstance().getTakeImageFile());
        ImageItem item = new ImageItem();
        item.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
        // 清空上次选中的图片，选中列表只留这次拍的照片
        ImagePicker.getInstance().clearSelectedImages();
        ImagePicker.getInstance().addSelectedImageItem(0, item, true);
        // Appends the image the picker now holds as selected.
        imageItems.addAll(ImagePicker.getInstance().getSelectedImages());
        // Refreshes the grid with the grown list.
        imageAdapter.setImages(imageItems);
    }

    /**
     * 设置提交按钮是否可用及其背景
     */
    private void setCommitEnabled(boolean enabled) {
        reportCommit.setEnabled(enabled);
        // The background changes with the enabled state, so a disabled button also looks disabled.
        reportCommit.setBackgroundResource(enabled ? R.drawable.selector_app_main_button : R.drawable.app_main_button_disable_bg);
    }

    // 提交成功的提示框
    private void showHintDialog() {
        View confirmDialog = LayoutInflater.from(context).inflate(R.layout.report_fault_hint_dialog,
                null);
        TextView confirm = confirmDialog.findViewById(R.id.rfh_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
            }
        });
        hintDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        hintDialog.show();
        hintDialog.setContentView(confirmDialog);
        // Dismissal by any route, including the confirm text, closes the host activity.
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((BaseActivity) context).finishWithAnimation(); // 关掉上报页面
            }
        });
    }

    @Override
    protected void onVisibleAgain() {
    }

    @Override
    protected void onInvisible() {
    }
}
