// Stand-in for the game SDK framework's login result.
package com.torsatro.qcfx.common.result;

public class LoginResult {
    public enum Type {SUCCESS, FAILED}

    private final Type type;
    private String uid, token, extra;

    public LoginResult(Type type) {
        this.type = type;
    }

    public LoginResult(Type type, String uid, String token, String extra) {
        this(type);
        this.uid = uid;
        this.token = token;
        this.extra = extra;
    }
}
