// Stand-in for the channel SDK's result state: a code and a message.
package com.brsdk.android.bean;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BRSdkState {
    public enum Code {success, cancel, failure}

    private final Code code;
    private final String msg;
}
