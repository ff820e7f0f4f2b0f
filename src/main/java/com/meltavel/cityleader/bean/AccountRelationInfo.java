/*
 * One linked account, with its relation type, user name, bind flag, numeric id and phone.
 */
package com.meltavel.cityleader.bean;

public class AccountRelationInfo extends BaseModel{
        public String relationAccountType;//关联关系
        public String userName;//用户名称
        public boolean bind;//是否绑定账号
        public long accountId;//账户ID
        public String account;//手机号
}
