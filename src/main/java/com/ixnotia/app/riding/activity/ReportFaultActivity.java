/*
 * Fault-report screen: the user types or scans a device id, picks fault reasons from a grid filled
 * by ReasonPresenter, can add camera photos and a remark, then submits. The commit button is
 * enabled only while the device id is non-empty and at least one reason is selected; both the id
 * watcher and the reason listener apply this rule. On commit, selected photos are compressed on a
 * background thread into compressedImages, and submitHandler then calls
 * reportPresenter.submitReport(). The presenter reads the form back through getRemark,
 * getReasonIds, getCompressedImages and getDeviceId. Each result callback dismisses the loading
 * dialog.
 */
package com.ixnotia.app.riding.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.permission.PermissionHelper;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.Presenter;
import com.ixnotia.app.common.activity.ImageZoomSingleActivity;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.JpegUtils;
import com.ixnotia.app.common.utils.TextFilters;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ClearEditText;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.SubmitSuccessDialog;
import com.ixnotia.app.imagepicker.adapter.ImageGridAdapter;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.model.ImageItem;
import com.ixnotia.app.riding.adapter.FaultReasonAdapter;
import com.ixnotia.app.riding.contract.FaultReasonContract;
import com.ixnotia.app.riding.contract.ReportContract;
import com.ixnotia.app.riding.presenter.ReasonPresenter;
import com.ixnotia.app.riding.presenter.ReportPresenter;
import com.ixnotia.app.riding.model.FaultReasonModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Function：故障上报页面
 */

