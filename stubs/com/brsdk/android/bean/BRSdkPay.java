// Stand-in for the channel SDK's payment request; Gson shows it.
package com.brsdk.android.bean;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class BRSdkPay {
    private String extInfo, productId, productName, productDesc, productCount, productPrice,
            currencyName, exchangeRate, roleId, roleName, serverId, serverName;
}
