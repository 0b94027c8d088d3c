/*
 * Profile editing screen that shows the signed-in user's data held in MyApplication.authModel and
 * lets the user change the avatar, up to three gallery pictures, nickname, gender, birthday, city,
 * height and weight. Gender, birthday and city choices are first stored in fields, then
 * userInfoPresenter.saveUserInfo is called, and onSaveSuccess copies those fields into authModel
 * and UserSession. Nickname, height and weight are edited in SetUserInfoActivity and come back
 * through onActivityResult. A picked or cropped image arrives as an EventBus "file" message, is
 * compressed, and is uploaded as the avatar or as a gallery picture depending on picMode. The
 * shared loadingDialog is shown before each request and dismissed in the success and error
 * callbacks.
 */
package com.ixnotia.app.profile.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.citypicker.view.CityPickerDialog;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.BmiUtil;
import com.ixnotia.app.common.utils.ConstellationUtil;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.JpegUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.GenderPicker;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.imagepicker.activity.ImageCropActivity;
import com.ixnotia.app.imagepicker.activity.ImageGridActivity;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.model.ImageItem;
import com.ixnotia.app.imagepicker.view.ImagePickerPopup;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.permission.PermissionHelper;
import com.ixnotia.app.profile.adapter.UserPicAdapter;
import com.ixnotia.app.profile.callback.AvatarContract;
import com.ixnotia.app.profile.callback.UploadPicContract;
import com.ixnotia.app.profile.callback.UserInfoContract;
import com.ixnotia.app.profile.model.AvatarResultModel;
import com.ixnotia.app.profile.model.UserPicModel;
import com.ixnotia.app.profile.presenter.AvatarPresenter;
import com.ixnotia.app.profile.presenter.ProfileInfoPresenter;
import com.ixnotia.app.profile.presenter.UserPicPresenter;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for three presenter contracts; the presenters get their input from the
 * getters below (getCityCode, getBirthTime, getGender, getAvatarFile, getPhotoFile, getPicId) and
 * report back through the callbacks.
 */
