/*
 * Holds the data for creating a group order as private fields behind getters and setters, with no
 * validation or derived values. Lists and the nested address bean are stored and returned by
 * reference, so a caller that edits the list from getFillIns or getDateTime changes this object
 * too. Price is kept twice, as price and priceStr, and nothing here keeps the two in step.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

import java.util.List;

public class CreateGroupOrderInfo extends BaseModel {

    private String groupOrderHexId;
    private String travelHexId;
    private String groupHexId;
    private String lineName;
    private String displayImg;
    /**
     * Declared as Object, so any value fits; readers must check its runtime type before casting.
     */
    private Object address;
    /**
     * Set independently of priceStr; neither setter updates the other, so a caller changing one
     * must change both.
     */
    private int price;
    private String priceStr;
    private String settingTimeType;
    /**
     * A string, not a boolean, so whatever text is set passes through unchecked.
     */
    private String onShelf;
    /**
     * Read through isCreate; false until set.
     */
    private boolean create;
    private MyAddressBean myAddress;
    private List<OrderFillInInfo> fillIns;
    /**
     * Kept as raw strings with no parsing or ordering applied.
     */
    private List<String> dateTime;

    public String getGroupOrderHexId() {
        return groupOrderHexId;
    }

    public void setGroupOrderHexId(String groupOrderHexId) {
        this.groupOrderHexId = groupOrderHexId;
    }

    public String getTravelHexId() {
        return travelHexId;
    }

    public void setTravelHexId(String travelHexId) {
        this.travelHexId = travelHexId;
    }

    public String getGroupHexId() {
        return groupHexId;
    }

    public void setGroupHexId(String groupHexId) {
        this.groupHexId = groupHexId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDisplayImg() {
        return displayImg;
    }

    public void setDisplayImg(String displayImg) {
        this.displayImg = displayImg;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getSettingTimeType() {
        return settingTimeType;
    }

    public void setSettingTimeType(String settingTimeType) {
        this.settingTimeType = settingTimeType;
    }

    public String getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(String onShelf) {
        this.onShelf = onShelf;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public MyAddressBean getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(MyAddressBean myAddress) {
        this.myAddress = myAddress;
    }

    public List<OrderFillInInfo> getFillIns() {
        return fillIns;
    }

    public void setFillIns(List<OrderFillInInfo> fillIns) {
        this.fillIns = fillIns;
    }

    public List<String> getDateTime() {
        return dateTime;
    }

    public void setDateTime(List<String> dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Same shape as CreateOrderInfo.MyAddressBean but a separate class, so an instance of one
     * cannot be assigned to a field of the other.
     */
    public static class MyAddressBean {

        private String userName;
        private String userPhone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
