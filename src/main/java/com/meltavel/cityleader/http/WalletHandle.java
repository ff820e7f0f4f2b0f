/*
 * Wallet requests built on the inherited postToServer. Wallet info and account relations are
 * fetched with needEncrypt() and no body. A cash-out request is built from an amount and a
 * relation account type. Paged bill history and bill status queries are sent as HashMap<String,
 * Object> bodies.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.enums.BillType;
import com.meltavel.cityleader.bean.enums.RelationAccountType;

import java.util.HashMap;

/**
 * 钱包接口
 */
public class WalletHandle extends BaseHandle {

    /**
     * 获取当前用户的钱包信息
     *
     * @param callBack
     */
    public static void getWalletInfo(DecryptCallback callBack) {
        needEncrypt();
        postToServer(callBack, 2);
    }

    /**
     * 获取账号的对应关系
     *
     * @param callBack
     */
    public static void getAccountRelationInfo(DecryptCallback callBack) {
        needEncrypt();
        postToServer(callBack);
    }

    /**
     * 提现申请
     *
     * @param money             提现金额
     * @param relationAccountType 关联账号类型
     * @param callBack
     */
    public static void applyCash(int money, RelationAccountType relationAccountType, DecryptCallback callBack) {
        // money is an int that is boxed into the map. The type is sent as its name string, so a
        // null type throws NullPointerException at .name.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("money", money);
        hashMap.put("relationAccountType", relationAccountType.name);
        needEncrypt();
        postToServer(hashMap, callBack);
    }

    /***
     * 收支明细记录
     * @param pageInfo
     * @param billType
     * @param year
     * @param month
     * @param callBack
     */
    public static void getBillsPage(PageInfo pageInfo, int year, int month, BillType billType, DecryptCallback callBack) {
        // Starts from the page map and adds year and month to it as boxed Integers, so the paging
        // fields and the period travel in a single body.
        HashMap<String, Object> map= pageInfo.toMap();
        map.put("year",year);
        map.put("month",month);
        // A null billType still writes the key, with a null value, since HashMap allows that; so
        // billType is always present in the map, holding either the enum's name or null.
        if(billType!=null){
            map.put("billType",billType.name);
        }else
            map.put("billType",null);
        postToServer(map,callBack);

    }

    /**
     * 查询账单的状态
     * @param id
     * @param callBack
     */
    public static void getBillsStatus(long id,DecryptCallback callBack){
        HashMap<String, Object> map= new HashMap<>();
        // The long id is boxed into the map under the key id; no encryption call is made.
        map.put("id", id);
        postToServer(map,callBack);
    }
}
