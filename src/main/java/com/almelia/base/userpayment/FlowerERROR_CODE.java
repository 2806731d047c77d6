/*
 * Shared client-side failure states: -1001 when the payment server can't be reached, -2xxx for
 * billing steps. ApiRequest uses -1001 after its last network try, and the tests expect -2005 for
 * an unsold product and -2001 for a failed billing query.
 */
package com.almelia.base.userpayment;

public class FlowerERROR_CODE {
    /**
     * Each constant is one shared instance with public fields, so take a variant through
     * flowerwithMsg rather than setting msg.
     */
    public static final FlowerState flowerCLIENT_REQUEST_FAIL = new FlowerState(-1001, "request failed");
    public static final FlowerState flowerCLIENT_GOOGLE_QUERY_FAIL = new FlowerState(-2001, "query failed");
    public static final FlowerState flowerCLIENT_GOOGLE_PAY_RESPONSE_NOTOK = new FlowerState(-2002, "response not ok");
    public static final FlowerState flowerCLIENT_GOOGLE_PAY_NOT_CONNECT = new FlowerState(-2003, "not connected");
    public static final FlowerState flowerCLIENT_GOOGLE_PAY_BUY_FAIL = new FlowerState(-2004, "buy failed");
    public static final FlowerState flowerCLIENT_GOOGLE_PAY_SKU_NOT_FOUND = new FlowerState(-2005, "sku not found");
}
