/*
 * Hosts an ad on its own translucent screen. onCreate reads the "ad_type" extra and, 100 ms later,
 * asks the shared HuaweiAd held in JNIHelper to show a reward, interstitial or interstitial-video
 * ad against this activity.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import java.util.List;

public class ADActivity extends Activity {

	Activity _app;
	Handler _handler=null;
	public List<DefaultIntersetAd> defaultInterstitialAdList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_app = this;
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		final String type = getIntent().getStringExtra("ad_type");
		_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Matching is exact and case-sensitive, and any other type requests no ad.
				if (type.equals("reward")) {
					((HuaweiAd)JNIHelper.huaweiAd).showRewardVideoAdByLaya(_app);
				} else if (type.equals("insert")) {
					((HuaweiAd)JNIHelper.huaweiAd).showDefaultInterstitialAdByLaya(_app);
				} else if (type.equals("insertVideo")) {
					((HuaweiAd)JNIHelper.huaweiAd).showInterstitialVideoAdByLaya(_app);
				}
			}
		};
		// The show runs only after onCreate has returned, once the layout and the
		// translucent-status flag are already applied.
		_handler.sendEmptyMessageDelayed(0, 100);
	}

	//默认插屏广告 (插屏）
	public void showDefaultInterstitialAd(int index) {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "展示默认插屏: showDefaultInterstitialAd >>>> #index=" + index);
		// A null or empty list, or an index at or past its size, shows nothing.
		if (defaultInterstitialAdList != null && defaultInterstitialAdList.size() > 0) {
			if (index < defaultInterstitialAdList.size()) {
				defaultInterstitialAdList.get(index).showAd();
			}
		}
	}
}
