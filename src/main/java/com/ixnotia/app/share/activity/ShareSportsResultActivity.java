/*
 * Builds a shareable card for a finished sports session and hands a rendered image of it to
 * SharePopup. initData reads the sport code, origin tag, summary data and dates from the launch
 * bundle. initView fills the header and the per-sport labels. initPresenters starts loading map
 * locations, climbing plans and share ads, and their results return through the show* contract
 * callbacks. Most header and data views exist twice: an ssr-prefixed copy the user sees and edits,
 * and a share-prefixed copy inside shareSportsContentView, with setters usually writing both. The
 * four tab buttons call switchShareType to choose which sections appear. The share button runs
 * shareByType to prepare the needed image, then doShare captures shareSportsContentView.
 */
package com.ixnotia.app.share.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DateUtil;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.JpegUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.CustomCircleProgressBar;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.RoundAngleImageView;
import com.ixnotia.app.imagepicker.activity.ImageCropActivity;
import com.ixnotia.app.imagepicker.activity.ImageGridActivity;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.model.ImageItem;
import com.ixnotia.app.imagepicker.view.ImagePickerPopup;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.permission.PermissionUtils;
import com.ixnotia.app.share.contract.ShareContract;
import com.ixnotia.app.share.presenter.SharePresenter;
import com.ixnotia.app.share.util.ShareHelper;
import com.ixnotia.app.share.view.SharePopup;
import com.ixnotia.app.share.model.RidingShareDataModel;
import com.ixnotia.app.share.model.ShareAdModel;
import com.ixnotia.app.share.model.SportsShareData;
import com.ixnotia.app.simplesports.contract.ClimbingContract;
import com.ixnotia.app.simplesports.contract.LocationContract;
import com.ixnotia.app.simplesports.presenter.ClimbingPresenter;
import com.ixnotia.app.simplesports.presenter.LocationPresenter;
import com.ixnotia.app.simplesports.model.ClimbingBuildingInfoModel;
import com.ixnotia.app.simplesports.model.UserClimbingDataModel;
import com.ixnotia.app.simplesports.model.UserSportsLocationModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters at once. Each presenter is built with this activity as
 * both context and view, so all of their callbacks arrive in the show* methods and contract
 * getters below.
 */
public class ShareSportsResultActivity extends BaseActivity implements ShareContract.View, ClimbingContract.View, LocationContract.View {

