/*
 * Read-only holder for twelve product strings, count and price as text too; Lombok adds only
 * getters.
 */
package com.torsatro.gamesdk.channel;

import lombok.Getter;

/** The product JSON that the game hands to pay. */
@Getter
public class OrderJsonBean {
    private String extInfo, productId, productName, productDesc, productCount, productPrice,
            currencyName, exchangeRate, roleId, roleName, serverId, serverName;
}
