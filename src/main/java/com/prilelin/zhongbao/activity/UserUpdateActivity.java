/*
 * Lets the signed-in user change avatar, nickname and sex, then saves them to the server. initData
 * fills the screen from the app's stored UserInfo, and it runs once, on the first window focus.
 * Tapping the sex row opens SexPopUp, and the choice comes back through the callback Handler. An
 * avatar change goes from the permission request to PictureSelector, then gtebitmap (scale and
 * save in the background), then uploadimage (worker thread), which stores the returned URL in
 * headimg. Save sends headimg, nickname and sex through the presenter, and onSuccessUpdateUserInfo
 * writes the reply back into the stored user.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.UpdateUserInfoContract;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.popup.SexPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UpdateUserInfoPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.BitmapUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.GlideEngine;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.ImageUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.imageview.RoundedImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**********************************************************************
 *	功 能：用户信息修改
 **********************************************************************/
public class UserUpdateActivity extends BaseMvpActivity<MultiPresenter> implements UpdateUserInfoContract.View{
	@BindView(R.id.toolbar)
	View toolbar;
	@BindView(R.id.ll_left)
	LinearLayout  ll_left;
	@BindView(R.id.center_title)
	TextView center_title;

	@BindView(R.id.user_head)
	RoundedImageView user_head;
	@BindView(R.id.edit_nickname)
	EditText edit_nickname;

	/*
	 * 性别选择
	 */
	@BindView(R.id.rl_sex)
	RelativeLayout rl_sex;
	@BindView(R.id.tv_sex)
	TextView tv_sex;
	@BindView(R.id.viewliensex)
	View viewliensex;

	/*
	 * 保存
	 */
	@BindView(R.id.tv_save)
	TextView tv_save;

	@BindView(R.id.img_delete)
	ImageView img_delete;

	@BindView(R.id.img_angle_right)
	ImageView img_angle_right;

	/**
	 * Cleared on the first focused window, so initData runs only once even when focus returns
	 * later.
	 */
	private Boolean isload = true;
	/**
	 * Sex code sent on save: "0" shows 女, "1" shows 男, "2" shows 未知. It starts at "2" and keeps
	 * that when the stored user has no sex.
	 */
	private String sex = "2";
	private UserInfo userinfo = null;
	private UpdateUserInfoPresenter updateUserInfoPresenter = null;
	/**
	 * Codes handed to SexPopUp in the order 1, 0, 2; filled in initData.
	 */
	private List<String> sexlist = null;
	/**
	 * True while the arrow shows ic_down; the next tap on the sex row flips it to ic_up.
	 */
	private boolean isshow = true;
	public final static int ALBUM_CHOOSE = 23;//相册

	/*
	 * 权限请求响应码
	 */
	private static final int CODE_PERMISSIONS = 0x1;

