/*
 * Holds a profile screen's views. initViews binds the avatar, name, signature, setting rows and
 * the no-disturb switch. It then shows a loading dialog and asks the messaging client for the
 * global no-disturb state, and the callback receives this view and the dialog. Toggling the switch
 * sends the new state back through setNoDisturbGlobal, with its own loading dialog. setListener
 * and bindUserInfo use fields that initViews fills, so initViews comes first.
 */
package com.pelnono.xxrcw.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image2.CallUtils;
import common.base.app.ui.view.GetNoDisturbCallback;
import common.base.app.ui.view.SetNoDisturbCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.utils.photochoose.SelectableRoundedImageView;

public class MeView extends LinearLayout implements SlipButton.OnChangedListener {

	public SelectableRoundedImageView avatarView;
	public TextView nickNameView;
	public TextView signatureView;
	public RelativeLayout setPasswordLayout;
	public SlipButton noDisturbSwitch;
	public RelativeLayout opinionLayout,aboutLayout,exitLayout;
	public RelativeLayout personalLayout;
	public int mWidth;
	public int mHeight;
	public Context mContext;
	public MeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void initViews(final float density, final int densityDpi) {
		avatarView = (SelectableRoundedImageView) findViewById(R.id.take_photo_iv);
		nickNameView = (TextView) findViewById(R.id.nickName);

		signatureView = (TextView) findViewById(R.id.signature);

		setPasswordLayout = (RelativeLayout) findViewById(R.id.setPassword);

		noDisturbSwitch = (SlipButton) findViewById(R.id.btn_noDisturb);
		opinionLayout = (RelativeLayout) findViewById(R.id.opinion);
		aboutLayout = (RelativeLayout) findViewById(R.id.about);
		exitLayout = (RelativeLayout) findViewById(R.id.exit);
		personalLayout = (RelativeLayout) findViewById(R.id.rl_personal);
		// Registers this view as the switch's change listener, passing the switch id so onChanged
		// can tell which control fired.
		noDisturbSwitch.setOnChangedListener(R.id.btn_noDisturb, this);

		// mWidth keeps the raw densityDpi value, while mHeight is 190 scaled by density and
		// truncated, so a density of 2.0 gives 380.
		mWidth = densityDpi;
		mHeight = (int) (190 * density);

		final Dialog dialog = CallUtils.createLoadingDialog(mContext, mContext.getString(R.string.jmui_loading));
		if (dialog != null) {
			dialog.show();
		}
		JMessageClient.getNoDisturbGlobal(new GetNoDisturbCallback(this, dialog));
	}

	public void setListener(OnClickListener listener){
		setPasswordLayout.setOnClickListener(listener);
		opinionLayout.setOnClickListener(listener);
		aboutLayout.setOnClickListener(listener);
		exitLayout.setOnClickListener(listener);
		personalLayout.setOnClickListener(listener);
	}

	@Override
	public void onChanged(int id, boolean checkState) {
		if (id == R.id.btn_noDisturb) {
			final Dialog dialog = CallUtils.createLoadingDialog(mContext, mContext.getString(R.string.jmui_loading));
			dialog.show();
			// The switch state is sent as 1 for on and 0 for off; the callback also receives
			// checkState and the dialog.
			JMessageClient.setNoDisturbGlobal(checkState ? 1 : 0,
					new SetNoDisturbCallback(this, dialog, checkState));
		}
	}

	public void setAvatar(Bitmap avatar) {
		if (avatar != null) {
			avatarView.setImageBitmap(avatar);
		} else {
			// A null bitmap falls back to a bundled default image.
			avatarView.setImageResource(R.mipmap.ic_xxrc);
		}
	}

	public void bindUserInfo(UserInfo info) {

		// The nickname is trimmed only for the emptiness check. A blank or whitespace-only
		// nickname falls back to the user name, while a non-blank one is shown untrimmed.
		if (!TextUtils.isEmpty(info.getNickname().trim())) {
			nickNameView.setText(info.getNickname());
		} else {
			nickNameView.setText(info.getUserName());
		}
		signatureView.setText((info.getSignature()));
	}
}
