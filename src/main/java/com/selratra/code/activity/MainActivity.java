/*
 * Hosts the main screen, where five bottom buttons and a two-option switch in the title bar pick
 * one of six fragments that share a single container. setDefaultFragment adds all six, hidden, in
 * one transaction. After that, showFragment hides the fragment recorded in currentIndex and shows
 * the one named by flag, so flag must be set before each call. The title bar's right image opens a
 * four-item menu of other screens. A chat connection listener, added in initData and removed in
 * onDestroy, sends the user to login when the account is removed or used elsewhere, and shows a
 * toast on other disconnects.
 */
package com.selratra.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.activity.BaseActivity;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.tools.ViewUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.chat.fragment.QingRuiConversationListFragment;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.fragment.ActionFragment;
import com.selratra.code.fragment.ApprenticeUserFragment;
import com.selratra.code.fragment.CircleFragment;
import com.selratra.code.fragment.HomeFragment;
import com.selratra.code.fragment.PersonsFragment;
import com.selratra.code.global.Global;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.TitleView;

/**
 * 首页
 * 
 */
public class MainActivity extends SelratraBaseFragmentActivity implements View.OnClickListener {
	private TitleView title;

	private Boolean isNoFirst;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
	 * the first press always count as more than 2000 ms ago.
	 */
	private long firstTime = 0;
	private RadioButton home, action, personGroup, person, chat;
	/**
	 * Code (1 to 6, same meaning as flag) of the fragment now shown. It stays 0 until the first
	 * showFragment call, which then hides nothing before showing.
	 */
	private int currentIndex;
	private HomeFragment homeFragment;// 主页
	private ActionFragment actionFragment;// 活动
	private CircleFragment personGroupFragment;// 人脉圈
	private PersonsFragment personFragment;// 联系人
	private QingRuiConversationListFragment conversationListFragment;// 消息列表
	private ApprenticeUserFragment apprenticeUserFragment;// 徒弟
	/**
	 * Code of the fragment showFragment should show next: 1 home, 2 action, 3 circle, 4 persons, 5
	 * apprentice, 6 conversation list.
	 */
	private int flag;
	private LoginResponseBean userInfo;
	private MyConnectionListener connectionListener;
	/**
	 * Read by the person button so that returning to that tab reopens whichever of fragment 4 or 5
	 * was last picked.
	 */
	private int userShow;// 0 亲密 1 师承

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_main);

	}

	@Override
	protected void initView() {
		title = (TitleView) findViewById(R.id.title);
		home = (RadioButton) findViewById(R.id.home);
		action = (RadioButton) findViewById(R.id.action);
		personGroup = (RadioButton) findViewById(R.id.personGroup);
		person = (RadioButton) findViewById(R.id.person);
		chat = (RadioButton) findViewById(R.id.chat);
		setRadioButtonDrawble();
	}

	private void setRadioButtonDrawble() {
		int size;
		size = SelratraAppication.getInstance().getScreenWidth();
		// Each icon gets one fifth of the stored screen width minus 200. For example, a 1080-pixel
		// width gives 1080/5 - 200 = 16.
		int width=size/5-200;
		ViewUtil.setViewDrawableSize(home , 0, 0, width, width);
		ViewUtil.setViewDrawableSize(action,0, 0, width, width);
		ViewUtil.setViewDrawableSize(personGroup , 0, 0, width, width);
		ViewUtil.setViewDrawableSize(person , 0, 0, width, width);
		ViewUtil.setViewDrawableSize(chat , 0, 0, width, width);
	}


	@Override
	protected void initEvent() {
		// 单选框监听
		title.setRadioGroupEvent("亲密", "师承", new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Either option records userShow and switches directly between the persons and
				// apprentice fragments without touching the bottom buttons.
				switch (checkedId) {
				case R.id.leftRadio:
					//选择了亲密
					userShow=0;
					flag = 4;
					showFragment();
					break;

				case R.id.rightRadio:
					//选择了师承
					userShow=1;
					flag = 5;
					showFragment();
					break;

				default:
					break;
				}
			}
		});
		//按钮点击事件
		home.setOnClickListener(this);
		action.setOnClickListener(this);
		personGroup.setOnClickListener(this);
		person.setOnClickListener(this);
		chat.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// Saves the display size on the application object, where setRadioButtonDrawble reads the
		// width back.
		SelratraAppication appication = SelratraAppication.getInstance();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		appication.setScreenWidth(w_screen);
		appication.setScreenHeight(h_screen);

		// Login data kept for the personal-page menu entry in showPersonInfoSet.
		userInfo = appication.getLoginResponseBean();
		// flag must be 1 before showFragment runs, so the screen opens on the home fragment once
		// all six are added and hidden.
		flag = 1;
		setDefaultFragment();
		showFragment();
		connectionListener = new MyConnectionListener();
		// Registered here and removed in onDestroy, so the listener only receives events while
		// this activity exists.
		EMClient.getInstance().addConnectionListener(connectionListener);
	}

	@Override
	protected void onDestroy() {
		EMClient.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every tab tap first hides the right image. All tabs except chat restore it through
		// showPersonInfoSet, so the chat tab is the only one without it.
		title.setRightImgGone();
		switch (v.getId()) {
		case R.id.home:
			title.setRadioGroupGone();
			flag = 1;
			showFragment();
			break;
		case R.id.action:
			title.setRadioGroupGone();
			flag = 2;
			showFragment();
			break;
		case R.id.personGroup:
			title.setRadioGroupGone();
			flag = 3;
			showFragment();
			break;
		case R.id.person:
			// The person tab shows the radio group and lands on the option last chosen there, 0
			// for persons and 1 for apprentice.
			if(userShow==0){
				flag = 4;
			}
			else{
				flag = 5;
			}
			title.setRadioGroupVisible();
			showFragment();
			break;
		case R.id.chat:
			title.setRadioGroupGone();
			flag = 6;
			showFragment();
			break;

		default:
			break;

		}
	}

	private void setDefaultFragment() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// Each fragment is created and added only while its field is null, so a repeat call adds
		// nothing new but still hides all six.
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			transaction.add(R.id.main_content, homeFragment, "homeFragment");
		}
		if (personGroupFragment == null) {
			personGroupFragment = new CircleFragment();
			transaction.add(R.id.main_content, personGroupFragment, "personGroupFragment");
		}
		if (actionFragment == null) {
			actionFragment = new ActionFragment();
			transaction.add(R.id.main_content, actionFragment, "actionFragment");
		}
		if (personFragment == null) {
			personFragment = new PersonsFragment();
			transaction.add(R.id.main_content, personFragment, "personFragment");
		}
		if (apprenticeUserFragment == null) {
			apprenticeUserFragment = new ApprenticeUserFragment();
			transaction.add(R.id.main_content, apprenticeUserFragment, "apprenticeUserFragment");
		}
		if (conversationListFragment == null) {
			conversationListFragment = new QingRuiConversationListFragment();
			conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
				@Override
				public void onListItemClicked(EMConversation conversation) {
					String username = conversation.getUserName();
					// Tapping your own conversation shows a toast instead of opening a chat.
					if (username.equals(EMClient.getInstance().getCurrentUser()))
						Toast.makeText(MainActivity.this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
					else {
						Intent intent = new Intent(MainActivity.this, QingRuiChatActivity.class);
						// chatType passed to the chat screen is 3 for a chat room, 2 for other
						// group conversations and 1 for one-to-one chats.
						if (conversation.isGroup()) {
							if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
								// chat room
								intent.putExtra("chatType", 3);
							} else {
								intent.putExtra("chatType", 2);
							}
						} else {
							intent.putExtra("chatType", 1);
						}
						EMMessage message = conversation.getLastMessage();
						intent.putExtra("userId", conversation.getUserName());
						// Display name and avatar are read from custom attributes of the
						// conversation's last message, defaulting to null when absent.
						intent.putExtra("username", message.getStringAttribute("username",null));
						intent.putExtra("avatarUrl", message.getStringAttribute("avatarUrl",null));
						startActivity(intent);
					}

				}
			});
			transaction.add(R.id.main_content, conversationListFragment, "conversationListFragment");

		}
		// All six are hidden in the same transaction that adds them, so nothing shows until
		// showFragment picks one.
		transaction.hide(apprenticeUserFragment);
		transaction.hide(actionFragment);
		transaction.hide(homeFragment);
		transaction.hide(personGroupFragment);
		transaction.hide(conversationListFragment);
		transaction.hide(personFragment);

		transaction.commit();

	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void showFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hides only the fragment recorded as current. This works because every switch goes
		// through this method, so at most one fragment is visible at a time.
		switch (currentIndex) {
		case 1:
			transaction.hide(homeFragment);
			break;
		case 2:
			transaction.hide(actionFragment);
			break;
		case 3:
			transaction.hide(personGroupFragment);
			break;
		case 4:
			transaction.hide(personFragment);
			break;
		case 5:
			transaction.hide(apprenticeUserFragment);
			break;
		case 6:
			transaction.hide(conversationListFragment);
			break;
		default:
			break;
		}
		switch (flag) {
		case 1:
			title.setButtonText(2, "知学");
			
			showPersonInfoSet();
			
			transaction.show(homeFragment);
			currentIndex = 1;
			break;
		case 2:
			title.setButtonText(2, "活动");
			
			showPersonInfoSet();
			
			transaction.show(actionFragment);
			currentIndex = 2;
			break;

		case 3:
			title.setButtonText(2, "群组");
			
			showPersonInfoSet();
			
			transaction.show(personGroupFragment);
			currentIndex = 3;
			break;

		// Cases 4 and 5 leave the title text unchanged, since the title bar shows the radio group
		// for them.
		case 4:
			showPersonInfoSet();
			transaction.show(personFragment);
			currentIndex = 4;
			break;
		case 5:
			showPersonInfoSet();

			transaction.show(apprenticeUserFragment);
			currentIndex = 5;
			break;

		// The message tab does not call showPersonInfoSet, so the right image hidden in onClick
		// stays hidden.
		case 6:

			title.setButtonText(2, "消息");
			
			transaction.show(conversationListFragment);
			currentIndex = 6;
			break;

		default:
			break;
		}
		
		transaction.commit();
	}
	
	private void showPersonInfoSet() {

		// Uses the stored portrait URL when present, otherwise the launcher icon. Each call also
		// replaces the click handler of title button 4.
		if(SelratraAppication.getInstance().getLoginResponseBean().getFportraitUrl()!=null){
			title.setRightImage(SelratraAppication.getInstance().getLoginResponseBean().getFportraitUrl());
		} else {
			title.setRightImage(R.mipmap.ic_launcher);
		}
		title.setRightImageBackground(R.drawable.shape_white_circle_bg);
		title.setButtonEvent(4, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer("");
				sb.append("个人主页,");

				sb.append("我的收藏,");
				sb.append("系统消息,");
				sb.append("系统设置,");
				// Splitting the comma-joined string drops the trailing empty piece, leaving four
				// items with positions 0 to 3.
				String[] contens = sb.toString().split(",");
				title.showSpinnerDialog(contens, new OnContentClickListen() {

					@Override
					public void onContentClick(View view, String item, int position) {
						switch (position) {
						case 0:
							// Builds the current user's profile from the login data read in
							// initData, with an empty description, and opens the user info screen.
							final UserBean userBean = new UserBean();
							userBean.setFname(userInfo.getFname());
							userBean.setFid(userInfo.getFuserid());
							userBean.setFsex(userInfo.getFsex());
							userBean.setFportraitUrl(userInfo.getFportraitUrl());
							userBean.setFdesc("");
							UserIntentManager.getInstance().gotoUserInfoActivity(MainActivity.this, userBean);
							break;

						case 1:
							Intent collectIntent = new Intent(MainActivity.this, CollectionListActivity.class);
							startActivity(collectIntent);
							break;
						case 2:

							Intent gotoSysMsg = new Intent(MainActivity.this, SysMsgListActivity.class);
							startActivity(gotoSysMsg);
							break;
						case 3:
							Intent setIntent = new Intent(MainActivity.this, SetActivity.class);
							startActivity(setIntent);
							break;

						default:
							break;
						}

					}
				});

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
			exit();
			// super is skipped for the back key, so back presses only reach exit() and never the
			// default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按两次返回程序退出
	 */
	public void exit() {
		// Example: one press at t=0 ms shows the hint, and a second press at t=1500 ms gives a
		// difference of 1500, which is within 2000 and exits. A second press at t=2500 ms gives
		// 2500 and only shows the hint again.
		if ((System.currentTimeMillis() - firstTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			firstTime = System.currentTimeMillis();
		} else {
			BaseActivity.exit();
		}
	}

	private void againLogin(Activity context) {
		Intent intent = new Intent(context, LunchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("status", 1);
		context.startActivity(intent);
		context.finish();
	}

	private void againLogin() {
		Global.againLogin(this);

	}

	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// The dialogs and toasts below are posted through runOnUiThread instead of being shown
			// directly in the listener callback.
			runOnUiThread(new Runnable() {
				public void run() {
					if (error == 207) {// 帐号已被移除
						// Both dialog buttons call againLogin, so dismissing either way leads to
						// the login flow in Global.
						showConfirmDialog("您的帐号已被移除", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								againLogin();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								againLogin();
							}
						});

					} else if (error == 206) {// 帐号在其他设备登录
						showConfirmDialog("您的帐号已在别的设备登录，请重新登录", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								againLogin();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								againLogin();
							}
						});

					} else {
						// For any other error code, the toast tells whether the device has a
						// network at all or only the chat server is unreachable.
						if (NetUtils.hasNetwork(MainActivity.this))
							ToastUtil.showShortToast(getApplicationContext(), "连接不到聊天服务器");
						else
							ToastUtil.showShortToast(getApplicationContext(), "当前网络不可用，请检查网络设置");

					}
				}
			});
		}
	}

}
