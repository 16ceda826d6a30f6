// Stand-in for the game SDK framework's callback, through which a channel answers the game.
package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface ChannelCallBackListener {
    void onInitResult(boolean success);
    void onLoginResult(LoginResult result);
    void onPayResult(PayResult result);
    void onReportRoleResult(boolean success);
    void onLogout();
}
