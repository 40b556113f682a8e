/*
 * Hosts the Unity player as the app's main screen and connects it to ad and analytics SDKs through
 * SdkManager, MobclickAgent and AppLog. onCreate builds the player, then either requests runtime
 * permissions or calls initSdk directly. initSdk publishes the static Instance and
 * currentActivity, adds a full-screen banner container and shows a splash ad. Three seconds later
 * it loads the remote interstitial schedule. The public show and event methods are the entry
 * points, and outcomes go back to Unity as UnitySendMessage calls to the "SDK" object. The
 * isWatchAD and isShowInterstitial flags, set by the reward video flow and read in onResume, keep
 * an interstitial from following a reward ad.
 */
package com.unity3d.player;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pridavel.game.tdjzyqr.ExitActivity;
import com.pridavel.game.tdjzyqr.GameMgr;
import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.RewardVideoCallback;
import com.qmwan.merge.SdkManager;
import com.qmwan.merge.agent.csjmsdk.CacheCSJMSDKUtil;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
	private String TAG = "UnityPlayerActivity";
	protected UnityPlayer mUnityPlayer;

	/**
	 * Set only in initSdk, together with currentActivity, so both stay null while the permission
	 * request is pending.
	 */
	public static UnityPlayerActivity Instance;
	public static Activity currentActivity = null;

	/**
	 * Full-screen overlay that initSdk adds over the Unity view; showBanner places banners into
	 * it. It is null before initSdk runs.
	 */
	private FrameLayout bannerFram;

	//控制插屏展示的关卡，读取远程配置
	private int game_winVal=5;
	/**
	 * A "game_win" interstitial is allowed at level game_winVal and every game_winStep levels
	 * after it. With 5 and 1 that means levels 5, 6, 7 and so on; with 5 and 3 it means levels 5,
	 * 8, 11.
	 */
	private int game_winStep= 1;
	/**
	 * Same rule as the win pair, applied to every interstitial name other than "game_win".
	 */
	private int game_failVal=5;
	private int game_failStep=1;

	/**
	 * Passing this value as the level skips the win/fail schedule in showInterstitial; onResume
	 * uses it for the "game_awaken" interstitial.
	 */
	public int max_lv =Integer.MAX_VALUE;
	/**
	 * False until the first onResume, so the launch resume only arms it. An interstitial click or
	 * the start of a reward video clears it, so the next resume with isWatchAD false skips showing
	 * and re-arms it.
	 */
	public boolean isShowInterstitial=false;

	/**
	 * Reset by each showRewardVideo; once onReward sets it, a later onFail sends nothing to Unity.
	 */
	private boolean isGetReward=false;//实际观看完成

	//控制广告重复弹出
	private boolean isWatchAD = false;

	/**
	 * When true, splash, banner and interstitial calls return at once, rewards are granted without
	 * an ad, and exitGame skips reporting play time.
	 */
	private boolean ISDEBUG=false;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		// The possibly rewritten arguments go back under the "unity" extra before the player is
		// built.
		getIntent().putExtra("unity", cmdLine);

		// The activity is both the host context and the listener that receives
		// onUnityPlayerUnloaded and onUnityPlayerQuitted.
		mUnityPlayer = new UnityPlayer(this, this);
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Runtime permissions exist from API 23 on; older versions grant them at install time, so
		// the SDKs start at once.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			checkAndRequestPermission();
		} else {
			initSdk();
		}
		System.out.println(TTAdSdk.getAdManager().getSDKVersion());
	}

	@Override public void onUnityPlayerUnloaded() {
		Log.e(TAG, "onUnityPlayerUnloaded");
		// Unloading keeps the process alive and only sends the task to the background.
		moveTaskToBack(true);
	}

	@Override public void onUnityPlayerQuitted() {
		Log.e(TAG, "onUnityPlayerQuitted");
		// Quitting ends the whole process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		Log.e(TAG, "onNewIntent");
		// setIntent makes later getIntent calls return this intent instead of the launch intent.
		this.setIntent(intent);
		mUnityPlayer.newIntent(intent);
	}

	@Override protected void onDestroy ()
	{
		mUnityPlayer.destroy();
		super.onDestroy();
		
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		//头条和友盟
		AppLog.onPause(this);
		MobclickAgent.onPause(this);

		Log.e(TAG, "onPause");

	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		Log.e(TAG, "onResume");
		mUnityPlayer.resume();
		//友盟和头条
		MobclickAgent.onResume(this);
		AppLog.onResume(this);
		// Nothing happens here while a reward video is showing or closing. Otherwise the
		// "game_awaken" interstitial is shown only if the flag was already set, so the first
		// resume after launch just arms it. max_lv bypasses the level schedule.
		if(!isWatchAD) {
			if (isShowInterstitial) {
				showInterstitial("game_awaken", max_lv);
			}
			isShowInterstitial = true;
		}

	}

	// Low Memory Unity
	@Override public void onLowMemory()
	{
		Log.e(TAG, "onLowMemory");
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	// Trim Memory Unity
	@Override public void onTrimMemory(int level)
	{
		Log.e(TAG, "onTrimMemory");
		super.onTrimMemory(level);
		// Only the critical running level is forwarded to the player; other trim levels reach only
		// the base class.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	// This ensures the layout will be correct.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		Log.e(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		Log.e(TAG, "onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Force event injection of the multiple keyevent type by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		Log.e(TAG, "dispatchKeyEvent");
		// ACTION_MULTIPLE events go straight to the player; all other key events take the normal
		// dispatch path into onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     {
		Log.e(TAG, "onKeyUp");
		return mUnityPlayer.injectEvent(event);
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   {

		Log.e(TAG, "onKeyDown");
		// Back opens ExitActivity, and the key event is still injected into Unity afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("MainActivity", "Log.v输入日志信息");
			Instance.startActivity(new Intent(Instance, ExitActivity.class));
		}
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void onBackPressed() {
		//重写此方法
		Log.v("MainActivity", "按下返回键");
		Instance.startActivity(new Intent(Instance, ExitActivity.class));
		// After ExitActivity is started, the default back handling still runs, and that finishes
		// this activity.
		super.onBackPressed();


	}
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		Log.e(TAG, "onTouchEvent");
		return mUnityPlayer.injectEvent(event);
	}
	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		Log.e(TAG, "onGenericMotionEvent");
		return mUnityPlayer.injectEvent(event);
	}

	// Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}

	@TargetApi(android.os.Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		// Collects only the four listed permissions that are not yet granted, and only those are
		// requested.
		List<String> lackedPermission = new ArrayList<String>();
		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		if (!(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}

		// 权限都已经有了，那么直接调用SDK
		if (lackedPermission.size() == 0) {
			initSdk();
		} else {
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// Request code 1024 is matched in onRequestPermissionsResult. An empty list never gets
			// here, because initSdk is called directly instead.
			requestPermissions(requestPermissions, 1024);
		}
	}

	/**
	 * An empty array, which Android passes when a request is cancelled, yields true.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both branches end in initSdk, so the SDKs start even after a denial or another request
		// code. The else branch also shows a toast and opens this app's system settings page.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			initSdk();
		} else {
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);

			initSdk();
		}
	}



	/**
	 * 初始化 SDK
	 */
	public void initSdk() {
		// Published here rather than in onCreate, so they are only set once the SDKs start.
		currentActivity = this;
		Instance = this;

		// All three inits read their ids from GameMgr.ins, which must be set up before this runs.
		SdkManager.init(this, GameMgr.ins.appid, GameMgr.ins.channel);
		SdkManager.initToutiao(this, GameMgr.ins.toutiaoAppId, GameMgr.ins.channel);
		SdkManager.initReyun(this, GameMgr.ins.reyunKey, GameMgr.ins.channel);
		//初始化banner视图容器
		bannerFram = new FrameLayout(Instance);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// addContentView stacks the container over the Unity view without replacing it, and
		// MATCH_PARENT lets a banner sit anywhere on screen.
		addContentView(bannerFram, fl);

        if(!ISDEBUG){
			showSplash();
		}
		// A background thread waits 3 s and then applies the remote schedule on the UI thread. An
		// interrupt skips the update entirely.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Remote values have the form "start#step". They are read 3 s after
							// init, so levels reported earlier use the defaults. game_fail is read
							// only when game_win is non-empty. A value without "#", with
							// non-numeric parts or unset (game_fail) leaves its pair at the old
							// values and skips the rest.
							String game_winVStr = SdkManager.getExtraParams("game_win");
							if(game_winVStr!=null&&!game_winVStr.isEmpty())
							{
								try {
									String [] game_winVStrS = game_winVStr.split("#");
									int winVal= Integer.parseInt(game_winVStrS[0]);
									game_winStep= Integer.parseInt(game_winVStrS[1]);
									game_winVal= winVal;
									Log.e(TAG,"game_win======="+game_winVStr);

									String game_failVStr = SdkManager.getExtraParams("game_fail");
									String [] game_failVStrS = game_failVStr.split("#");
									int failVal= Integer.parseInt(game_failVStrS[0]);
									game_failStep= Integer.parseInt(game_failVStrS[1]);
									game_failVal= failVal;
									Log.e(TAG,"game_fail======="+game_failVStr);
								} catch (RuntimeException e) {
									Log.e(TAG,"game_win/game_fail not applied: "+e);
								}
							}
						}
					});

				} catch (InterruptedException e) {

				}
			}
		}.start();
	}

	//显示banner
	public void showBanner(final String bannerName) {
		if (ISDEBUG) {
			return;
		}
		Log.e(TAG,"bannerName---"+bannerName);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any current banner is hidden before the named one is shown in bannerFram.
				SdkManager.hideBanner();
				SdkManager.showBanner(bannerName,bannerFram); //显示banner广告
			}
		});

	}
	//hide方法
	public void hideBanner(){
		// Runs on the caller's thread, unlike showBanner, which posts to the UI thread.
		SdkManager.hideBanner();
	}

	//开屏
	public void showSplash(){
		if (ISDEBUG) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The splash placement ids are set just before each splash is shown.
				CacheCSJMSDKUtil.setCSJAppIdPlacementId(GameMgr.ins.SpAppid, GameMgr.ins.SpPlacementId);
				SdkManager.showSplash("splash");
			}
		});
	}

	public void showInterstitial(final String interstitialName, int level) {
		if (ISDEBUG) {
			return ;
		}
		Log.e(TAG,"1showInterstitial----11111--"+interstitialName);
		// Worked example for a win with val 5 and step 3: level 4 returns because it is below 5;
		// level 7 returns because (7-5)%3 is 2; level 8 passes because (8-5)%3 is 0.
		if(level!=max_lv){
			if(interstitialName.equals("game_win")){

				Log.e(TAG,"game_winVal--"+level+"--"+game_winVal+"---"+game_winStep);
				if(level < game_winVal||(level-game_winVal)%game_winStep!=0){
					return;
				}
			}else{
				Log.e(TAG,"game_failVal--"+level+"--"+game_failVal+"---"+game_failStep);
				if(level < game_failVal||(level-game_failVal)%game_failStep!=0){
					return;
				}
			}
		}

		Log.e(TAG,"1showInterstitial----"+ interstitialName);
		// When no interstitial is loaded, the call is dropped rather than queued.
		if (!SdkManager.isInterstitialReady()) {
			Log.e(TAG,"no  1showInterstitial----"+interstitialName);
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkManager.showInterstitial(interstitialName, new InterstitialCallback() {
					@Override
					public void onAdShow() {
						Log.e(TAG, "interstitial onAdShow");
					}

					@Override
					public void onAdClicked() {
						// A click clears isShowInterstitial, so the next eligible resume only
						// re-arms it instead of showing another ad.
						isShowInterstitial=false;
						Log.e(TAG, "interstitial onAdClicked");
					}

					@Override
					public void onAdClosed() {
						Log.e(TAG, "interstitial onADClosed");
					}

					@Override
					public void onFail(String err) {
						Log.e(TAG, "Interstitial onFail:" + err);
					}
				});
			}
		});
	}

	/**
	 * 显示激励视频
	 * @param videoName
	 */
	public void showRewardVideo (final String videoName)
	{
		if(ISDEBUG){
			// With ISDEBUG set, the reward is granted at once without any ad.
			VideoCallBack("onReward");
			return;
		}
		Log.e(TAG,"showRewardVideo----"+videoName);

		// Cleared before the readiness check, so an onFail from this showing is reported unless
		// onReward comes first.
		isGetReward=false;
		// 没有广告
		if (!SdkManager.isRewardVideoReady()) {
			Log.e(TAG,"no  showRewardVideo----" + videoName);
			// When no ad is loaded, Unity gets "onVideoError" at once and isWatchAD stays false.
			VideoCallBack("onVideoError");
			return;
		}
		// Set before the ad shows, so onResume neither shows nor re-arms an interstitial until a
		// close or error handler clears isWatchAD.
		isShowInterstitial=false;
		isWatchAD=true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkManager.showRewardVideo(videoName, new RewardVideoCallback() {
					@Override
					public void onAdShow() {
						Log.e(TAG, "reward onAdShow");
					}

					@Override
					public void onAdClose() {
						Log.e(TAG, "reward onAdClose");
						// isWatchAD is cleared on the UI thread after a 10 ms delay, so an
						// onResume that runs first still sees it set.
						new Thread() {
							public void run() {
								try {
									Thread.sleep(10);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											isWatchAD = false;
										}
									});

								} catch (InterruptedException e) {

								}
							}
						}.start();
					}

					@Override
					public void onVideoComplete() {
						Log.e(TAG, "reward onVideoComplete");
					}

					@Override
					public void onVideoError(int errCode, String err) {
						Log.e(TAG, "reward onVideoError:" + err);
						// Unity receives "onVideoError", and isWatchAD is reset the same delayed
						// way as in onAdClose.
						VideoCallBack("onVideoError");
						new Thread() {
							public void run() {
								try {
									Thread.sleep(10);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											isWatchAD = false;
										}
									});

								} catch (InterruptedException e) {

								}
							}
						}.start();
					}

					@Override
					public void onReward(String sdkname, String adId, int reward_type) {
						// 用户获得奖励，请发放激励
						Log.e(TAG, "reward onReward");
						// The reward goes to Unity before isGetReward is set.
						VideoCallBack("onReward");
						isGetReward=true;
					}

					@Override
					public void onAdClick() {
						Log.e(TAG, "reward onAdClick");
					}

					@Override
					public void onFail(String err) {
						// Reported to Unity as "onFail" only if no reward was granted during this
						// showing.
						if(!isGetReward) {
							Log.e(TAG, "onFail:" + err);
							VideoCallBack("onFail");
						}
					}
				});
			};
		});
	}

	/**
	 * Shows the "msg" message ad with empty callbacks. Unlike the other show methods, it ignores
	 * ISDEBUG and runs on the caller's thread.
	 */
	public void showMessage() {
		System.out.println("show message");
		SdkManager.showMessageAdWithDP("msg", new MessageCallback() {
			@Override
			public void onAdShow() {

			}
			@Override
			public void onAdClosed() {

			}
			@Override
			public void onAdClicked() {

			}
			@Override
			public void onFail(String err) {

			}
		},0,0);
	}

	public void exitGame() {
		Log.d(TAG, "GameSdk反射退出逻辑2222");
		if (!ISDEBUG) {
			// Play time from SdkManager is reported before the process ends.
			Tracking.setAppDuration(SdkManager.getGameDuration());
		}
		finish();
		// System.exit ends the process right after finish, so onDestroy may not run.
		System.exit(0);
	}

	public void umEvent(String eventid,String labelStr){
		// An empty label sends the event without a label. labelStr must not be null, because
		// equals is called on it.
		if(labelStr.equals("")) {
			Log.d(TAG, "umEvent111---"+eventid+ "----" + labelStr);
			MobclickAgent.onEvent(this, eventid);
		}else{
			Log.d(TAG, "umEvent222---"+eventid+ "----" + labelStr);
			MobclickAgent.onEvent(this, eventid,labelStr);
		}
	}

	public void AndroidCallUnity(final String method, final String param) {
		// Delivers param to the method named by method on the Unity object "SDK".
		UnityPlayer.UnitySendMessage("SDK", method, param);
	}


	public void VideoCallBack ( final String param) {
		// Every reward outcome reaches Unity here as "onReward", "onVideoError" or "onFail".
		UnityPlayer.UnitySendMessage("SDK", "VideoCallBack", param);
	}



}
