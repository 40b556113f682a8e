package com.pridavel.game.tdjzyqr;

/**
 * Single shared instance, ins, holding public mutable string settings such as channel, app ids and
 * keys that other classes read.
 */
public class GameMgr {
    public static GameMgr ins = new GameMgr();
    public String channel = "cjs";
    public String reyunKey = "YOUR_REYUN_KEY";
    public String toutiaoAppId = "YOUR_TOUTIAO_APP_ID";

    public String appid = "YOUR_AD_APP_ID";
    public String umengKey = "YOUR_UMENG_KEY";
    public String SpAppid = "YOUR_SP_APP_ID";
    public String SpPlacementId = "YOUR_SP_PLACEMENT_ID";
}
