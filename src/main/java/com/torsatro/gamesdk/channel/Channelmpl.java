/*
 * Connects the generic Channel contract to BRSdkApi. init registers one event listener and starts
 * the protocol step. Every later request (login, pay, role report, logout, exit) is a call that
 * returns at once, and its outcome arrives later in that listener. The listener turns each
 * BRSdkState into a call on the ChannelCallBackListener saved by init, so init must run before any
 * other request. Order and role data arrive as JSON strings and are copied field by field onto
 * BRSdkPay and BRSdkRole.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class Channelmpl extends Channel {
    private final String TAG="梦幻星河";

    /**
     * Set only by init and read by every listener callback. Results of login, pay, logout and role
     * reports are delivered here, not to the listener passed into those methods.
     */
    private ChannelCallBackListener mChannelCallBackListener;

    @Override
    public void initChannel(String s) {

    }

    @Override
    public void init(final Activity context, HashMap<String, Object> initInfo, final ChannelCallBackListener callBackListener) {
        mChannelCallBackListener=callBackListener;
        Log.d(TAG, "init: ");
        // The listener is registered before onProtocol is called below, so the protocol outcome
        // reaches onProtocolEnd.
        BRSdkApi.getInstance().setEventListener(new BREventListener() {


            @Override
            public void onProtocolEnd(BRSdkState brSdkState) {
                // Initialization is chained: only a successful protocol step calls onInit, whose
                // result then arrives in onInitFinished. Any other code finishes the activity and
                // ends the process.
                if(BRSdkState.Code.success==brSdkState.getCode()){
                    BRSdkApi.getInstance().onInit();
                }else{
                    context.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onInitFinished(BRSdkState state) {
                if(state.getCode()== BRSdkState.Code.success){
                    Log.d(TAG, "init success");
                    mChannelCallBackListener.onInitResult(true);
                }else {
                    Log.d(TAG, "init error: "+state.getMsg());
                    mChannelCallBackListener.onInitResult(false);
                }
            }

            @Override
            public void onLoginFinished(BRSdkState state, BRSdkUser brSdkUser) {
                if(state.getCode()== BRSdkState.Code.success){
                    Log.d(TAG, "login success");
                    // The user data is serialized to JSON and passed as the last LoginResult
                    // argument. The "type" and "value" entries are the same fixed strings for
                    // every successful login; only uid and token come from the SDK.
                    Map<String, Object> userInfo = new HashMap<>();
                    userInfo.put("uid", brSdkUser.getUid());
                    userInfo.put("token", brSdkUser.getToken());
                    userInfo.put("type", "1");
                    userInfo.put("value", "18");
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS,"","", GsonUtils.toJson(userInfo)));
                }else {
                    Log.d(TAG, "login error: "+state.getMsg());
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
                }
            }

            @Override
            public void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay) {
                // Cancel and every other non-success code are both reported as FAILED, so the
                // channel listener sees the same result either way; only the log line carries the
                // SDK message.
                if(brSdkState.getCode()== BRSdkState.Code.success){
                    Log.d(TAG, "pay success");
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.SUCCESS));
                }else if(brSdkState.getCode()== BRSdkState.Code.cancel){
                    Log.d(TAG, "pay error: "+brSdkState.getMsg());
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED));
                }else {
                    Log.d(TAG, "pay error: "+brSdkState.getMsg());
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED));
                }

            }

            @Override
            public void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole) {
                if(brSdkState.getCode()== BRSdkState.Code.success){
                    Log.d(TAG, "roleUpdare success");
                    mChannelCallBackListener.onReportRoleResult(true);
                }else {
                    Log.d(TAG, "roleUpdare error: "+brSdkState.getMsg());
                    mChannelCallBackListener.onReportRoleResult(false);
                }
            }
            @Override
            public void onLogoutFinished(BRSdkState state) {
                // A failed logout is only logged; onLogout is called only for a success code.
                if(state.getCode()== BRSdkState.Code.success){
                    Log.d(TAG, "onLogoutFinished");
                    mChannelCallBackListener.onLogout();
                }else {
                    Log.d(TAG, "onLogoutFinished error: "+state.getMsg());
                }
            }

            @Override
            public void onExitFinished(BRSdkState state) {
                // A success code finishes the activity and ends the process; a cancel code leaves
                // the game running.
                if(state.getCode()== BRSdkState.Code.success){
                    context.finish();
                    System.exit(0);
                }else if(state.getCode()== BRSdkState.Code.cancel){

                }

            }
        });
        // Starts the chain handled in onProtocolEnd; the init result reaches the channel listener
        // later through onInitFinished.
        BRSdkApi.getInstance().onProtocol();
    }

    @Override
    public void login(Activity context, HashMap<String, Object> params, ChannelCallBackListener callback) {
        Log.d(TAG, "login: ");
        // The login result comes back through onLoginFinished to the listener saved in init.
        BRSdkApi.getInstance().onLogin();
    }

    @Override
    public void pay(Activity context, String product, ChannelCallBackListener callback) {
        Log.d(TAG, "pay: ");
        // product must be JSON whose keys match OrderJsonBean; malformed JSON makes Gson throw
        // JsonSyntaxException.
        OrderJsonBean orderJsonBean = new Gson().fromJson(product, OrderJsonBean.class);
        BRSdkPay sdkPay = new BRSdkPay();
        // Each order field is copied across unchanged, with no checks or conversion, so values
        // must already be in the form BRSdkPay expects.
        sdkPay
                .setExtInfo(orderJsonBean.getExtInfo())
                .setProductId(orderJsonBean.getProductId())
                .setProductName(orderJsonBean.getProductName())
                .setProductDesc(orderJsonBean.getProductDesc())
                .setProductCount(orderJsonBean.getProductCount())
                .setProductPrice(orderJsonBean.getProductPrice())
                .setCurrencyName(orderJsonBean.getCurrencyName())
                .setExchangeRate(orderJsonBean.getExchangeRate())
                .setRoleId(orderJsonBean.getRoleId())
                .setRoleName(orderJsonBean.getRoleName())
                .setServerId(orderJsonBean.getServerId())
                .setServerName(orderJsonBean.getServerName());

        // Returns at once; success or failure arrives in onPayFinished.
        BRSdkApi.getInstance().onPay(sdkPay);
    }

    @Override
    public void logout(Activity context, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "logout: ");
        // The outcome arrives in onLogoutFinished, which notifies the channel listener only on
        // success.
        BRSdkApi.getInstance().onLogout();
    }

    @Override
    public boolean isNeedUploadRealNameInfo() {
        return false;
    }

    @Override
    public void reportRoleInfo(Activity context, String roleInfo, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "reportRoleInfo: ");
        // roleInfo must be JSON whose keys match RoleInfoJsonBean.
        RoleInfoJsonBean roleInfoJsonBean = new Gson().fromJson(roleInfo, RoleInfoJsonBean.class);
        // Gender starts as male, so any value other than "0", "1" or "2" is sent as male.
        // TextUtils.equals accepts null, so a missing gender also ends up male.
        BRSdkRole.Gender gender = BRSdkRole.Gender.male;
        if(TextUtils.equals("0",roleInfoJsonBean.getGender())){
            gender = BRSdkRole.Gender.unknown;
        }else if(TextUtils.equals("1",roleInfoJsonBean.getGender())){
            gender = BRSdkRole.Gender.male;
        }else if(TextUtils.equals("2",roleInfoJsonBean.getGender())){
            gender = BRSdkRole.Gender.female;
        }
        // create is the fallback for any unmatched string. Prefixing "" turns a null event into
        // the string "null", which matches no case and keeps create, where a switch on a null
        // String would throw NullPointerException.
        BRSdkRole.Event event = BRSdkRole.Event.create;
        switch (""+roleInfoJsonBean.getRoleEvent()){
            case "unknown":
                event = BRSdkRole.Event.unknown;
                break;
            case "online":
                event = BRSdkRole.Event.online;
                break;
            case "create":
                event = BRSdkRole.Event.create;
                break;
            case "levelUp":
                event = BRSdkRole.Event.levelUp;
                break;
            case "toParty":
                event = BRSdkRole.Event.toParty;
                break;
            case "offline":
                event = BRSdkRole.Event.offline;
                break;
            case "other":
                event = BRSdkRole.Event.other;
                break;
        }
        BRSdkRole sdkRole = new BRSdkRole();
        sdkRole
                .setRoleId(roleInfoJsonBean.getRoleId())
                .setRoleName(roleInfoJsonBean.getRoleName())
                .setRoleLevel(roleInfoJsonBean.getRoleLevel())
                .setServerId(roleInfoJsonBean.getServerId())
                .setServerName(roleInfoJsonBean.getServerName())
                .setBalance(roleInfoJsonBean.getBalance())
                .setCreateTime(roleInfoJsonBean.getCreateTime())
                .setPartyId(roleInfoJsonBean.getPartyId())
                .setPartyName(roleInfoJsonBean.getPartyName())
                .setVipLevel(roleInfoJsonBean.getVipLevel())
                .setRolePower(roleInfoJsonBean.getRolePower())
                .setRoleEvent(event)
                .setReincarnation(roleInfoJsonBean.getReincarnation())
                .setProfession(roleInfoJsonBean.getProfession())
                .setGender(gender);

        // The result is reported as a boolean through onUpRoleFinished.
        BRSdkApi.getInstance().onUpRole(sdkRole);
    }

    @Override
    public void exit(Activity context, int keyCode, KeyEvent event) {
        // The base exit runs before the SDK exit call. The process ends only when onExitFinished
        // later receives a success code.
        super.exit(context, keyCode, event);
        Log.d(TAG, "exit: ");
        BRSdkApi.getInstance().onExit();
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        // Forwards every activity result the host receives, after the base class has handled it.
        BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        // Permission results are forwarded the same way, after the base class sees them.
        BRSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getSdkPlatform(Activity context) {
        // The same platform string is returned regardless of the activity passed in.
        return "mhxh";
    }
}
