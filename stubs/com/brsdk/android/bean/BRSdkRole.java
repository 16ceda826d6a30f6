// Stand-in for the channel SDK's role report; Gson shows it.
package com.brsdk.android.bean;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class BRSdkRole {
    public enum Gender {unknown, male, female}

    public enum Event {unknown, online, create, levelUp, toParty, offline, other}

    private String roleId, roleName, roleLevel, serverId, serverName, balance, createTime, partyId,
            partyName, vipLevel, rolePower, reincarnation, profession;
    private Event roleEvent;
    private Gender gender;
}