public class ProfileActivity extends BaseActivity implements UploadPicContract.View, AvatarContract.View,
        UserInfoContract.View {

    /**
     * 昵称请求码
     */
    public static final int REQUEST_UPDATE_NICKNAME = 0x01;
    /**
     * 体重请求码
     */
    public static final int REQUEST_UPDATE_WEIGHT = 0x02;
    /**
     * 身高请求码
     */
    public static final int REQUEST_UPDATE_HEIGHT = 0x03;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    /**
     * 头像
     */
    @BindView(R.id.profile_avatar)
    ImageView profileAvatar;
    /**
     * 昵称
     */
    @BindView(R.id.profile_nickname)
    TextView profileNickname;
    /**
     * 性别
     */
    @BindView(R.id.profile_gender)
    TextView profileGender;
    /**
     * 星座
     */
    @BindView(R.id.profile_constellation)
    TextView profileConstellation;
    /**
     * 身高
     */
    @BindView(R.id.profile_height)
    TextView profileHeight;
    /**
     * 体重
     */
    @BindView(R.id.profile_weight)
    TextView profileWeight;
    /**
     * bmi
     */
    @BindView(R.id.profile_bmi)
    TextView profileBmi;
    /**
     * 出身年月
     */
    @BindView(R.id.profile_birthday)
    TextView profileBirthday;
    /**
     * 城市
     */
    @BindView(R.id.profile_city)
    TextView profileCity;
    @BindView(R.id.profile_set_birthday)
    RelativeLayout profileSetBirthday;
    @BindView(R.id.profile_set_bmi)
    RelativeLayout profileSetBmi;
    @BindView(R.id.profile_set_city)
    RelativeLayout profileSetCity;
    @BindView(R.id.profile_set_constellation)
    RelativeLayout profileSetConstellation;
    @BindView(R.id.profile_set_gender)
    RelativeLayout profileSetGender;
    @BindView(R.id.profile_set_height)
    RelativeLayout profileSetHeight;
    @BindView(R.id.profile_set_nickname)
    RelativeLayout profileSetNickname;
    @BindView(R.id.profile_set_weight)
    RelativeLayout profileSetWeight;
    /**
     * 信用分
     */
    private int creditScore;
    /**
     * 图片展示recyclerView
     */
    @BindView(R.id.profile_upload_pic_recycler)
    RecyclerView profileUploadPicRecycler;
    /**
     * 头像文件
     */
    private File avatarFile;
    /**
     * 图片文件
     */
    private File coverPicFile;
    /**
     * 图片id
     */
    private int picId;
    /**
     * 图片集合
     */
    private ArrayList<UserPicModel> userPics;
    /**
     * 性别
     */
    private int gender;
    /**
     * 生日
     */
    private String birthday;

    /**
     * 城市名字
     */
    private String cityName;
    /**
     * 日，星座用的
     */
    private int birthDay;
    /**
     * 月，星座用的
     */
    private int birthMonth;
    /**
     * 城市代码
     */
    private String cityCode;
    /**
     * 模式
     */
    private int picMode;
    /**
     * 是否从编辑资料进入
     */
    private boolean fromEditProfile;

    /**
     * Rebuilt on each nickname, height or weight click, so no value from an earlier edit carries
     * over.
     */
    private Bundle setInfoBundle;

    /**
     * The three presenters are created in loadData and are null until it runs.
     */
    private ProfileInfoPresenter userInfoPresenter;
    private AvatarPresenter avatarPresenter;
    private UserPicPresenter picPresenter;
    private UserPicAdapter picAdapter;
    private GenderPicker genderDialog;
    private DatePickerDialog birthdayDialog;
    private CityPickerDialog cityPicker;
    /**
     * Created at the end of initViews and shared by every request; each callback dismisses it.
     */
    private LoadingDialog loadingDialog;
    private ImagePickerPopup photoPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initViews() {
        // Registration is needed for the two @Subscribe methods, getEventMessage and
        // updateCoverPic, to receive image files and cover actions.
        EventBus.getDefault().register(this);
        // Single selection with cropping, so each pick yields one image for getEventMessage to
        // handle.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        tvTitle.setText(R.string.profile);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
        rightTextButton.setText(R.string.preview);
        //设置用户信息
        ImageLoader.getInstance().loadImageCentered(this, MyApplication
                .authModel.getUserInfo().getSavatar(), profileAvatar, R.mipmap.defalut_photo);
        profileNickname.setText(MyApplication.authModel.getUserInfo().getNickName());
        profileGender.setText(getString(MyApplication.authModel.getUserInfo()
                .getGender() == 1 ? R.string.man : R.string.woman));
        gender = MyApplication.authModel.getUserInfo().getGender();

        // A stored birthday of 0 means unset; the birthday field then stays null and
        // showBirthdayPicker falls back to its default date.
        if (MyApplication.authModel.getUserInfo().getBirthday() != 0) {
            profileBirthday.setText(DateUtils.formatDate(MyApplication.authModel.getUserInfo()
                    .getBirthday(), "yyyy-MM-dd"));
            birthday = DateUtils.formatDate(MyApplication.authModel.getUserInfo().getBirthday(),
                    "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(MyApplication.authModel.getUserInfo().getConstellation())) {
            profileConstellation.setText(MyApplication.authModel.getUserInfo().getConstellation());
        }
        // Height, weight and BMI are filled only when both height and weight are non-zero;
        // otherwise all three rows keep their layout text.
        if (MyApplication.authModel.getUserInfo().getHeight() != 0 && MyApplication
                .authModel.getUserInfo().getWeight() != 0) {
            profileHeight.setText(MyApplication.authModel.getUserInfo().getHeight() + "cm");
            profileWeight.setText(MyApplication.authModel.getUserInfo().getWeight() + "kg");
            profileBmi.setText(MyApplication.authModel.getUserInfo().getBmiData() + " " +
                    MyApplication.authModel.getUserInfo().getBmiInfo());
        }
        // The city code is copied only together with a non-empty city name, so getCityCode returns
        // null for a user with no city.
        if (!TextUtils.isEmpty(MyApplication.authModel.getUserInfo().getCityName())) {
            profileCity.setText(MyApplication.authModel.getUserInfo().getCityName());
            cityName = MyApplication.authModel.getUserInfo().getCityName();
            cityCode = MyApplication.authModel.getUserInfo().getCityCode();
        }
        // The adapter is given this same list, and showPictures refills it in place rather than
        // replacing it.
        userPics = Lists.newArrayList();
        picAdapter = new UserPicAdapter(this, userPics, 3);
        profileUploadPicRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        profileUploadPicRecycler.setHasFixedSize(true);
        profileUploadPicRecycler.setAdapter(picAdapter);
        picAdapter.setListener(new UserPicAdapter.OnPicClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on an item's delete icon stores that picture's id in picId before the
                // call, because the presenter gets the id through getPicId.
                if (view.getId() == R.id.iv_del) {
                    loadingDialog.show();
                    //删除
                    picId = userPics.get(position).getId();
                    picPresenter.deletePicture();
                } else {
                    // A click reported with position -1 opens the picker to add pictures; any
                    // other position opens the full-screen preview.
                    if (position != -1) {
                        List<ImageInfo> imageInfos = new ArrayList<>();
                        for (UserPicModel pictureModel : userPics) {
                            ImageInfo info = new ImageInfo();
                            info.bigImageUrl = pictureModel.getPicUrl();
                            // Every ImageInfo gets the size and window location of the clicked
                            // view, not of its own cell.
                            info.imageViewHeight = view.getHeight();
                            info.imageViewWidth = view.getWidth();
                            // A setFlag of 1 becomes tag true in the preview data.
                            info.tag = pictureModel.getSetFlag() == 1;
                            info.picId = pictureModel.getId();
                            int[] location = new int[2];
                            view.getLocationInWindow(location);
                            info.imageViewX = location[0];
                            info.imageViewY = location[1];
                            imageInfos.add(info);
                        }
                        Intent intent = new Intent(ProfileActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
                        bundle.putInt("CURRENT_ITEM", position);
                        bundle.putBoolean("CAN_SET", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        // picMode 1 makes getEventMessage treat the next image file as a gallery
                        // picture rather than the avatar.
                        picMode = 1;
                        // The selection limit is what is left of three slots: with one picture
                        // already shown, up to 2 more can be picked.
                        ImagePicker.getInstance().setSelectLimit(3 - userPics.size());
                        showPhotoPicker();
                    }
                }
            }
        });

        // The dialog is shown straight away to cover the initial loadPictures request started in
        // loadData, and showPictures or an error callback dismisses it.
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        photoPopup = new ImagePickerPopup(this);
        loadingDialog.show();
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // These extras are read with primitive getters, so a missing key yields 0 or false, and
        // fromEditProfile is then false.
        creditScore = extras.getInt("credit_score");
        fromEditProfile = extras.getBoolean("fromEditProfile");
    }

    @Override
    public void loadData() {
        userInfoPresenter = new ProfileInfoPresenter(this, this);
        avatarPresenter = new AvatarPresenter(this, this);
        picPresenter = new UserPicPresenter(this, this);
        // Results arrive in showPictures, which fills the grid.
        picPresenter.loadPictures();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // These references wrap whatever the presenter fields hold at call time, so they are null
        // if this runs before loadData.
        presenters.add(new WeakReference<BasePresenter>(avatarPresenter));
        presenters.add(new WeakReference<BasePresenter>(userInfoPresenter));
        presenters.add(new WeakReference<BasePresenter>(picPresenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // When opened from profile editing, leaving goes to the riding info screen, which
                // also finishes this one; otherwise the activity just finishes.
                if (fromEditProfile) {
                    openUserRidingInfo();
                    return;
                }
                finishWithAnimation();
                break;
            case R.id.right_text_button://预览
                openUserRidingInfo();
                break;
            case R.id.profile_avatar://头像
                // picMode 0 routes the next image file to the avatar upload.
                picMode = 0;
                showPhotoPicker();
                break;
            case R.id.profile_set_nickname://昵称
                setInfoBundle = new Bundle();
                setInfoBundle.putString("updateNickname", MyApplication.authModel
                        .getUserInfo().getNickName());
                // setUserInfoType picks the edit mode in SetUserInfoActivity: 1 for nickname, 3
                // for height, 2 for weight, each paired with its own request code for
                // onActivityResult.
                setInfoBundle.putInt("setUserInfoType", 1);
                openActivityForResult(SetUserInfoActivity.class, REQUEST_UPDATE_NICKNAME, setInfoBundle);
                break;
            case R.id.profile_set_gender://性别
                showGenderPicker();
                break;
            case R.id.profile_set_birthday://生日
                showBirthdayPicker();
                break;
            case R.id.profile_set_city://城市
                showCityPicker();
                break;
            case R.id.profile_set_height://身高
                setInfoBundle = new Bundle();
                setInfoBundle.putInt("updateHeight", MyApplication
                        .authModel.getUserInfo().getHeight());
                setInfoBundle.putInt("setUserInfoType", 3);
                openActivityForResult(SetUserInfoActivity.class, REQUEST_UPDATE_HEIGHT, setInfoBundle);
                break;
            case R.id.profile_set_weight://体重
                setInfoBundle = new Bundle();
                setInfoBundle.putDouble("updateWeight", MyApplication
                        .authModel.getUserInfo().getWeight());
                setInfoBundle.putInt("setUserInfoType", 2);
                openActivityForResult(SetUserInfoActivity.class, REQUEST_UPDATE_WEIGHT, setInfoBundle);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // These are the views whose clicks setClickListener handles by id.
        clickViews.addAll(Lists.newArrayList(
                leftButton,
                rightTextButton,
                profileAvatar,
                profileSetNickname,
                profileSetGender,
                profileSetBirthday,
                profileSetCity,
                profileSetHeight,
                profileSetWeight));
    }

    /**
     * Network error path: closes the loading dialog and shows the no-network toast.
     */
    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // args[1] must be a String, since it is cast and shown as the toast text.
        ToastUtils.show((String) args[1]);
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        // Called when the session is no longer valid: hides loading and asks the user to log in
        // again.
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public long getBirthTime() {
        // Converts the "yyyy-MM-dd" string built in showBirthdayPicker or loaded in initViews into
        // a time value.
        return DateUtils.parseDate(birthday, "yyyy-MM-dd");
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public double getWeight() {
        return 0;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void onSaveSuccess() {
        // One callback serves gender, birthday and city saves, so all three rows and stored values
        // are refreshed from the current fields whichever one changed.
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.save_success));
        profileGender.setText(getString(gender == 1 ? R.string.man : R.string.woman));
        profileBirthday.setText(birthday);
        // birthMonth and birthDay are set only in onDateSet, so the constellation changes only
        // after a date is picked on this screen; a month of 0 means no date has been picked yet.
        if (birthDay != 0 && birthMonth != 0) {
            profileConstellation.setText(ConstellationUtil.getConstellation(birthMonth, birthDay));
            MyApplication.authModel.getUserInfo().setConstellation(
                    ConstellationUtil.getConstellation(birthMonth, birthDay));
        }
        profileCity.setText(cityName);
        MyApplication.authModel.getUserInfo().setGender(gender);
        // The stored birthday is parsed back from the same string the presenter read through
        // getBirthTime.
        MyApplication.authModel.getUserInfo().setBirthday(DateUtils.parseDate(birthday, "yyyy-MM-dd"));
        MyApplication.authModel.getUserInfo().setCityName(cityName);
        MyApplication.authModel.getUserInfo().setCityCode(cityCode);
        // Persists the updated user info so the change outlives this screen.
        UserSession.getInstance().saveUserInfo(MyApplication.authModel.getUserInfo());
    }

    @Override
    public File getAvatarFile() {
        return avatarFile;
    }

    @Override
    public File getPhotoFile() {
        return coverPicFile;
    }

    @Override
    public int getPicId() {
        return picId;
    }

    @Override
    public void showPictures(List<UserPicModel> models) {
        loadingDialog.dismiss();
        // Clearing and refilling keeps the same list instance the adapter and click listener use.
        userPics.clear();
        userPics.addAll(models);
        picAdapter.setPics(userPics);
        // Tells other subscribers that the cover picture list has been refreshed.
        EventBus.getDefault().post(new EventMessage("coverPicUpdateComplete", null));
    }

    @Override
    public void onAvatarUploaded(AvatarResultModel result) {
        loadingDialog.dismiss();
        // The full avatar URL is shown here, while initViews loads the savatar value; both are
        // stored so later screens get the new ones.
        ImageLoader.getInstance().loadImageCentered(this, result.getAvatar(),
                profileAvatar, R.mipmap.defalut_photo);
        MyApplication.authModel.getUserInfo().setAvatar(result.getAvatar());
        MyApplication.authModel.getUserInfo().setSavatar(result.getSavatar());
        UserSession.getInstance().saveUserInfo(MyApplication.authModel.getUserInfo());
        // Lets other screens that display the avatar reload it.
        EventBus.getDefault().post(new EventMessage("updateUserAvatar", null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage<File> messages) {
        if ("file".equals(messages.tag)) {
            // Any non-zero picMode means a gallery picture: the file is compressed and uploaded
            // through picPresenter, and the return skips the avatar path.
            if (picMode != 0) {
                loadingDialog.show();
                coverPicFile = messages.content;
                Bitmap bitmap = JpegUtils.decodeBitmap(messages.content.getPath());
                // coverPicFile is replaced by the compressed copy before the upload, because the
                // presenter reads it through getPhotoFile.
                coverPicFile = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(),
                        bitmap.getHeight(), JpegUtils.getSavePath(this,
                                new File(messages.content.getPath())), 20));
                picPresenter.uploadPicture();
                return;
            }
            //bmp
            Bitmap bitmap = JpegUtils.decodeBitmap(messages.content.getPath());
            // The avatar is compressed with the same call as gallery pictures, and avatarFile must
            // be set before uploadAvatar reads it through getAvatarFile.
            avatarFile = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(),
                    bitmap.getHeight(), JpegUtils.getSavePath(this,
                            new File(messages.content.getPath())), 20));
            loadingDialog.show();
            avatarPresenter.uploadAvatar();
        }
    }

    /**
     * 删除、设置封面、设置主封面
     * 并刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCoverPic(EventMessage<Integer> eventMessage) {
        // Cover actions are ignored while no pictures are loaded.
        if (userPics.size() <= 0 || userPics == null) {
            return;
        }
        // Each tag stores the picture id from the message in picId first, since the presenter gets
        // it through getPicId.
        if ("coverMainCoverPic".equals(eventMessage.tag)) {
            picId = eventMessage.content;
            picPresenter.replaceMainCover();
        } else if ("setMainCoverPic".equals(eventMessage.tag)) {
            picId = eventMessage.content;
            picPresenter.setMainCover();
        } else if ("delCoverPic".equals(eventMessage.tag)) {
            picId = eventMessage.content;
            picPresenter.deletePicture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, including the save below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo is added to the gallery, made the only selected image,
                // and passed to the crop screen with the current picMode.
                case 1001://拍照
                    //通知相册更新
                    ImagePicker.addToGallery(this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cropImageMode", picMode);
                    openActivityForResult(ImageCropActivity.class,
                            1004, bundle);
                    break;
                case REQUEST_UPDATE_HEIGHT://高
                    // The extra arrives as a String and must hold a whole number, or parseInt
                    // throws; BMI is then recomputed with the stored weight.
                    int height = Integer.parseInt(data.getStringExtra("updateHeight"));
                    profileHeight.setText(height + "cm");
                    MyApplication.authModel.getUserInfo().setHeight(height);
                    updateBmi(height, MyApplication.authModel.getUserInfo().getWeight());
                    break;
                case REQUEST_UPDATE_WEIGHT://重
                    // The weight extra must parse as a double; BMI is recomputed with the stored
                    // height.
                    double weight = Double.parseDouble(data.getStringExtra("updateWeight"));
                    profileWeight.setText(weight + "kg");
                    MyApplication.authModel.getUserInfo().setWeight(weight);
                    updateBmi(MyApplication.authModel.getUserInfo().getHeight(), weight);
                    break;
                case REQUEST_UPDATE_NICKNAME://名字
                    String nickname = data.getStringExtra("updateNickname");
                    profileNickname.setText(nickname);
                    MyApplication.authModel.getUserInfo().setNickName(nickname);
                    // Tells other subscribers that the nickname has changed.
                    EventBus.getDefault().post(new EventMessage("updateUserNickname", null));
                    break;
            }
            // Kept like the other profile changes, so they outlive this screen.
            UserSession.getInstance().saveUserInfo(MyApplication.authModel.getUserInfo());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single denied permission shows the permission dialog and stops, whatever the request
        // code.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                //如果拒绝
                PermissionDialog.createDialog(context).show();
                return;
            }
        }
        // Only the camera and storage request reopens the photo picker once everything is granted.
        if (requestCode == PermissionHelper.REQUEST_CODE_CAMERA_STORAGE) {
            //如果同意
            showPhotoPicker();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the left button, including the riding info
        // redirect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromEditProfile) {
                openUserRidingInfo();
                return false;
            }
            finishWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新bmi
     *
     * @param height
     * @param weight
     */
    private void updateBmi(int height, double weight) {
        // The displayed text is the BMI value followed by its level, and both are stored on the
        // user info so they can be persisted.
        double bmi = BmiUtil.calculate(height, weight);
        profileBmi.setText(bmi + BmiUtil.getLevel(bmi));
        MyApplication.authModel.getUserInfo().setBmiData(bmi);
        MyApplication.authModel.getUserInfo().setBmiInfo(BmiUtil.getLevel(bmi));
    }

    /**
     * 性别选择器选择
     */
    private void showGenderPicker() {
        // The picker opens on the current gender; cancelling leaves everything unchanged.
        genderDialog = GenderPicker.create(context, gender);
        genderDialog.setOnGenderSelectListener(new GenderPicker.GenderSelectListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(int gender, String genderStr) {
                // The field is set before the save because the presenter reads it through
                // getGender.
                ProfileActivity.this.gender = gender;
                userInfoPresenter.saveUserInfo();
                loadingDialog.show();
            }
        });
        genderDialog.show();
    }

    /**
     * 生日选择器选择
     */
    private void showBirthdayPicker() {
        // Month 0 is January in DatePickerDialog, so with no birthday set the picker opens at
        // 1980-01-01.
        int tempYear = 1980;
        int tempMonth = 0;
        int tempDay = 1;
        if (!TextUtils.isEmpty(birthday)) {
            // The stored string is split on "-": "1990-03-07" gives year 1990, month index 2 and
            // day 7.
            tempYear = Integer.parseInt(birthday.toString().split("-")[0]);
            tempMonth = Integer.parseInt(birthday.toString().split("-")[1]) - 1;
            tempDay = Integer.parseInt(birthday.toString().split("-")[2]);
        }
        birthdayDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The zero-based month is turned into a calendar month and padded to two digits,
                // as is the day: year 1990, month index 2 and day 7 become "1990-03-07".
                int tempMonth = month + 1;
                if (tempMonth < 10) {
                    if (dayOfMonth < 10) {
                        ProfileActivity.this.birthday = new StringBuffer().append(year).append
                                ("-").append("0").append(tempMonth).append("-").append("0")
                                .append(dayOfMonth).toString();
                    } else {
                        ProfileActivity.this.birthday = new StringBuffer().append(year).append
                                ("-").append("0").append(tempMonth).append("-").append
                                (dayOfMonth).toString();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        ProfileActivity.this.birthday = new StringBuffer().append(year).append
                                ("-").append(tempMonth).append("-").append("0").append
                                (dayOfMonth).toString();
                    } else {
                        ProfileActivity.this.birthday = new StringBuffer().append(year).append
                                ("-").append(tempMonth).append("-").append(dayOfMonth).toString
                                ();
                    }
                }
                birthMonth = tempMonth;
                birthDay = dayOfMonth;
                // The save runs only while the picker view is shown on screen.
                if (view.isShown()) {
                    loadingDialog.show();
                    userInfoPresenter.saveUserInfo();
                }
            }
        }, tempYear, tempMonth, tempDay);
        birthdayDialog.show();
    }

    /**
     * 城市选择器选择
     */
    private void showCityPicker() {
        // The city list loads inside the dialog, and the loading listener hides the shared loading
        // dialog when it finishes.
        cityPicker = CityPickerDialog.show(context);
        cityPicker.setLoadingListener(new CityPickerDialog.LoadingListener() {
            @Override
            public void onLoadingFinished() {
                loadingDialog.dismiss();
            }
        });
        cityPicker.setOnCitySelectedListener(new CityPickerDialog.OnCitySelectedListener
                () {

            @Override
            public void onCitySelected(String citySelected, String cityCode) {
                // A selection without a city code is dropped, leaving the current city unchanged.
                if (TextUtils.isEmpty(cityCode)) {
                    return;
                }
                ProfileActivity.this.cityCode = cityCode;
                ProfileActivity.this.cityName = citySelected;
                loadingDialog.show();
                userInfoPresenter.saveUserInfo();
            }
        });
    }

    private void showPhotoPicker() {
        // If permissions are missing they are requested and the picker is not shown;
        // onRequestPermissionsResult opens it once they are granted.
        if (!PermissionHelper.checkAndRequestPermissions(this, this,
                PermissionHelper.CAMERA_STORAGE_PERMISSIONS, PermissionHelper.REQUEST_CODE_CAMERA_STORAGE)) {
            return;
        }
        // The window is dimmed to 0.4 alpha while the popup is open, and the dismiss listener
        // restores full alpha.
        photoPopup.showAtLocation(photoPopup.getContentView(), Gravity.BOTTOM, 0, 0);
        photoPopup.setListener(new ImagePickerPopup.PickerListener() {
            @Override
            public void onTakePhoto() {
                // Request code 1001 is handled in onActivityResult, which sends the photo on to
                // cropping.
                ImagePicker.getInstance().takePicture(ProfileActivity.this, 1001);
            }

            @Override
            public void onSelectAlbum() {
                Bundle bundles = new Bundle();
                // picMode is passed as cropImageMode so the album flow crops for the avatar or for
                // a gallery picture.
                bundles.putInt("cropImageMode", picMode);
                openActivity(ImageGridActivity.class, bundles);
            }
        });
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.setBackgroundAlpha(ProfileActivity.this, 1.0f);
            }
        });
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 打开用户骑行信息界面
     */
    private void openUserRidingInfo() {
        Bundle bundle = new Bundle();
        // Opens the riding info screen for the signed-in user's own id and finishes this screen.
        bundle.putInt("toUid", MyApplication.authModel.getUserInfo().getId());
        openActivityAndFinish(UserRidingInfoActivity.class, bundle);
    }

}