public class ReportFaultActivity extends BaseActivity implements FaultReasonContract.FaultReasonView, ReportContract.ReportView {
	/**
	 * Used twice: as the permission request code in initViews and as the request code for the scan
	 * screen, whose result onActivityResult turns into a device id.
	 */
	private final static int REQUEST_SCAN_CODE = 1000;
	@BindView(R.id.report_fault_grid)
	RecyclerView reportFaultGrid;
	@BindView(R.id.left_button)
	ImageButton leftButton;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.report_fault_go_scan)
	ImageView reportFaultGoScan;
	@BindView(R.id.report_fault_reason_list)
	RecyclerView reportFaultReasonList;
	@BindView(R.id.report_remark)
	EditText reportRemark;
	@BindView(R.id.report_text_count)
	TextView reportTextCount;
	@BindView(R.id.report_commit)
	TextView reportCommit;
	@BindView(R.id.report_enter_device_id)
	ClearEditText reportEnterDeviceId;
	@BindView(R.id.report_scroll_view)
	ScrollView reportScrollView;

	private LoadingDialog loadingDialog;
	private ImageGridAdapter imageAdapter;
	private FaultReasonAdapter faultReasonAdapter;

	private ArrayList<ImageItem> selectedImages;  //选中的图片
	/**
	 * Filled by the compression thread and read by the presenter through getCompressedImages; each
	 * submit with photos clears it first, so files from an earlier attempt are not sent again.
	 */
	private List<File> compressedImages;          //压缩后的图片
	/**
	 * Ids are kept as strings so that remove(Object) in the reason listener matches by equality,
	 * not by index; an id added twice would appear twice in getReasonIds.
	 */
	private List<String> selectedReasonIds;        //选中的故障原因ID

	private ReasonPresenter reasonPresenter;
	private ReportPresenter reportPresenter;
	private AlertDialog hintDialog;
	/**
	 * True once the remark offset has been applied for the current focus; a scroll with the remark
	 * unfocused resets it.
	 */
	private boolean remarkOffsetApplied;

	/**
	 * Created while the activity is constructed on the main thread, so a message sent from the
	 * compression thread is handled on the UI thread; the message content is ignored.
	 */
	private Handler submitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			reportPresenter.submitReport();
		}
	};

	/**
	 * API 23 is needed for View.setOnScrollChangeListener, which is called at the end of this
	 * method.
	 */
	@TargetApi(23)
	@Override
	public void initViews() {
		PermissionHelper.requestPermissions(this, this, PermissionHelper.PERMISSIONS, REQUEST_SCAN_CODE);
		tvTitle.setText(R.string.my_customer);
		tvTitle.setVisibility(View.VISIBLE);
		// Both required fields start empty, so the button starts disabled.
		updateCommitButton(false);

		// Configures the ImagePicker instance that the grid listener later uses to take pictures.
		ImagePicker.getInstance().setCrop(false);
		ImagePicker.getInstance().setShowCamera(true);

		loadingDialog = LoadingDialog.create(this);

		//输入车辆编号
		reportEnterDeviceId.setFilters(new InputFilter[]{TextFilters.DEVICE_ID_FILTER, new InputFilter.LengthFilter(9)});
		// Reads selectedReasonIds, which is assigned further down this method, so no text may
		// reach this field before that assignment.
		reportEnterDeviceId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0 && selectedReasonIds.size() > 0) {  //报修原因不为空  设备编号不为空
					updateCommitButton(true);
				} else {
					updateCommitButton(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The count starts at 100 to match the 100-character limit on the next line;
		// afterTextChanged shows what remains, e.g. 30 typed characters show 70.
		reportTextCount.setText(getString(R.string.feedback_textcount, /*来源于java.lang.String.format*/100));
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
				reportTextCount.setText(getString(R.string.feedback_textcount, /*来源于java.lang.String.format*/100 - s.length()));
			}
		});

		// 初始化故障理由的RecycleView
		selectedReasonIds = Lists.newArrayList();
		faultReasonAdapter = new FaultReasonAdapter();
		reportFaultReasonList.setLayoutManager(new GridLayoutManager(this, 2));
		reportFaultReasonList.setHasFixedSize(true);
		reportFaultReasonList.setAdapter(faultReasonAdapter);
		faultReasonAdapter.setOnReasonSelectedListener(new FaultReasonAdapter.OnReasonSelectedListener() {
			@Override
			public void onReasonSelected(FaultReasonModel faultReasonModel) {
				// Relies on the adapter having already flipped isSelected before it calls back, so
				// true means the reason was just selected.
				if (faultReasonModel.isSelected()) {
					selectedReasonIds.add(String.valueOf(faultReasonModel.getId()));
				} else {
					selectedReasonIds.remove(String.valueOf(faultReasonModel.getId()));
				}
				// Same enabling rule as the device id watcher, checked from the other side; the id
				// is trimmed, so spaces alone do not count.
				if (selectedReasonIds.size() > 0 && !TextUtils.isEmpty(reportEnterDeviceId.getText().toString().trim())) {
					updateCommitButton(true);
				} else {
					updateCommitButton(false);
				}
			}
		});

		//初始化图片选择器
		selectedImages = Lists.newArrayList();
		compressedImages = Lists.newArrayList();
		compressedImages.clear();
		// The adapter is given selectedImages itself; later changes are passed back through
		// setImages with the same list.
		imageAdapter = new ImageGridAdapter(this, selectedImages, 3, R.layout.report_fault_img_item, R.mipmap.report_default_img, true);
		reportFaultGrid.setLayoutManager(new GridLayoutManager(this, 3));
		reportFaultGrid.setHasFixedSize(true);
		reportFaultGrid.setAdapter(imageAdapter);
		imageAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (view.getId() == R.id.iv_del) {
					// Removes by index, since position is an int here.
					selectedImages.remove(position);
					imageAdapter.setImages(selectedImages);
					return;
				}
				switch (position) {
					// -1 stands for the add slot; the limit is what remains of three, e.g. one
					// photo already chosen gives a limit of 2. Request code 1001 is matched in
					// onActivityResult.
					case -1:
						ImagePicker.getInstance().setSelectLimit(3 - selectedImages.size());
						ImagePicker.getInstance().takePicture(ReportFaultActivity.this, 1001);
						break;
					default:
						// Passes the tapped cell's size and its window position so the zoom screen
						// knows where the image sits on screen.
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.bigImageUrl = selectedImages.get(position).path;
						imageInfo.imageViewHeight = view.getHeight();
						imageInfo.imageViewWidth = view.getWidth();
						int[] locations = new int[2];
						view.getLocationInWindow(locations);
						imageInfo.imageViewX = locations[0];
						imageInfo.imageViewY = locations[1];
						Bundle bundle = new Bundle();
						bundle.putSerializable("imageInfo", imageInfo);
						Intent intent = new Intent(ReportFaultActivity.this, ImageZoomSingleActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						// Turns off the default window transition for the zoom screen.
						overridePendingTransition(0, 0);
						break;
				}
			}
		});

		reportScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Once each time the remark field gains focus, the view is moved 110dp past the
				// reported position.
				if (reportRemark.hasFocus()) {
					// setScrollY fires this listener again; without the flag each callback would
					// add another 110dp. Example: scrollY 200 at a density of 2 becomes 200 + 220
					// = 420 px.
					if (!remarkOffsetApplied) {
						remarkOffsetApplied = true;
						reportScrollView.setScrollY(DensityUtils.dp2px(context, 110.0F) + scrollY);
					}
				} else {
					// Any scroll while the remark lacks focus re-arms the offset for its next
					// focus.
					remarkOffsetApplied = false;
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_report_fault;
	}

	@Override
	public void handleExtras(Bundle bundle) {

	}

	/**
	 * Starts the reason request here; the list arrives through showFaultReasons.
	 */
	@Override
	public void initPresenters() {
		reasonPresenter = new ReasonPresenter(this, this);
		reportPresenter = new ReportPresenter(this, this);
		//联网请求故障原因列表
		reasonPresenter.loadFaultReasons();
	}

	/**
	 * Registered as weak references, so this list does not keep either presenter alive.
	 */
	@Override
	public void registerPresenters(List<WeakReference<Presenter>> presenters) {
		presenters.add(new WeakReference<Presenter>(reasonPresenter));
		presenters.add(new WeakReference<Presenter>(reportPresenter));
	}

	@Override
	public void setClickListener(View view) {
		switch (view.getId()) {
			case R.id.left_button:
				finishPage();
				break;
			case R.id.report_fault_go_scan:
				Bundle bundle = new Bundle();
				// The fromCustomer flag is passed to the scan screen, whose result comes back
				// under REQUEST_SCAN_CODE.
				bundle.putBoolean("fromCustomer", true);
				openActivityForResult(ScanCodeActivity.class, REQUEST_SCAN_CODE, bundle);
				break;
			case R.id.report_commit:
				// Stays visible until showNetworkError, showError, showSubmitSuccess or
				// onReportSuccess dismisses it.
				loadingDialog.show();
				//压缩图片 在子线程中进行 完毕后发送消息至Handler
				if (selectedImages != null && selectedImages.size() > 0) {
					// Decoding and compressing run off the UI thread; the handler brings the
					// submit call back to the UI thread.
					new Thread() {
						@Override
						public void run() {
							compressedImages.clear();
							for (ImageItem imageItem : selectedImages) {
								Bitmap bitmap = JpegUtils.decodeBitmap(imageItem.path);
								int degree = JpegUtils.readPictureDegree(ReportFaultActivity.this, new File(imageItem.path));
								// The rotation read from the file is passed along with the full
								// decoded size.
								String compressedImagePath = JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(), degree, 20);
								File compressedImage = new File(compressedImagePath);
								compressedImages.add(compressedImage);
							}
							// Sent only after every photo is compressed, so the presenter sees the
							// complete list.
							submitHandler.sendEmptyMessage(0);
							super.run();
						}
					}.start();
				} else {
					// With no photos, submits at once on the UI thread without starting a thread.
					reportPresenter.submitReport();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void collectClickableViews(List<View> viewList) {
		// These three are the views whose ids setClickListener handles.
		viewList.addAll(Lists.newArrayList(leftButton, reportFaultGoScan, reportCommit));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//添加图片代码返回
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
			ImageItem imageItem = new ImageItem();
			imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
			// Clearing the picker's selection first means only the new shot is appended to
			// selectedImages.
			ImagePicker.getInstance().clearSelectedImages();
			ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
			selectedImages.addAll(ImagePicker.getInstance().getSelectedImages());
			imageAdapter.setImages(selectedImages);
		}

		//扫二维码代码返回
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCAN_CODE) {
			// A missing extra becomes "0"; setText triggers the id watcher, which updates the
			// commit button.
			String deviceId = String.valueOf(data.getIntExtra("bikeDeviceId", 0));
			reportEnterDeviceId.setText(deviceId);
			reportEnterDeviceId.setSelection(deviceId.length()); //移动光标到最后
		}
	}

	/**
	 * 提交故障网络异常
	 */
	@Override
	public void showNetworkError() {
		loadingDialog.dismiss();
		ToastUtils.show(getString(R.string.not_network));
	}

	/**
	 * 提交故障返回错误信息
	 * @param objects
	 */
	@Override
	public void showError(Object... objects) {
		loadingDialog.dismiss();
		// Expects the presenter to pass at least two arguments, with the message String at index
		// 1.
		ToastUtils.show((String) objects[1]);
	}

	/**
	 * 提交成功
	 */
	@Override
	public void showSubmitSuccess() {
		// Unlike onReportSuccess, this dialog does not finish the page.
		loadingDialog.dismiss();
		SubmitSuccessDialog.create(this).show();
	}

	/**
	 * 获得备注内容
	 * @return String
	 */
	@Override
	public String getRemark() {
		return reportRemark.getText().toString().trim();
	}

	/**
	 * 获得选择故障原因ID
	 * @return String
	 */
	@Override
	public String getReasonIds() {
		// Joins the ids with commas, e.g. ["3","7"] gives "3,7"; with no selection it returns "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < selectedReasonIds.size(); i++) {
			if (i == 0) {
				sb.append(selectedReasonIds.get(0));
			} else {
				sb.append("," + selectedReasonIds.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 获得压缩后的图片File
	 * @return List<File>
	 */
	@Override
	public List<File> getCompressedImages() {
		// Returns the live list, not a copy, so it holds whatever the last compression wrote.
		return compressedImages;
	}

	/**
	 * 获得设备编号信息
	 * @return String
	 */
	@Override
	public String getDeviceId() {
		return reportEnterDeviceId.getText().toString().trim();
	}

	/**
	 * 提交故障信息成功提示
	 */
	@Override
	public void onReportSuccess() {
		loadingDialog.dismiss();
		// The hint dialog's dismissal finishes the page.
		showHintDialog();
	}

	/**
	 * 将网络获得的故障原因显示在RecycleView代码
	 * @param list
	 */
	@Override
	public void showFaultReasons(List<FaultReasonModel> list) {
		faultReasonAdapter.setData(list);
	}

	/**
	 * 更新提交按钮的 状态＋背景色 代码整理
	 * @param b
	 */
	private void updateCommitButton(boolean b) {
		reportCommit.setEnabled(b);
		// The background is swapped along with the enabled state so the button looks disabled.
		reportCommit.setBackgroundResource(b ? R.drawable.selector_app_main_button : R.drawable.app_main_button_disable_bg);
	}

	private void showHintDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.report_fault_hint_dialog, null);
		TextView confirm = view.findViewById(R.id.rfh_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing here triggers the dismiss listener below, which finishes the page.
				hintDialog.dismiss();
			}
		});

		hintDialog = new AlertDialog.Builder(this, R.style.dialog).create();
		hintDialog.show();

		// Set after show(), because AlertDialog builds its own content when shown and would
		// otherwise replace this view.
		hintDialog.setContentView(view);
		hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finishPage();
			}
		});
	}
}
