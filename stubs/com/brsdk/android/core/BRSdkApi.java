// Stand-in for the channel's login and payment SDK, not a rebuild: each call is logged and answered
// at once through the listener. The player accepts the protocol and confirms exit, login gives a
// fresh guest user, and payment always answers unpaid.
package com.brsdk.android.core;

import android.content.Intent;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;
import com.google.gson.Gson;

import java.util.UUID;

public class BRSdkApi {
    private static final BRSdkApi INSTANCE = new BRSdkApi();
    private static final BRSdkState SUCCESS = new BRSdkState(BRSdkState.Code.success, "");

    private BREventListener listener;

    public static BRSdkApi getInstance() {
        return INSTANCE;
    }

    private static void log(String call, Object... received) {
        Log.d("BRSdkApi", call + " " + new Gson().toJson(received));
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void onProtocol() {
        log("onProtocol");
        listener.onProtocolEnd(SUCCESS);
    }

    public void onInit() {
        log("onInit");
        listener.onInitFinished(SUCCESS);
    }

    public void onLogin() {
        log("onLogin");
        listener.onLoginFinished(SUCCESS, new BRSdkUser("guest-" + UUID.randomUUID(), UUID.randomUUID().toString()));
    }

    public void onPay(BRSdkPay pay) {
        log("onPay", pay);
        listener.onPayFinished(new BRSdkState(BRSdkState.Code.failure, "unpaid"), pay);
    }

    public void onUpRole(BRSdkRole role) {
        log("onUpRole", role);
        listener.onUpRoleFinished(SUCCESS, role);
    }

    public void onLogout() {
        log("onLogout");
        listener.onLogoutFinished(SUCCESS);
    }

    public void onExit() {
        log("onExit");
        listener.onExitFinished(SUCCESS);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, String.valueOf(data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
