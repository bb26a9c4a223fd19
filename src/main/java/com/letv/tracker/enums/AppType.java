package com.letv.tracker.enums;

public enum AppType {

    LeShop("LeShop"),
    LetvUltimate("LetvUltimateed"),
    LePhoneDLNA("LePhoneDLNA"),
    Weibo("Weibo"),
    WPS("WPS"),
    WPSOffice("WPSOffice"),
    Letv("Letv"),
    LeShot("LeShot"),
    BaiduInput("BaiduInput"),
    LeSearch("LeSearch"),
    WoUnicom("UnicomWo"),
    WoStore("WoStore"),
    UnicomClient("UnicomClient"),
    Wo116114("Wo116114"),
    ZhuoMian("ZhuoMian"),

    ChaoJiZhiBo("ChaoJiZhiBo"),

    WhatsLIVE("WhatsLIVE"),

    LEHAI("LEHAI"),
    LeTing("LeTing"),
    Ralreren("Ralreren");

    /**
     * Id string for the app; it can differ from the constant's name, as WoUnicom carries
     * "UnicomWo".
     */
    private String appId;


    private AppType(String appId) {
        this.appId = appId;
    }


    public String getAppId() {
        return appId;
    }




    /**
     * Scans every constant and compares the id strings, not the constant names, so "UnicomWo"
     * gives true but "WoUnicom" gives false. A null id gives false because every constant's id is
     * non-null.
     */
    public static boolean isExsited(String id){
        for(AppType at : AppType.values()){
            if(at.getAppId().equals(id)){
                return true;
            }
        }
        return false;
    }



}
