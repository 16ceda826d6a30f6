// Stand-in for the game SDK framework's channel base class, which the host loads and calls.
// The framework's own share of exit and of the forwarded results is not rebuilt: those are empty.
package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.HashMap;

public abstract class Channel {
    public abstract void initChannel(String s);
    public abstract void init(Activity context, HashMap<String, Object> initInfo, ChannelCallBackListener callBackListener);
    public abstract void login(Activity context, HashMap<String, Object> params, ChannelCallBackListener callback);
    public abstract void pay(Activity context, String product, ChannelCallBackListener callback);
    public abstract void logout(Activity context, ChannelCallBackListener callBackListener);
    public abstract boolean isNeedUploadRealNameInfo();
    public abstract void reportRoleInfo(Activity context, String roleInfo, ChannelCallBackListener callBackListener);
    public abstract String getSdkPlatform(Activity context);

    public void exit(Activity context, int keyCode, KeyEvent event) {
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    }
}
