// Stand-in for the channel SDK's logged-in user.
package com.brsdk.android.bean;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BRSdkUser {
    private final String uid, token;
}
