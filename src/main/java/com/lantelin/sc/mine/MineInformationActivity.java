/*
 * Opens the avatar upload screen, but only sets its title; nothing else is set up here.
 */
package com.lantelin.sc.mine;

import android.os.Bundle;

import com.lantelin.sc.BaseActivity;

/**
 * 上传用户头像（暂无）
 */
public class MineInformationActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle(context, "上传头像");
	}
}
