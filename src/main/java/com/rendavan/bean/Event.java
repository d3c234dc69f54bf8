package com.rendavan.bean;

/**
 * EventBus message between screens. type: 1 close the home screens (logout), 2 city changed,
 * 3 address picked (mRegionArrayBean), 4 default address to reload, 5 address saved,
 * 6 face photo taken (object is the Bitmap).
 */
public class Event {
    public int type;
    public Object object;
    public GetAppointmentAddressBean.RegionArrayBean mRegionArrayBean;

    public Event(int type) {
        this.type = type;
    }

    public Event(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public Event(int type, GetAppointmentAddressBean.RegionArrayBean regionArrayBean) {
        this.type = type;
        this.mRegionArrayBean = regionArrayBean;
    }
}
