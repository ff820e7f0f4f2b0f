/*
 * Serializable wrapper that holds the list of related accounts.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class AccountRelationListInfo extends BaseModel {
    public List<AccountRelationInfo> list;
}
