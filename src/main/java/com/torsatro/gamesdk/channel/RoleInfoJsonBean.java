/*
 * Read-only holder for fifteen role strings, gender and roleEvent as raw text; Lombok adds getters
 * but no setters.
 */
package com.torsatro.gamesdk.channel;

import lombok.Getter;

/** The role JSON that the game hands to reportRoleInfo. */
@Getter
public class RoleInfoJsonBean {
    private String roleId, roleName, roleLevel, serverId, serverName, balance, createTime, partyId,
            partyName, vipLevel, rolePower, roleEvent, reincarnation, profession, gender;
}