	/**
	 * Keeps the UpdateUserInfoPresenter in a field too, so updateuserinfo can call it directly,
	 * and registers it with the returned MultiPresenter.
	 */
	@Override
	protected MultiPresenter createPresenter() {
		MultiPresenter multiPresenter = new MultiPresenter(this);
		updateUserInfoPresenter = new UpdateUserInfoPresenter();
		multiPresenter.addPresenter(updateUserInfoPresenter);
		return multiPresenter;
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealAfterInitView(){
		center_title.setText("账户资料");
		ImmersionBar.setTitleBar(this, toolbar);
		ll_left.setVisibility(View.VISIBLE);
		userinfo = application.GetUserInfo(this);
	}

	@Override
	protected void initData() {
		sexlist = new ArrayList<>();
		sexlist.add("1");
		sexlist.add("0");
		sexlist.add("2");

		// Reread here because initData is reached only from the first focused
		// onWindowFocusChanged, not right after dealAfterInitView.
		userinfo = application.GetUserInfo(this);

		if (StringUtility.isNullOrEmpty(userinfo.getHeadimg()))
		{
			user_head.setImageResource(R.mipmap.avatar);
		}
		else {
			GlideUtils.load(userinfo.getHeadimg() , user_head);
		}
		edit_nickname.setText(userinfo.getNickname());
		// Seeds headimg with the current avatar, so saving without a new upload sends the old
		// image URL.
		headimg = userinfo.getHeadimg();
		if (StringUtility.isNotNull(userinfo.getSex()))
		{
			sex = userinfo.getSex();
		}
		// Any code other than 0, 1 or 2 leaves tv_sex unchanged.
		if (sex.equalsIgnoreCase("0")){
			tv_sex.setText("女");
		}
		else if (sex.equalsIgnoreCase("1")){
			tv_sex.setText("男");
		}
		else if (sex.equalsIgnoreCase("2")){
			tv_sex.setText("未知");
		}
	}

	@Override
	public void initListener() {
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_nickname.setText("");
			}
		});

		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickname = edit_nickname.getText().toString();
				// A blank nickname stops the save; sex and headimg come from the fields, not from
				// the views.
				if (StringUtility.isNullOrEmpty(nickname)){
					CustomToAst.ShowToast(UserUpdateActivity.this ,"请输入昵称！");
					return;
				}
				updateuserinfo(nickname ,sex);
			}
		});

		rl_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取性别分隔线在屏幕中的位置
				int [] location = new int[2];
				viewliensex.getLocationOnScreen(location);

				// Screen y of the divider under the sex row, passed to SexPopUp with a width of
				// 510/720 of the real screen width (1080 px gives 765).
				int liney = location[1];
				// Flips the arrow on each tap; messages 10000011 and 10000012 reset it to ic_down.
				if (isshow){
					img_angle_right.setImageResource(R.mipmap.ic_up);
					isshow = false;
				}
				else {
					img_angle_right.setImageResource(R.mipmap.ic_down);
					isshow = true;
				}


				SexPopUp sexPopUp = new SexPopUp(UserUpdateActivity.this ,callback , sexlist , sex , liney , DisplayUtility.getScreenRealWidth(UserUpdateActivity.this)  * 510 / 720);
				sexPopUp.ShowPopupFromCenter(UserUpdateActivity.this);
			}
		});

		user_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens only from requestPermissionsSuccess, after the permission
				// request.
				requestPermission();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this)
				.statusBarDarkFont(true, 0.2f)
				.navigationBarColor(R.color.white_color)
				.navigationBarDarkIcon(true)
				.keyboardEnable(false)
				.init();
	}

	/**
	 * Bound to the looper of the thread that builds the activity, so uploadimage's worker thread
	 * can pass UI work back through it. 10000010 closes the upload popup, 10000011 carries a sex
	 * code in obj, and 10000012 only resets the arrow.
	 */
	private Handler callback = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 10000010:
					UploadingPopUp.HidePopup();
					break;
				case 10000011:
					if (msg.obj != null)
					{
						sex = (String)msg.obj;
						if (sex.equalsIgnoreCase("0"))
						{
							tv_sex.setText("女");
						}
						else if (sex.equalsIgnoreCase("1"))
						{
							tv_sex.setText("男");
						}
						else if (sex.equalsIgnoreCase("2"))
						{
							tv_sex.setText("未知");
						}

						img_angle_right.setImageResource(R.mipmap.ic_down);
						isshow = true;
					}
					break;
				case 10000012:
					img_angle_right.setImageResource(R.mipmap.ic_down);
					isshow = true;
					break;
			}
		}
	};

	@Override
	public void onSuccessUpdateUserInfo(BaseObjectBean<UserInfo> data) {
		// A non-null reply closes the screen whatever its code, but only code 0 copies nickname,
		// avatar and sex into the stored user and posts AccountRefresh. A null reply shows a toast
		// and keeps the screen open.
		if (data != null)
		{
			if (data.getCode() == 0)
			{
				UserInfo userinfo2 = data.getData();
				userinfo.setNickname(userinfo2.getNickname());
				userinfo.setHeadimg(userinfo2.getHeadimg());
				userinfo.setSex(userinfo2.getSex());
				application.SetUserInfo(userinfo);
				EventBus.getDefault().post(new EventMessage(EventMessage.EventType.AccountRefresh));

			}
			finish();
		}
		else
		{
			CustomToAst.ShowToast(UserUpdateActivity.this ,"更新用户信息失败，请稍后重试！");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The first gain of focus loads the data; isload blocks any later call.
		if (hasFocus && isload)
		{
			isload = false;
			initData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**获取bitmap
	 * @param reslfilepath
	 */
	private void gtebitmap(String reslfilepath){
		// Runs the scale, save and size check off the main thread, and its result tells
		// onPostExecute whether uploadimage was reached.
		new AsyncTask(){

			@Override
			protected void onPostExecute(Object o)
			{
				super.onPostExecute(o);
				// null: no picture reached uploadimage, so the upload ends here.
				if (o == null){
					UploadingPopUp.HidePopup();
				}
			}

			@Override
			protected Object doInBackground(Object[] params)
			{
				try
				{
					Bitmap reslbitmap = BitmapUtility.getBitmapByPath(reslfilepath);
					if (reslbitmap == null){
						return null;
					}
					Bitmap bitmap = null;
					// A width of 720 or more scales to 720 wide with the same aspect (1440x1080
					// gives 720x540); narrower images keep their size.
					int longside = 720;
					if (reslbitmap.getWidth() >= longside){
						int shortside = longside * reslbitmap.getHeight() / reslbitmap.getWidth();
						bitmap = BitmapUtility.GetScaleBitmap(reslbitmap ,longside ,shortside);
					}
					else{
						bitmap = BitmapUtility.GetScaleBitmap(reslbitmap ,reslbitmap.getWidth() ,reslbitmap.getHeight());
					}
					// Rebuilds the file name from the path's last "/" and last "."; a name with no
					// dot after the last slash has an empty extension.
					int a = reslfilepath.lastIndexOf("/") + 1;
					int b = Math.max(reslfilepath.lastIndexOf("."), a);
					String filename = reslfilepath.substring(a ,b);
					String extensionname = reslfilepath.substring(b ,reslfilepath.length());
					filename = filename + extensionname;
					String bitpath = ImageUtility.saveImage(bitmap, filename);
					if (StringUtility.isNullOrEmpty(bitpath)){
						return null;
					}
					File file = new File(bitpath);
					// 1.5 * 1024 * 1024 is 1,572,864 bytes; a larger saved copy is not uploaded.
					if (file.exists() && file.length() > 1.5 * 1024 * 1024)
					{
						CustomToAst.ShowToast(UserUpdateActivity.this ,"该图片大小超过范围，无法使用。");
						return null;
					}
					// uploadimage returns once its thread starts; that thread closes the popup
					// with message 10000010.
					uploadimage(UserUpdateActivity.this ,bitpath);
					return bitpath;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					CustomToAst.ShowToast(UserUpdateActivity.this ,"头像上传失败，请稍后重试！");
				}
				return null;
			}
		}.execute();
	}

	private String headimg;
	/**
	 * Builds a signed uploaduserhead URL under audiofile/. On a new thread it either copies a
	 * local file and posts it as a file, or posts the JSON with filedata when path starts with
	 * http. A code 0 reply sets headimg to data.fileurl.
	 */
	private void uploadimage(final Context context, final String path){
		JsonBean jsonBean = new JsonBean();
		if (path.startsWith("http") || path.startsWith("https"))
		{
			jsonBean.addjsonitem("filedata" , path);
		}
		final String json = jsonBean.getjsonstring();
		String reqjson = SignUtility.GetRequestParams(context ,"uploaduserhead" ,json);
		final String p =application.GetBaseUrl(context) + "audiofile/"+ reqjson;
		// A random 10-character name keeps the copy apart from the picked file; it is deleted only
		// after a code 0 reply.
		final String newpath = FileUtility.GetAppFold(this) + "/" + AppUtility.getRandomString(10) + ".jpg";
		new Thread(){
			@Override
			public void run() {
				// Stays empty when the copy or post throws, which leads to the failure toast
				// below.
				String result = "";
				if(!path.startsWith("http") && !path.startsWith("https")){
					try
					{
						Uri uri = Uri.parse(path);
						String filePath = FileUtility.getRealFilePath(UserUpdateActivity.this, uri);
						File reslfile = new File(filePath);
						File newfile = new File(newpath);
						FileUtility.copyfile(reslfile ,newfile);

						//上传到服务器
						result = NetUtility.post_file(p , new File(newpath));
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				else {
					result = NetUtility.request_post(p , json);
				}

				// An empty result comes from a failed request or a caught exception.
				if (StringUtility.isNotNull(result))
				{
					try
					{
						JSONObject jsonObject = JSONObject.parseObject(result);
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						if ("0".equalsIgnoreCase(code))
						{

							String strdata = jsonObject.getString("data");
							jsonObject = JSONObject.parseObject(strdata);
							// Only this assignment changes headimg after initData; the save button
							// sends whatever it holds.
							headimg = jsonObject.getString("fileurl");

							//用完删除
							FileUtility.deleteFileOrDirectory(new File(newpath));
						}
						else {
							CustomToAst.ShowToast(UserUpdateActivity.this ,message);
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				else {
					CustomToAst.ShowToast(UserUpdateActivity.this ,"头像上传失败，请稍后重试！");
				}
				//关闭上传弹窗，上传成功与否都关
				callback.sendEmptyMessage(10000010);
			}
		}.start();
	}

	/**更新用户信息
	 */
	private void updateuserinfo(String nickname ,String sex){
		// Signs the JSON as upuserinfo for the request parameters and passes it again as the body
		// through SignUtility.getbody. The reply arrives in onSuccessUpdateUserInfo.
		JsonBean jsonBean = new JsonBean();
		jsonBean.addjsonitem("headimg" , headimg);
		jsonBean.addjsonitem("nickname" , nickname);
		jsonBean.addjsonitem("sex" , sex);
		String json = jsonBean.getjsonstring();
		String reqjson = SignUtility.GetRequestParams(UserUpdateActivity.this ,"upuserinfo" ,json);
		updateUserInfoPresenter.updateuserinfo(UserUpdateActivity.this ,reqjson , SignUtility.getbody(json));
	}

	/**
	 * 相机、存储权限请求
	 */
	private void requestPermission() {
		// Request code 100 ties this call to the @PermissionSuccess and @PermissionFail methods
		// below.
		PermissionGen.with(UserUpdateActivity.this)
				.addRequestCode(100)
				.permissions(
						Manifest.permission.WAKE_LOCK,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)
				.request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionGen turns the result into a call to the annotated method for code 100.
		PermissionGen.onRequestPermissionsResult(UserUpdateActivity.this, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 100)
	public void requestPermissionsSuccess() {
		// Stores 1 for granted before opening the picker.
		LocalData.getInstance(UserUpdateActivity.this).setWritePermissionState(1);
		OpenPic();
	}

	@PermissionFail(requestCode = 100)
	public void requestPermissionsFail() {
		// Stores 2 for refused and shows PermissionPopUp instead of the picker.
		LocalData.getInstance(UserUpdateActivity.this).setWritePermissionState(2);
		PermissionPopUp permissionPopUp = new PermissionPopUp(UserUpdateActivity.this);
		permissionPopUp.ShowPopupFromCenter(UserUpdateActivity.this);
	}

	/*
	 * 选择头像
	 */
	private void OpenPic(){
		// Picks a single compressed image from the gallery or the camera. Cropping is off, so the
		// aspect and free-crop settings do not come into play.
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.isCamera(true)// 是否显示拍照按钮
				.maxSelectNum(1)//最大选择数量
				.enableCrop(false)// 是否裁剪
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.compress(true)// 是否压缩
				.withAspectRatio(4, 3)//比例
				.freeStyleCropEnabled(true)//自由裁剪
				.isDragFrame(true)//拖动裁剪框
				.imageEngine(GlideEngine.createGlideEngine())//加载引擎
				.forResult(new OnResultCallbackListener<LocalMedia>() {
					@Override
					public void onResult(List<LocalMedia> result) {
						// With maxSelectNum(1), index 0 is the only pick. Its real path is shown
						// at once, before the upload finishes.
						String str = result.get(0).getRealPath();
						GlideUtils.load(str,user_head);

						// The popup stays until the upload ends, done or not (message 10000010).
						new UploadingPopUp(UserUpdateActivity.this).ShowPopupFromCenter(UserUpdateActivity.this);
						gtebitmap(str);
					}
					@Override
					public void onCancel() {
					}
				});

	}

	@Override
	public int getLayoutId() {
		// Layout whose ids the binding class looks up.
		return R.layout.activity_userupdate;
	}


	@Override
	public void onError(Throwable errorMessage) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void BeforeLayoutId() {

	}

	@Override
	public void dealBeforeInitView() {

	}
}
