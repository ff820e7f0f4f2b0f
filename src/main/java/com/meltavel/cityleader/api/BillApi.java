/*
 * Builds bill requests: a summary, the full list, amounts per relation account, monthly pages and
 * a single line by id. Each request is posted through BaseApi's postToServer with a
 * DecryptCallback. Only the first three methods call needEncrypt first.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.enums.BillType;
import com.meltavel.cityleader.bean.enums.RelationAccountType;

import java.util.HashMap;

public class BillApi extends BaseApi {
    public static void loadBillSummary(DecryptCallback callBack) {
        needEncrypt();
        postToServer(callBack, 2);
    }

    public static void loadBills(DecryptCallback callBack) {
        needEncrypt();
        postToServer(callBack);
    }

    public static void loadMoneyByRelation(int money, RelationAccountType type, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("money", money);
        // type must be non-null because its name is read, and money is boxed to Integer.
        map.put("relationAccountType", type.name);

        needEncrypt();

        postToServer(map, callBack, 2);
    }

    public static void loadBillsByMonth(PageInfo pageInfo, int year, int month, BillType type, DecryptCallback callBack) {
        // Paging keys come from pageInfo.toMap(), and year and month are added to that same map,
        // replacing any keys of the same name.
        HashMap<String, Object> map = pageInfo.toMap();
        map.put("year", year);
        map.put("month", month);

        // A null type still writes the billType key with a null value, so the body always has
        // billType. loadOrders in ServiceApi2 instead leaves out filters that are null.
        if (type != null) {
            map.put("billType", type.name);
        } else {
            map.put("billType", null);
        }

        postToServer(map, callBack, 2);
    }

    /**
     * Posts the id of the withdrawal whose status is wanted.
     */
    public static void loadAllBills(long billLineId, DecryptCallback callBack){
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", billLineId);
        // This call uses the two-argument form with no trailing 2 and makes no needEncrypt call.
        postToServer(map,callBack);
    }
}
