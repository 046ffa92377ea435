/*
 * Shared constants: a 15-second network time-out, site page addresses, an intent extra key and a
 * handler message code.
 */
package com.fenvovio.administrator.roadrescue995.Util;

public class NET {
    /**
     * Time-out of 15 seconds, in milliseconds.
     */
    public static final int TIME_OUT =15*1000;
    public static final String head ="http://www.site.example/";
    public static final String SHOUYE ="http://www.site.example/";
    public static final String TUPIAN ="http://www.site.example/html/tupianjijin/";
    public static final String WOMEN ="http://www.site.example/html/guanyuwomen/";
    public static final String WUCHANG ="http://www.site.example/html/gedijiushengyuan/";
    public static final String YOUCHANG ="http://www.site.example/html/fufeijiuyuan/";

    /**
     * 网络连接改变的时候传送的数据的key
     */
    public static final String INTENT_NET_KEY= "INTENT_NET_KEY";
    /**
     * Message code that ViewForWeb sends to its handler as an empty message when navigation heads
     * back to the home page.
     */
    public static final int hideback = 2018;
}
