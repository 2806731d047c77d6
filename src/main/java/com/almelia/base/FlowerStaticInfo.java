package com.almelia.base;

// The game's static info, sent with every purchase to the payment server
public class FlowerStaticInfo {
    public String gameName;
    public String platform;
    public String pn;
    public String deviceid;
}
