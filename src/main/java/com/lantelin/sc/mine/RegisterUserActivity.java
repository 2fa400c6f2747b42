/*
 * Loads a user's profile with UserInfoRequest and fills the form. In editable mode it also lets
 * the user pick an avatar from the gallery, uploads it and keeps the returned address, then posts
 * the edited fields. One requestIndex field serves all three requests: each sender sets it before
 * posting, getReponseClass uses it to choose the response type, and finishListener uses it to
 * route a result whose decode is "1". Only after a successful save are the same values written to
 * PreManager and the screen closed, so local preferences change only when the server accepted
 * them.
 */
package com.lantelin.sc.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.UpdateUserinfoRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Users;

/**
 * 个人资料. Without extras it shows the user's own profile, editable: avatar (uploadpic.json),
 * nickname, real name, gender and email are saved with updateuserinfo.json, and the community row
 * opens CommunityNameActivity. With index "message" and a userid it shows that user, read-only.
 */
public class RegisterUserActivity extends PictureFormActivity implements View.OnClickListener {

	private ImageView registeruser_img;
	private EditText registeruser_nickname, registeruser_realname, registeruser_email;
	private RadioButton registeruser_male, registeruser_female;
	private TextView registeruser_mobile, registeruser_community;
	private Button registeruser_btn;
	/** 1 用户信息, 2 上传头像, 3 保存资料 */
	private int requestIndex;
	/**
	 * True only when the index extra is exactly "message"; it decides both whose userid is loaded
	 * and whether any click listener is attached.
	 */
	private boolean readOnly;
	/**
	 * In read-only mode this comes from the intent, otherwise it is the logged-in user from
	 * PreManager; every request on this screen sends it.
	 */
	private String userid;
	/** 头像地址: the stored one until a new picture is uploaded */
	private String smallImage;
	/** set when CommunityNameActivity is opened, so the profile is reloaded on return */
	private boolean reloadOnRestart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_user);
		initTitle(this, "个人资料");
		imgTitleBack.setVisibility(View.VISIBLE);
		readOnly = "message".equals(getIntent().getStringExtra("index"));
		userid = readOnly ? getIntent().getStringExtra("userid") : PreManager.instance(context).getUserId();
		initView();
		requestData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The community name may have been changed in CommunityNameActivity.
		if (reloadOnRestart) {
			reloadOnRestart = false;
			requestData();
		}
	}

	private void initView() {
		registeruser_img = (ImageView) findViewById(R.id.registeruser_img);
		registeruser_nickname = (EditText) findViewById(R.id.registeruser_nickname);
		registeruser_realname = (EditText) findViewById(R.id.registeruser_realname);
		registeruser_email = (EditText) findViewById(R.id.registeruser_email);
		registeruser_male = (RadioButton) findViewById(R.id.registeruser_male);
		registeruser_female = (RadioButton) findViewById(R.id.registeruser_female);
		registeruser_mobile = (TextView) findViewById(R.id.registeruser_mobile);
		registeruser_community = (TextView) findViewById(R.id.registeruser_community);
		registeruser_btn = (Button) findViewById(R.id.registeruser_btn);
		// In read-only mode the inputs are disabled and no listeners are set, so the avatar,
		// community and save actions can never fire. The mobile number is a TextView and is not
		// editable in either mode.
		if (readOnly) {
			View[] fields = {registeruser_nickname, registeruser_realname, registeruser_email,
					registeruser_male, registeruser_female};
			for (View field : fields) {
				field.setEnabled(false);
			}
			registeruser_btn.setVisibility(View.GONE);
		} else {
			registeruser_img.setOnClickListener(this);
			registeruser_community.setOnClickListener(this);
			registeruser_btn.setOnClickListener(this);
		}
	}

	private void requestData() {
		// Set before posting, so getReponseClass returns UserInfoResponse and finishListener shows
		// the first user of the reply.
		requestIndex = 1;
		UserInfoRequest request = new UserInfoRequest(this);
		request.userid = userid;
		mAsyncHttp.postData(request);
	}

	private void save() {
		requestIndex = 3;
		UpdateUserinfoRequest request = new UpdateUserinfoRequest(this);
		request.userid = userid;
		request.nickname = registeruser_nickname.getText().toString().trim();
		request.realname = registeruser_realname.getText().toString().trim();
		request.email = registeruser_email.getText().toString().trim();
		// 女 is sent only when the female button is checked; any other state, including neither
		// button checked, sends 男.
		request.gender = registeruser_female.isChecked() ? "女" : "男";
		// Until a new upload succeeds, this is the address that show loaded, which stays null if
		// no profile was loaded.
		request.smallimage = smallImage;
		request.communityname = registeruser_community.getText().toString();
		request.clubflag = PreManager.instance(context).getClub();
		mAsyncHttp.postData(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registeruser_img:
			mTakePhoto.onPickFromGallery();
			break;
		case R.id.registeruser_community:
			// Set before leaving so that onRestart reloads the profile once when the user comes
			// back, which picks up a changed community name.
			reloadOnRestart = true;
			startActivity(new Intent(this, CommunityNameActivity.class));
			break;
		case R.id.registeruser_btn:
			// Only the nickname is required; an empty or whitespace-only nickname shows a toast
			// and nothing is posted.
			if ("".equals(registeruser_nickname.getText().toString().trim())) {
				CustomToast.showToast(context, "请输入昵称");
			} else {
				save();
			}
			break;
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		// The picked image is scaled with ImageUtil.zoomBitmap using 300 and displayed at once,
		// before the upload result is known.
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 300);
		registeruser_img.setImageBitmap(bitmap);
		// Index 2 makes the reply parse as UploadPicResponse, and its picurl then replaces
		// smallImage for the next save.
		requestIndex = 2;
		uploadPicture(bitmap);
	}

	@Override
	public void finishListener(Response response) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		// A null response returns silently. A decode other than "1" only shows the server's info,
		// so a failed upload leaves the previous smallImage in place and a failed save keeps the
		// screen open.
		if (response == null) {
			return;
		}
		if (!"1".equals(response.decode)) {
			CustomToast.showToast(context, response.info);
			return;
		}
		if (requestIndex == 1) {
			UserInfoResponse res = (UserInfoResponse) response;
			// Only the first entry of data is shown; an empty or missing list leaves the form
			// unchanged.
			if (res.data != null && !res.data.isEmpty()) {
				show(res.data.get(0));
			}
		} else if (requestIndex == 2) {
			smallImage = ((UploadPicResponse) response).data.picurl;
		} else {
			CustomToast.showToast(context, response.info);
			// The cached values are read back from the form rather than from the response, trimmed
			// the same way as in save.
			PreManager.instance(context).saveNickName(registeruser_nickname.getText().toString().trim());
			PreManager.instance(context).saveRealName(registeruser_realname.getText().toString().trim());
			PreManager.instance(context).saveEmail(registeruser_email.getText().toString().trim());
			PreManager.instance(context).saveGender(registeruser_female.isChecked() ? "女" : "男");
			// A null address is stored as an empty string.
			PreManager.instance(context).saveSmallImage(smallImage == null ? "" : smallImage);
			finish();
		}
	}

	private void show(Users user) {
		smallImage = user.smallImage;
		// The address is loaded only when it is not null, not empty and not the literal text
		// "null"; otherwise the layout's own image stays.
		if (smallImage != null && !"".equals(smallImage) && !"null".equals(smallImage)) {
			BitmapUtil.display(context, registeruser_img, smallImage);
		}
		registeruser_nickname.setText(user.nickName == null ? "" : user.nickName);
		registeruser_realname.setText(user.realName == null ? "" : user.realName);
		registeruser_email.setText(user.email == null ? "" : user.email);
		registeruser_mobile.setText(user.mobile == null ? "" : user.mobile);
		registeruser_community.setText(user.communityName == null ? "" : user.communityName);
		// Any gender other than 女, null included, checks the male button.
		if ("女".equals(user.gender)) {
			registeruser_female.setChecked(true);
		} else {
			registeruser_male.setChecked(true);
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (requestIndex == 1) {
			return UserInfoResponse.class;
		} else if (requestIndex == 2) {
			return UploadPicResponse.class;
		}
		// Index 3, the save, parses as a plain Response.
		return Response.class;
	}
}
