/*
 * Requests wallet data through WalletHandle: the wallet summary, linked accounts, a cash
 * withdrawal, a page of bills and one bill's status. Each call passes buildCallback a request
 * code, plus a response class whenever a typed reply is expected.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.AccountRelationListInfo;
import com.meltavel.cityleader.bean.BillListInfo;
import com.meltavel.cityleader.bean.BillsCheckStatus;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WalletInfo;
import com.meltavel.cityleader.bean.enums.BillType;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.http.WalletHandle;

public class WalletPresenter extends BasePresenter {

    public WalletPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    public void getWalletInfo() {
        WalletHandle.getWalletInfo(buildCallback(WalletInfo.class, 130001));
    }

    public void getAccountRelationInfo() {
        WalletHandle.getAccountRelationInfo(buildCallback(AccountRelationListInfo.class, 40107));
    }

    public void applyCash(int cash, RelationAccountType type) {
        // Only a request code is given, so no response class is named for the withdrawal reply;
        // type is the same RelationAccountType used when binding accounts.
        WalletHandle.applyCash(cash, type, buildCallback(40108));
    }

    public void getBillsPage(PageInfo pageInfo, int year, int month, BillType type) {
        // year, month and type go to WalletHandle unchanged, alongside the paging data in
        // pageInfo.
        WalletHandle.getBillsPage(pageInfo, year, month, type, buildCallback(BillListInfo .class, 40109));
    }

    public void getBillsStatus(long billsId) {
        // billsId is a long, so ids beyond the int range pass through intact.
        WalletHandle.getBillsStatus(billsId, buildCallback(BillsCheckStatus.class, 40111));
    }


}
