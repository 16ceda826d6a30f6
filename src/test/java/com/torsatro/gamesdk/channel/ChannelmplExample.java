/*
 * Drives Channelmpl on a Robolectric activity with a JDK dynamic proxy as the game's callback, so
 * every answer the channel sends back is printed as a method name plus JSON arguments instead of
 * being checked. Nothing is asserted; the run passes as long as no call throws. The role and
 * product JSON come from the system properties role and product.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/** Plays the host's part: creates the channel and calls each job in turn; exit ends the process. */
@RunWith(RobolectricTestRunner.class)
public class ChannelmplExample {
    private static void print(String name, Object value) {
        // For proxy callbacks the value is the Object[] of arguments, so onInitResult(true) prints
        // as game <- onInitResult [true], while onLogout, which has no arguments, gets null from
        // the proxy and prints null.
        System.out.println("game <- " + name + " " + GsonUtils.toJson(value));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelCallBackListener game = (ChannelCallBackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChannelCallBackListener.class}, (proxy, method, args) -> {
                    print(method.getName(), args);
                    // Every ChannelCallBackListener method returns void, so null is the only
                    // return the proxy needs to give.
                    return null;
                });
        Channelmpl channel = new Channelmpl();
        channel.init(activity, new HashMap<>(), game);
        channel.login(activity, new HashMap<>(), game);
        // System.getProperty gives null when the property is not set, so without -Drole the
        // channel receives a null role string.
        channel.reportRoleInfo(activity, System.getProperty("role"), game);
        channel.pay(activity, System.getProperty("product"), game);
        channel.onActivityResult(activity, 1, Activity.RESULT_OK, new Intent("example"));
        channel.onRequestPermissionsResult(activity, 2, new String[]{"android.permission.CAMERA"}, new int[]{0});
        print("getSdkPlatform", channel.getSdkPlatform(activity));
        print("isNeedUploadRealNameInfo", channel.isNeedUploadRealNameInfo());
        channel.logout(activity, game);
        // Exit goes last: once it ends the process nothing after it would run.
        channel.exit(activity, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