    /**
     * The ssr-prefixed fields form the on-screen preview. The tab buttons, the climbing plan
     * buttons and the upload button among them are the clickable views listed in getClickViews.
     */
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.ssr_avatar)
    ImageView ssrAvatar;
    @BindView(R.id.ssr_nickname)
    TextView ssrNickname;
    @BindView(R.id.ssr_create_time)
    TextView ssrCreateTime;
    @BindView(R.id.ssr_sports_name)
    TextView ssrSportsName;
    @BindView(R.id.ssr_sports_type_icon)
    ImageView ssrSportsTypeIcon;
    @BindView(R.id.ssr_sports_type_text)
    TextView ssrSportsTypeText;
    @BindView(R.id.ssr_data_1)
    NumTextView ssrData1;
    @BindView(R.id.ssr_data_2)
    NumTextView ssrData2;
    @BindView(R.id.ssr_data_3)
    NumTextView ssrData3;
    @BindView(R.id.ssr_data_title_1)
    TextView ssrDataTitle1;
    @BindView(R.id.ssr_data_title_2)
    TextView ssrDataTitle2;
    @BindView(R.id.ssr_data_title_3)
    TextView ssrDataTitle3;
    @BindView(R.id.ssr_climbing_plan_image)
    ImageView ssrClimbingPlanImage;
    @BindView(R.id.ssr_climbing_height_progress)
    TextView ssrClimbingHeightProgress;
    @BindView(R.id.ssr_climbing_height_info)
    TextView ssrClimbingHeightInfo;
    @BindView(R.id.ssr_climbing_ascent_plan)
    TextView ssrClimbingAscentPlan;
    @BindView(R.id.ssr_climbing_mountain_plan)
    TextView ssrClimbingMountainPlan;
    @BindView(R.id.ssr_climbing_result_view)
    LinearLayout ssrClimbingResultView;
    @BindView(R.id.ssr_riding_distance)
    TextView ssrRidingDistance;
    @BindView(R.id.ssr_riding_progress)
    CustomCircleProgressBar ssrRidingProgress;
    @BindView(R.id.ssr_riding_reference)
    TextView ssrRidingReference;
    @BindView(R.id.ssr_riding_result_view)
    LinearLayout ssrRidingResultView;
    @BindView(R.id.ssr_type_achievement_icon)
    ImageView ssrTypeAchievementIcon;
    @BindView(R.id.ssr_type_achievement_text)
    TextView ssrTypeAchievementText;
    @BindView(R.id.ssr_type_achievement)
    LinearLayout ssrTypeAchievement;
    @BindView(R.id.ssr_type_custom_icon)
    ImageView ssrTypeCustomIcon;
    @BindView(R.id.ssr_type_custom_text)
    TextView ssrTypeCustomText;
    @BindView(R.id.ssr_type_custom)
    LinearLayout ssrTypeCustom;
    @BindView(R.id.ssr_type_location_icon)
    ImageView ssrTypeLocationIcon;
    @BindView(R.id.ssr_type_location_text)
    TextView ssrTypeLocationText;
    @BindView(R.id.ssr_type_location)
    LinearLayout ssrTypeLocation;
    @BindView(R.id.ssr_ad_vp)
    ConvenientBanner ssrAdVp;
    @BindView(R.id.ssr_type_ad_icon)
    ImageView ssrTypeAdIcon;
    @BindView(R.id.ssr_type_ad_text)
    TextView ssrTypeAdText;
    @BindView(R.id.ssr_type_ad)
    LinearLayout ssrTypeAd;
    @BindView(R.id.ssr_custom_view)
    RelativeLayout ssrCustomView;
    @BindView(R.id.ssr_custom_icon)
    ImageView ssrCustomIcon;
    @BindView(R.id.ssr_custom_text)
    TextView ssrCustomText;
    @BindView(R.id.ssr_custom_pic)
    RoundAngleImageView ssrCustomPic;
    @BindView(R.id.ssr_upload_pic_button)
    LinearLayout ssrUploadPicButton;
    @BindView(R.id.ssr_map_view)
    TextureMapView ssrMapView;
    @BindView(R.id.ssr_map_default)
    RoundAngleImageView ssrMapDefault;
    @BindView(R.id.ssr_location_view)
    FrameLayout ssrLocationView;
    @BindView(R.id.ssr_zd_logo)
    ImageView ssrZdLogo;
    @BindView(R.id.ssr_share_view)
    RelativeLayout ssrShareView;
    @BindView(R.id.ssr_content_view)
    RelativeLayout ssrContentView;
    @BindView(R.id.ssr_sports_type_view)
    LinearLayout ssrSportsTypeView;
    /**
     * The share-prefixed fields sit inside shareSportsContentView, the layout that
     * captureContentView renders for sharing. They mirror the ssr fields, so a change made only to
     * the preview will not appear in the shared image.
     */
    @BindView(R.id.share_sports_content_view)
    ScrollView shareSportsContentView;
    @BindView(R.id.share_avatar)
    ImageView shareAvatar;
    @BindView(R.id.share_nickname)
    TextView shareNickname;
    @BindView(R.id.share_create_time)
    TextView shareCreateTime;
    @BindView(R.id.share_sports_name)
    TextView shareSportsName;
    @BindView(R.id.share_sports_type_icon)
    ImageView shareSportsTypeIcon;
    @BindView(R.id.share_sports_type_text)
    TextView shareSportsTypeText;
    @BindView(R.id.share_sports_type_view)
    LinearLayout shareSportsTypeView;
    @BindView(R.id.share_data_1)
    NumTextView shareData1;
    @BindView(R.id.share_data_2)
    NumTextView shareData2;
    @BindView(R.id.share_data_3)
    NumTextView shareData3;
    @BindView(R.id.share_data_title_1)
    TextView shareDataTitle1;
    @BindView(R.id.share_data_title_2)
    TextView shareDataTitle2;
    @BindView(R.id.share_data_title_3)
    TextView shareDataTitle3;
    @BindView(R.id.share_zd_logo)
    ImageView shareZdLogo;
    @BindView(R.id.share_riding_distance)
    TextView shareRidingDistance;
    @BindView(R.id.share_riding_progress)
    CustomCircleProgressBar shareRidingProgress;
    @BindView(R.id.share_riding_reference)
    TextView shareRidingReference;
    @BindView(R.id.share_riding_result_view)
    LinearLayout shareRidingResultView;
    @BindView(R.id.share_climbing_plan_image)
    ImageView shareClimbingPlanImage;
    @BindView(R.id.share_climbing_height_progress)
    TextView shareClimbingHeightProgress;
    @BindView(R.id.share_climbing_height_info)
    TextView shareClimbingHeightInfo;
    @BindView(R.id.share_climbing_result_view)
    LinearLayout shareClimbingResultView;
    @BindView(R.id.share_pic)
    RoundAngleImageView sharePic;
    @BindView(R.id.share_data_view_1)
    LinearLayout shareDataView1;
    @BindView(R.id.share_data_view_2)
    LinearLayout shareDataView2;
    @BindView(R.id.share_data_view_3)
    LinearLayout shareDataView3;
    @BindView(R.id.ssr_data_view_1)
    LinearLayout ssrDataView1;
    @BindView(R.id.ssr_data_view_2)
    LinearLayout ssrDataView2;
    @BindView(R.id.ssr_data_view_3)
    LinearLayout ssrDataView3;

    /**
     * Map controller taken from ssrMapView in initMap. drawMapMarkers and shareMapScreenshot use
     * it without a null check.
     */
    private AMap aMap;
    private ImagePickerPopup imagePickerPopup;
    private SharePopup sharePopup;
    private LoadingDialog loadingDialog;

    /**
     * Origin tag from the bundle, 0 when absent. initSportsData uses it to pick one title text for
     * 2 and another for 1, and leaves the layout title for any other value. It is also passed to
     * SharePopup and returned by getFromTag.
     */
    private int fromTag;
    /**
     * Selected tab code, written only by switchShareType. shareByType dispatches on it, and
     * doShare forwards it to SharePopup.
     */
    private int shareType;
    /**
     * Header time text, taken from the bundle or else the current time formatted to minutes.
     */
    private String shareDate;
    /**
     * Eight-digit year-month-day integer returned by getLocationDate. A 0 from the bundle is
     * replaced with today's value in initData.
     */
    private int locationDate;
    private SportsShareData sportsShareData;
    private RidingShareDataModel ridingShareData;
    /**
     * Sport code from the bundle. 1 is riding and 4 is climbing, while 2, 3 and 5 use the squat,
     * lift and walk resources. It drives the labels in initSportsData, the marker type in
     * initPresenters and the share path in shareByType.
     */
    private int sportsType;
    /**
     * Marker type given to the location presenter. It is the sport code minus one for codes 2 to 5
     * and stays 0 otherwise.
     */
    private int markerType;
    /**
     * Drawable used for map markers, set for codes 2 to 5. It stays 0 for riding, but riding never
     * loads locations, so drawMapMarkers is not reached with it.
     */
    private int markerIconRes;
    /**
     * Plan image URL remembered by showClimbingPlan, so shareClimbingPic can load the same picture
     * into the share copy.
     */
    private String climbingImageUrl;
    /**
     * Compressed copy of the user's chosen picture. It is null until getEventMessage receives one,
     * and shareByType refuses the custom tab while it is null.
     */
    private File shareImageFile;
    /**
     * Starts as an empty list in initView and is replaced in showLocationData, possibly with null,
     * so every reader checks for both null and empty.
     */
    private List<LatLng> latLngList;
    private UserClimbingDataModel climbingData;
    private List<ShareAdModel> adList;
    /**
     * Ad on the banner page now shown. It starts as the first ad in initAdBanner, follows page
     * changes, and its id is sent to SharePopup when sharing from the ad tab.
     */
    private ShareAdModel selectedAd;

    private SharePresenter sharePresenter;
    private ClimbingPresenter climbingPresenter;
    private LocationPresenter locationPresenter;

    @Override
    public int getPageCode() {
        return 99;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_sports_result;
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_2f3e55), 30, false);
    }

    /**
     * The map view needs the activity lifecycle forwarded to it. Save, resume, pause and destroy
     * are passed on here, and create is passed on in onActivityCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ssrMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ssrMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ssrMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before the activity's own teardown runs.
        ssrMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Restores the map from the same bundle that onSaveInstanceState wrote into.
        ssrMapView.onCreate(savedInstanceState);
    }

    /**
     * Runs on the main thread for any File event tagged "file". The image is decoded,
     * re-compressed using its width, height and the rotation JpegUtils reads from it, and the
     * compressed file becomes shareImageFile. Both the preview and sharePic show the result. The
     * upload icon is hidden and the label changes so the user can pick again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage<File> eventMessage) {
        if ("file".equals(eventMessage.tag)) {
            Bitmap bitmap = JpegUtils.decodeBitmap(eventMessage.content.getPath());
            shareImageFile = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(), JpegUtils.readRotation(this, new File(eventMessage.content.getPath())), 20));
            ssrCustomPic.setImageBitmap(BitmapFactory.decodeFile(shareImageFile.getPath()));
            ssrCustomIcon.setVisibility(View.GONE);
            ssrCustomText.setText("更换图片");
            sharePic.setImageBitmap(BitmapFactory.decodeFile(shareImageFile.getPath()));
        }
    }

    /**
     * Both subscribers accept EventMessage, so each one filters on its tag. Only the
     * closeShareSportsActivity tag closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(EventMessage eventMessage) {
        if ("closeShareSportsActivity".equals(eventMessage.tag)) {
            closePage();
        }
    }

    @Override
    public void initView() {
        // Registration is what lets the two subscribers above receive picked images and the close
        // request.
        EventBus.getDefault().register(this);
        // ImagePicker is a shared singleton, so these settings stay in force for later picks until
        // something else changes them: the camera option is off and cropping is on.
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setCrop(true);
        loadingDialog = LoadingDialog.create(this);
        imagePickerPopup = new ImagePickerPopup(this);
        latLngList = Lists.newArrayList();
        leftButton.setImageResource(R.mipmap.close_white);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("运动结果分享");
        rightTextButton.setText("分享");
        titleBackground.setBackgroundColor(getResources().getColor(R.color.color_2f3e55));
        // The avatar goes into both copies now. The share copy is loaded again with a callback
        // right before sharing.
        ImageLoader.getInstance().loadAvatar(this, MyApplication.instance.getUserInfo().getAvatar(), ssrAvatar, R.mipmap.defalut_photo);
        ImageLoader.getInstance().loadAvatar(this, MyApplication.instance.getUserInfo().getAvatar(), shareAvatar, R.mipmap.defalut_photo);
        ssrNickname.setText(MyApplication.instance.getUserInfo().getNickName());
        // shareDate is read here, so initData must have run before initView.
        ssrCreateTime.setText(shareDate);
        shareNickname.setText(MyApplication.instance.getUserInfo().getNickName());
        shareCreateTime.setText(shareDate);
        initMap();
        // initSportsData calls switchShareType. That method checks climbingPresenter for null in
        // case presenters are not created yet.
        initSportsData();
    }

    @Override
    public void initData(Bundle bundle) {
        sportsType = bundle.getInt("shareSportsType", 0);
        fromTag = bundle.getInt("shareFromTag", 0);
        // The caller must supply shareSportsData, because initSportsData reads it without a check.
        // ridingShareData may be missing, and switchShareType tolerates that.
        sportsShareData = (SportsShareData) bundle.getSerializable("shareSportsData");
        ridingShareData = (RidingShareDataModel) bundle.getSerializable("shareRidingData");
        locationDate = bundle.getInt("sportsLocationDate", 0);
        if (locationDate == 0) {
            // Today's date is formatted to eight digits and parsed. The largest such value is well
            // within int range.
            locationDate = Integer.parseInt(DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));
        }
        shareDate = bundle.getString("shareSportsDate", "");
        if (TextUtils.isEmpty(shareDate)) {
            shareDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        }
    }

    @Override
    public void initPresenters() {
        // Each presenter gets this activity as its view.
        sharePresenter = new SharePresenter(this, this);
        climbingPresenter = new ClimbingPresenter(this, this);
        locationPresenter = new LocationPresenter(this, this);
        // Riding has no location markers; other sports map to a marker type
        if (sportsType != 1) {
            switch (sportsType) {
                case 2:
                    markerType = 1;
                    break;
                case 3:
                    markerType = 2;
                    break;
                case 4:
                    markerType = 3;
                    break;
                case 5:
                    markerType = 4;
                    break;
                default:
                    break;
            }
            locationPresenter.loadLocation();
        }
        // Climbing plans are only requested for sport 4. switchShareType requests them again if
        // they have not arrived when the achievement tab is opened.
        if (sportsType == 4) {
            climbingPresenter.loadClimbing();
        }
        // Share data is requested for every sport. The ad tab then reuses adList if showAdList has
        // already filled it.
        sharePresenter.loadShareData();
    }

    @Override
    public void registerPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<>(sharePresenter));
        presenters.add(new WeakReference<>(climbingPresenter));
        presenters.add(new WeakReference<>(locationPresenter));
    }

    @Override
    public void getClickViews(List<View> clickViews) {
        // These are the views whose ids setClickListener switches over.
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton, ssrUploadPicButton, ssrClimbingAscentPlan,
                ssrClimbingMountainPlan, ssrTypeAchievement, ssrTypeCustom, ssrTypeLocation, ssrTypeAd}));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                closePage();
                break;
            case R.id.right_text_button:
                // Sharing first shows the loading dialog. It then reloads the avatar into the
                // share copy and continues to shareByType whether or not the load succeeded, so
                // the captured card holds either the avatar or the default photo. The dialog is
                // later dismissed by doShare or by the early exits in shareByType and its helpers.
                loadingDialog.show();
                ImageLoader.getInstance().loadImageWithCallback(this, MyApplication.instance.getUserInfo().getAvatar(), shareAvatar,
                        R.mipmap.defalut_photo, true, new ImageLoader.Callback() {
                            @Override
                            public void onResult(boolean success) {
                                shareByType();
                            }
                        });
                break;
            case R.id.ssr_climbing_ascent_plan:
                // Both plan buttons read climbingData directly, so they rely on showClimbingData
                // having delivered it first.
                showClimbingPlan(climbingData.getBuildingInfo(), 1);
                break;
            case R.id.ssr_climbing_mountain_plan:
                showClimbingPlan(climbingData.getMoonInfo(), 2);
                break;
            case R.id.ssr_type_achievement:
                switchShareType(1);
                break;
            case R.id.ssr_type_custom:
                switchShareType(2);
                break;
            case R.id.ssr_type_location:
                switchShareType(3);
                break;
            case R.id.ssr_type_ad:
                switchShareType(4);
                break;
            case R.id.ssr_upload_pic_button:
                showImagePicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera capture leaves the picker
        // selection as it was.
        if (resultCode != RESULT_OK) return;
        // Code 1001 is the camera request made from showImagePicker. The new photo is passed to
        // ImagePicker.scanFile and made the only selected image. It is then opened in the crop
        // screen with mode 2 under request code 1004.
        if (requestCode == 1001) {
            ImagePicker.scanFile(this, ImagePicker.getInstance().getTakePhotoFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = ImagePicker.getInstance().getTakePhotoFile().getAbsolutePath();
            ImagePicker.getInstance().clearSelected();
            ImagePicker.getInstance().addSelectedImage(0, imageItem, true);
            Bundle bundle = new Bundle();
            bundle.putInt("cropImageMode", 2);
            openActivityForResult(ImageCropActivity.class, 1004, bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            // One refused permission is enough to show the permission dialog and stop. Neither
            // follow-up action runs in that case.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.create(activity).show();
                return;
            }
        }
        // Code 1000 resumes showImagePicker, which made that request. Code 1230 resumes doShare.
        switch (requestCode) {
            case 1000:
                showImagePicker();
                break;
            case 1230:
                doShare();
                break;
        }
    }

    @Override
    public void showNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showError(Object... args) {
        ToastUtils.show((String) args[1]);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog rather than reusing loadingDialog.
        LoadingDialog2.create(this).show();
    }

    @Override
    public void showAdList(List<ShareAdModel> list) {
        // The list is kept for later visits to the ad tab, and the banner is built at once.
        adList = list;
        initAdBanner();
    }

    @Override
    public void showClimbingData(UserClimbingDataModel climbingData) {
        this.climbingData = climbingData;
        // The first plan is shown by default with the ascent button highlighted. Both result
        // sections then become visible.
        showClimbingPlan(climbingData.getBuildingInfo(), 1);
        ssrClimbingResultView.setVisibility(View.VISIBLE);
        shareClimbingResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLocationData(UserSportsLocationModel locationModel) {
        // A null or empty conversion falls back to the default map picture in both copies.
        // Otherwise markers are drawn and the live map is shown.
        latLngList = locationPresenter.convertToLatLngs(locationModel.getList());
        if (latLngList != null && latLngList.size() > 0) {
            drawMapMarkers();
        } else {
            ssrMapDefault.setVisibility(View.VISIBLE);
            ssrMapView.setVisibility(View.GONE);
            sharePic.setImageResource(R.mipmap.share_map_default_img);
        }
    }

    @Override
    public int getMarkerType() {
        // Contract getter for the value chosen in initPresenters.
        return markerType;
    }

    @Override
    public int getLocationDate() {
        // Contract getter for the date resolved in initData.
        return locationDate;
    }

    @Override
    public int getFromTag() {
        // Contract getter for the origin tag from the bundle.
        return fromTag;
    }

    private void initMap() {
        // The map is fetched only once even if this runs again. Zoom controls are turned off and
        // the logo's bottom margin is set negative.
        if (aMap == null) aMap = ssrMapView.getMap();
        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
    }

    private void initSportsData() {
        // The first value is always written. Values 2 and 3 are written only when non-empty;
        // otherwise the layout's own text stays.
        ssrData1.setText(sportsShareData.getData1());
        shareData1.setText(sportsShareData.getData1());
        if (!TextUtils.isEmpty(sportsShareData.getData2())) {
            ssrData2.setText(sportsShareData.getData2());
            shareData2.setText(sportsShareData.getData2());
        }
        if (!TextUtils.isEmpty(sportsShareData.getData3())) {
            ssrData3.setText(sportsShareData.getData3());
            shareData3.setText(sportsShareData.getData3());
        }
        // Each sport sets matching labels on both copies and picks a starting tab. Riding and
        // climbing start on the achievement tab, the rest on the custom picture tab. Codes 2, 3
        // and 5 hide the achievement tab, since switchShareType fills that tab only for riding and
        // climbing.
        switch (sportsType) {
            case 1:
                // Riding hides the location tab because initPresenters loads no locations for it.
                ssrTypeLocation.setVisibility(View.GONE);
                ssrSportsName.setText("本次骑行");
                ssrSportsTypeIcon.setImageResource(R.mipmap.share_riding_icon);
                ssrSportsTypeText.setText("造动-骑行运动");
                ssrDataTitle1.setText("运动里程(米)");
                ssrDataTitle2.setText("运动时长(分钟)");
                ssrDataTitle3.setText("消耗卡路里(KCal)");
                switchShareType(1);
                shareSportsName.setText("本次骑行");
                shareSportsTypeIcon.setImageResource(R.mipmap.share_riding_icon);
                shareSportsTypeText.setText("造动-骑行运动");
                shareDataTitle1.setText("运动里程(米)");
                shareDataTitle2.setText("运动时长(分钟)");
                shareDataTitle3.setText("消耗卡路里(KCal)");
                break;
            case 2:
                ssrTypeAchievement.setVisibility(View.GONE);
                // fromTag 2 selects the per-session title and 1 the daily title. Any other value
                // leaves the layout text.
                if (fromTag == 2) {
                    ssrSportsName.setText("本次深蹲");
                    shareSportsName.setText("本次深蹲");
                } else if (fromTag == 1) {
                    ssrSportsName.setText("当日深蹲");
                    shareSportsName.setText("当日深蹲");
                }
                ssrSportsTypeIcon.setImageResource(R.mipmap.share_squat_icon);
                ssrSportsTypeText.setText("造动-深蹲运动");
                ssrDataTitle1.setText("完成深蹲(组)");
                ssrDataTitle2.setText("完成深蹲(个)");
                ssrDataTitle3.setText("运动时长(秒)");
                switchShareType(2);
                shareSportsTypeIcon.setImageResource(R.mipmap.share_squat_icon);
                shareSportsTypeText.setText("造动-深蹲运动");
                shareDataTitle1.setText("完成深蹲(组)");
                shareDataTitle2.setText("完成深蹲(个)");
                shareDataTitle3.setText("运动时长(秒)");
                markerIconRes = R.mipmap.map_marker_squat;
                break;
            case 3:
                ssrTypeAchievement.setVisibility(View.GONE);
                if (fromTag == 2) {
                    ssrSportsName.setText("本次弯举");
                    shareSportsName.setText("本次弯举");
                } else if (fromTag == 1) {
                    ssrSportsName.setText("当日弯举");
                    shareSportsName.setText("当日弯举");
                }
                ssrSportsTypeIcon.setImageResource(R.mipmap.share_lift_icon);
                ssrSportsTypeText.setText("造动-弯举运动");
                ssrDataTitle1.setText("完成弯举(组)");
                ssrDataTitle2.setText("完成弯举(个)");
                ssrDataTitle3.setText("运动时长(秒)");
                switchShareType(2);
                shareSportsTypeIcon.setImageResource(R.mipmap.share_lift_icon);
                shareSportsTypeText.setText("造动-弯举运动");
                shareDataTitle1.setText("完成弯举(组)");
                shareDataTitle2.setText("完成弯举(个)");
                shareDataTitle3.setText("运动时长(秒)");
                markerIconRes = R.mipmap.map_marker_lift;
                break;
            case 4:
                if (fromTag == 2) {
                    ssrSportsName.setText("本次爬楼");
                    shareSportsName.setText("本次爬楼");
                } else if (fromTag == 1) {
                    ssrSportsName.setText("当日爬楼");
                    shareSportsName.setText("当日爬楼");
                }
                ssrSportsTypeIcon.setImageResource(R.mipmap.share_climbing_icon);
                ssrSportsTypeText.setText("造动-爬楼运动");
                ssrDataTitle1.setText("爬楼高度(米)");
                ssrDataTitle2.setText("爬楼阶梯(阶)");
                ssrDataTitle3.setText("消耗卡路里(KCal)");
                switchShareType(1);
                shareSportsTypeIcon.setImageResource(R.mipmap.share_climbing_icon);
                shareSportsTypeText.setText("造动-爬楼运动");
                shareDataTitle1.setText("爬楼高度(米)");
                shareDataTitle2.setText("爬楼阶梯(阶)");
                shareDataTitle3.setText("消耗卡路里(KCal)");
                markerIconRes = R.mipmap.map_marker_climbing;
                break;
            case 5:
                ssrTypeAchievement.setVisibility(View.GONE);
                ssrSportsName.setText("当日在造动徒步");
                ssrSportsTypeIcon.setImageResource(R.mipmap.share_walk_icon);
                ssrSportsTypeText.setText("造动-徒步运动");
                // Walking keeps only the first data column visible in both copies. The second
                // title is still set on the hidden column.
                ssrDataView3.setVisibility(View.GONE);
                ssrDataView2.setVisibility(View.GONE);
                ssrDataTitle1.setText("总公里(公里)");
                ssrDataTitle2.setText("获得红包(个)");
                switchShareType(2);
                shareSportsName.setText("当日在造动徒步");
                shareSportsTypeIcon.setImageResource(R.mipmap.share_walk_icon);
                shareSportsTypeText.setText("造动-徒步运动");
                shareDataTitle1.setText("总公里(公里)");
                shareDataTitle2.setText("获得红包(个)");
                shareDataView3.setVisibility(View.GONE);
                shareDataView2.setVisibility(View.GONE);
                markerIconRes = R.mipmap.map_marker_walk;
                break;
            default:
                break;
        }
    }

    // 1 = achievement, 2 = custom picture, 3 = location map, 4 = ad
    private void switchShareType(int type) {
        // Each tab icon and label takes the selected style when its code matches and the normal
        // style otherwise. So codes 1 to 4 highlight exactly one tab, and any other code
        // highlights none.
        shareType = type;
        ssrTypeAchievementIcon.setImageResource(type == 1 ? R.mipmap.share_type_achievement_selected_icon : R.mipmap.share_type_achievement_icon);
        ssrTypeAchievementText.setTextColor(getResources().getColor(type == 1 ? R.color.app_main_color : R.color.white));
        ssrTypeCustomIcon.setImageResource(type == 2 ? R.mipmap.share_type_custom_selected_icon : R.mipmap.share_type_custom_icon);
        ssrTypeCustomText.setTextColor(getResources().getColor(type == 2 ? R.color.app_main_color : R.color.white));
        ssrTypeLocationIcon.setImageResource(type == 3 ? R.mipmap.share_type_location_selected_icon : R.mipmap.share_type_location_icon);
        ssrTypeLocationText.setTextColor(getResources().getColor(type == 3 ? R.color.app_main_color : R.color.white));
        ssrTypeAdIcon.setImageResource(type == 4 ? R.mipmap.share_type_ad_selected_icon : R.mipmap.share_type_ad_icon);
        ssrTypeAdText.setTextColor(getResources().getColor(type == 4 ? R.color.app_main_color : R.color.white));
        switch (type) {
            case 1:
                // The achievement tab hides the sport badge, logo, custom picture, banner, map and
                // share picture, leaving room for the riding or climbing result section.
                ssrSportsTypeView.setVisibility(View.GONE);
                ssrZdLogo.setVisibility(View.GONE);
                ssrCustomView.setVisibility(View.GONE);
                ssrAdVp.setVisibility(View.GONE);
                ssrLocationView.setVisibility(View.GONE);
                shareSportsTypeView.setVisibility(View.GONE);
                shareZdLogo.setVisibility(View.GONE);
                sharePic.setVisibility(View.GONE);
                switch (sportsType) {
                    case 1:
                        // Without riding data, both riding sections keep whatever visibility they
                        // had.
                        if (ridingShareData != null) {
                            ssrClimbingResultView.setVisibility(View.GONE);
                            ssrRidingResultView.setVisibility(View.VISIBLE);
                            ssrRidingDistance.setText(ridingShareData.getInfo());
                            ssrRidingProgress.setProgress(ridingShareData.getPercent());
                            ssrRidingReference.setText(ridingShareData.getTitle());
                            shareClimbingResultView.setVisibility(View.GONE);
                            shareRidingResultView.setVisibility(View.VISIBLE);
                            shareRidingDistance.setText(ridingShareData.getInfo());
                            shareRidingProgress.setProgress(ridingShareData.getPercent());
                            shareRidingReference.setText(ridingShareData.getTitle());
                        }
                        break;
                    case 4:
                        ssrRidingResultView.setVisibility(View.GONE);
                        shareRidingResultView.setVisibility(View.GONE);
                        // If plans have not loaded, they are requested again and the section is
                        // hidden. showClimbingData makes it visible once they arrive.
                        if (climbingData == null) {
                            if (climbingPresenter != null) {
                                climbingPresenter.loadClimbing();
                            }
                            ssrClimbingResultView.setVisibility(View.GONE);
                            shareClimbingResultView.setVisibility(View.GONE);
                        } else {
                            ssrClimbingResultView.setVisibility(View.VISIBLE);
                            shareClimbingResultView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            case 2:
                // The custom tab shows the picture area. sharePic keeps whatever image was last
                // placed in it, which may be the default map picture or an ad.
                ssrSportsTypeView.setVisibility(View.VISIBLE);
                ssrZdLogo.setVisibility(View.VISIBLE);
                ssrCustomView.setVisibility(View.VISIBLE);
                ssrClimbingResultView.setVisibility(View.GONE);
                ssrRidingResultView.setVisibility(View.GONE);
                ssrAdVp.setVisibility(View.GONE);
                ssrLocationView.setVisibility(View.GONE);
                shareRidingResultView.setVisibility(View.GONE);
                shareClimbingResultView.setVisibility(View.GONE);
                sharePic.setVisibility(View.VISIBLE);
                shareSportsTypeView.setVisibility(View.VISIBLE);
                shareZdLogo.setVisibility(View.VISIBLE);
                break;
            case 3:
                ssrSportsTypeView.setVisibility(View.VISIBLE);
                ssrZdLogo.setVisibility(View.VISIBLE);
                ssrLocationView.setVisibility(View.VISIBLE);
                ssrClimbingResultView.setVisibility(View.GONE);
                ssrRidingResultView.setVisibility(View.GONE);
                ssrAdVp.setVisibility(View.GONE);
                ssrCustomView.setVisibility(View.GONE);
                shareRidingResultView.setVisibility(View.GONE);
                shareClimbingResultView.setVisibility(View.GONE);
                sharePic.setVisibility(View.VISIBLE);
                shareSportsTypeView.setVisibility(View.VISIBLE);
                shareZdLogo.setVisibility(View.VISIBLE);
                // Without locations, the map is swapped for the default picture in both copies.
                // With locations, the map stays as drawMapMarkers left it.
                if (latLngList == null || latLngList.size() <= 0) {
                    ssrMapView.setVisibility(View.GONE);
                    ssrMapDefault.setVisibility(View.VISIBLE);
                    sharePic.setImageResource(R.mipmap.share_map_default_img);
                }
                break;
            case 4:
                ssrSportsTypeView.setVisibility(View.VISIBLE);
                ssrZdLogo.setVisibility(View.VISIBLE);
                ssrAdVp.setVisibility(View.VISIBLE);
                ssrClimbingResultView.setVisibility(View.GONE);
                ssrRidingResultView.setVisibility(View.GONE);
                ssrLocationView.setVisibility(View.GONE);
                ssrCustomView.setVisibility(View.GONE);
                shareRidingResultView.setVisibility(View.GONE);
                shareClimbingResultView.setVisibility(View.GONE);
                sharePic.setVisibility(View.VISIBLE);
                shareZdLogo.setVisibility(View.VISIBLE);
                shareSportsTypeView.setVisibility(View.VISIBLE);
                // If no ads are held, loadShareData is called again. Otherwise the banner is
                // rebuilt, which also resets selectedAd to the first ad.
                if (adList == null || adList.size() <= 0) {
                    sharePresenter.loadShareData();
                } else {
                    initAdBanner();
                }
                break;
            default:
                break;
        }
    }

    private void showImagePicker() {
        final String[] permissions = PermissionUtils.permissions;
        // If permissions are missing, they are requested under code 1000 and this returns.
        // onRequestPermissionsResult calls this method again once all are granted.
        if (!PermissionUtils.checkAndRequest(this, this, permissions, 1000)) {
            return;
        }
        imagePickerPopup.showAtLocation(imagePickerPopup.getContentView(), Gravity.BOTTOM, 0, 0);
        // The camera option goes through onActivityResult and the crop screen. The album option
        // opens the grid screen with the same crop mode 2.
        imagePickerPopup.setListener(new ImagePickerPopup.Listener() {
            @Override
            public void onCamera() {
                ImagePicker.getInstance().takePhoto(ShareSportsResultActivity.this, 1001);
            }

            @Override
            public void onAlbum() {
                Bundle bundle = new Bundle();
                bundle.putInt("cropImageMode", 2);
                openActivity(ImageGridActivity.class, bundle);
            }
        });
        // The window is dimmed to 0.4 while the popup is open and restored to full opacity when it
        // closes.
        imagePickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(ShareSportsResultActivity.this, 1.0f);
            }
        });
        ToastUtils.setBackgroundAlpha(ShareSportsResultActivity.this, 0.4f);
    }

    private void drawMapMarkers() {
        ssrMapView.setVisibility(View.VISIBLE);
        ssrMapDefault.setVisibility(View.GONE);
        // One icon descriptor is shared by every marker. Callers reach this only with a non-empty
        // latLngList, which the bounds builder needs.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(markerIconRes);
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng latLng : latLngList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.infoWindowEnable(false);
            markerOptions.draggable(false);
            markerOptions.icon(markerIcon);
            // The centred anchor puts the middle of each icon on its point.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(latLng);
            aMap.addMarker(markerOptions);
            boundsBuilder.include(latLng);
        }
        // Padding of 100 keeps edge markers away from the border. With a single point, the bounds
        // collapse to that point.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
        // Consume marker clicks so nothing happens on tap
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
    }

    private void initAdBanner() {
        // The first ad is selected at once, so sharing works before any swipe. The list must hold
        // at least one ad for this call.
        selectedAd = adList.get(0);
        ssrAdVp.setCanLoop(false);
        ssrAdVp.setPageIndicator(new int[]{R.drawable.share_ad_indicator_normal, R.drawable.share_ad_pic_indicator_selected});
        ssrAdVp.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The off-screen limit equals the ad count, so every page stays alive and keeps its loaded
        // image while the user swipes.
        ssrAdVp.getViewPager().setOffscreenPageLimit(adList.size());
        ssrAdVp.getViewPager().setPageMargin(DensityUtils.dp2px(activity, 5.0F));
        ssrAdVp.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, adList);
        ssrAdVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check leaves selectedAd unchanged if the banner reports a position
                // past the end of the list.
                if (position <= adList.size() - 1) {
                    selectedAd = adList.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showClimbingPlan(ClimbingBuildingInfoModel model, int type) {
        // Type 1 highlights the ascent button with a left-rounded background, and type 2
        // highlights the mountain button with a right-rounded one. A null model changes only the
        // highlight and leaves the previous image and texts.
        switch (type) {
            case 1:
                ssrClimbingAscentPlan.setBackgroundResource(R.drawable.shape_white_left_radius);
                ssrClimbingMountainPlan.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                ssrClimbingAscentPlan.setBackgroundResource(R.color.transparent);
                ssrClimbingMountainPlan.setBackgroundResource(R.drawable.shape_white_right_radius);
                break;
            default:
                break;
        }
        if (model != null) {
            ImageLoader.getInstance().loadImage(this, model.getBuildingPic(), ssrClimbingPlanImage, 0);
            // Only the preview image is loaded now. The share copy gets it later through
            // shareClimbingPic using this URL.
            climbingImageUrl = model.getBuildingPic();
            if (!TextUtils.isEmpty(model.getPercentage())) {
                // When a percentage exists, it is appended in orange. For example, title T with
                // percentage 35 renders T followed by 35% in colour ff5a11.
                ssrClimbingHeightProgress.setText(Html.fromHtml(model.getTitle() + "<font color='#ff5a11'>" + model.getPercentage() + "%</font>"));
                shareClimbingHeightProgress.setText(Html.fromHtml(model.getTitle() + "<font color='#ff5a11'>" + model.getPercentage() + "%</font>"));
            } else {
                ssrClimbingHeightProgress.setText(model.getTitle());
                shareClimbingHeightProgress.setText(model.getTitle());
            }
            ssrClimbingHeightInfo.setText(model.getDesc());
            shareClimbingHeightInfo.setText(model.getDesc());
        }
    }

    /**
     * Each holder owns one image view, created in createView and refilled in UpdateUI with the ad
     * for its page.
     */
    private class BannerHolder implements Holder<ShareAdModel> {
        private RoundAngleImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RoundAngleImageView(context);
            imageView.setCornerRadius(6, 6);
            imageView.setCornerFlags(true, false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int i, ShareAdModel shareAdModel) {
            ImageLoader.getInstance().loadImage(ShareSportsResultActivity.this, shareAdModel.getPicUrl(), imageView, 0);
        }
    }

    /**
     * The selected ad is loaded into sharePic, and sharing continues only once the load reports
     * success. A missing selection or a failed load dismisses the dialog with a message, so the
     * user can press share again.
     */
    private void shareAdPic() {
        if (selectedAd == null) {
            ToastUtils.show("图片加载中，请稍等...");
            loadingDialog.dismiss();
            return;
        }
        ImageLoader.getInstance().loadImageWithCallback(this, selectedAd.getPicUrl(), sharePic, R.mipmap.defalut_image,
                false, new ImageLoader.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            doShare();
                        } else {
                            ToastUtils.show("图片加载失败，请重新分享");
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void shareClimbingPic() {
        // An empty URL means no plan has been shown yet. Otherwise the plan image is loaded into
        // the share copy, and sharing waits for success as in shareAdPic.
        if (!TextUtils.isEmpty(climbingImageUrl))
            ImageLoader.getInstance().loadImageWithCallback(this, climbingImageUrl, shareClimbingPlanImage,
                    R.mipmap.defalut_image, false, new ImageLoader.Callback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                doShare();
                            } else {
                                ToastUtils.show("图片加载失败，请重新分享");
                                loadingDialog.dismiss();
                            }
                        }
                    });
        else {
            ToastUtils.show("图片加载中，请稍等...");
            loadingDialog.dismiss();
        }
    }

    private void shareMapScreenshot() {
        // The screenshot arrives asynchronously. The single-argument callback puts it into
        // sharePic and then calls doShare, so the captured card shows the map. The two-argument
        // callback does nothing.
        final AMap.OnMapScreenShotListener listener = new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                sharePic.setImageBitmap(bitmap);
                doShare();
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        };
        aMap.getMapScreenShot(listener);
    }

    private void shareByType() {
        // Prepares whatever the share copy needs before capture. On the achievement tab, riding
        // shares at once because its texts were already set, while climbing waits for the plan
        // image. The custom tab needs an uploaded picture. The location tab takes a map
        // screenshot, or shares the default picture when there are no points. The ad tab loads the
        // selected ad.
        switch (shareType) {
            case 1:
                switch (sportsType) {
                    case 1:
                        doShare();
                        break;
                    case 4:
                        shareClimbingPic();
                        break;
                }
                break;
            case 2:
                if (shareImageFile == null) {
                    loadingDialog.dismiss();
                    ToastUtils.show("请先上传图片，再分享出去吧！");
                    return;
                }
                sharePic.setImageBitmap(BitmapFactory.decodeFile(shareImageFile.getPath()));
                doShare();
                break;
            case 3:
                if (latLngList != null && latLngList.size() > 0) {
                    shareMapScreenshot();
                } else {
                    doShare();
                }
                break;
            case 4:
                shareAdPic();
                break;
            default:
                break;
        }
    }

    // Draws the full scroll content (not only the visible part) into a bitmap
    private Bitmap captureContentView() {
        // Adds up the children's heights so the bitmap covers content beyond the visible area. For
        // example, a card 1080 pixels wide and 3000 high takes 1080 × 3000 × 4 = 12,960,000 bytes
        // in ARGB_8888. createBitmap rejects a zero width or height, so the view must have been
        // laid out first.
        int h = 0;
        for (int i = 0; i < shareSportsContentView.getChildCount(); i++) {
            h += shareSportsContentView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(shareSportsContentView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareSportsContentView.draw(canvas);
        return bitmap;
    }

    private void doShare() {
        // Stops while ShareHelper reports missing permission. onRequestPermissionsResult calls
        // doShare again for request code 1230 once every permission is granted.
        if (!ShareHelper.checkPermission(this, this)) return;
        loadingDialog.dismiss();
        // An ad id is sent only from the ad tab, and every other tab passes 0. The ad tab also
        // passes 0 if no ad is selected.
        int shareAdId = 0;
        if (shareType == 4) {
            shareAdId = selectedAd != null ? selectedAd.getId() : 0;
        }
        // The card is drawn at this moment, so every image the tab needs must already be in the
        // share copy. A new popup is created on each share.
        sharePopup = new SharePopup(this, sportsType, shareAdId, shareType, fromTag, captureContentView());
        sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(ShareSportsResultActivity.this, 1.0f);
            }
        });
        ToastUtils.setBackgroundAlpha(ShareSportsResultActivity.this, 0.4f);
    }
}
