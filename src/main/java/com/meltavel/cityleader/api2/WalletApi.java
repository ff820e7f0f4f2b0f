/*
 * Forwards each wallet and bill query to a static BillApi call, adding a request from
 * BaseApi.newRequest bound to the listener given at construction. Most methods name a result class
 * so the response arrives typed; loadRelationCount uses the code-only overload. The codes 130001,
 * 40107, 130003, 40001 and 40111 are how the single listener tells the results apart.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.AccountRelationListInfo;
import com.meltavel.cityleader.bean.BillListInfo;
import com.meltavel.cityleader.bean.BillsCheckStatus;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WalletInfo;
import com.meltavel.cityleader.bean.enums.BillType;
import com.meltavel.cityleader.bean.enums.RelationAccountType;

public class WalletApi extends BaseApi {
    public WalletApi(IViewCallBack callback) {
        super(callback);
    }

    public void loadWallet() {
        com.meltavel.cityleader.api.BillApi.loadBillSummary(newRequest(WalletInfo.class, 130001));
    }

    public void loadAccountRelations() {
        com.meltavel.cityleader.api.BillApi.loadBills(newRequest(AccountRelationListInfo.class,40107));
    }

    public void loadRelationCount(int money, RelationAccountType relationAccountType) {
        com.meltavel.cityleader.api.BillApi.loadMoneyByRelation(money,relationAccountType,
                newRequest(130003));
    }

    /**
     * Year and month go through as plain ints beside the page and bill type; no range check
     * happens here.
     */
    public void loadBillList(PageInfo pageInfo, int timeYear, int timeMonth, BillType type) {
        com.meltavel.cityleader.api.BillApi.loadBillsByMonth(pageInfo,timeYear
                ,timeMonth,type,newRequest(BillListInfo.class,40001));
    }

    public void loadBillCheckStatus(long billsId) {
        com.meltavel.cityleader.api.BillApi.loadAllBills(billsId,
                newRequest(BillsCheckStatus.class,40111));
    }
}
