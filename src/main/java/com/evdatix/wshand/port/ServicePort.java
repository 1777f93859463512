/*
 * Endpoint addresses, all built from one host prefix. Each query URL ends in "?" so callers append
 * parameters directly.
 */
package com.evdatix.wshand.port;

/**
 * 服务器接口地址。服务器地址取系统属性 wshand.host，默认本机 8080 端口（stubs/server.py）。
 */
public class ServicePort {
    /**
     * HOST must end with "/", because the paths below are joined to it without one.
     */
    private static final String HOST = System.getProperty("wshand.host", "http://127.0.0.1:8080/");
    //banner 列表
    public static final String GET_BANNER_LISTS = HOST + "api/banner/list?";
    //文章列表
    public static final String GET_ADE_LISTS = HOST + "api/article/list?";
    //广告曝光量
    public static final String GET_ADE_EXPOSURE = HOST + "api/ade/exposure?";
    //登录
    public static final String LOGIN = HOST + "api/user/login?";
    //操作说明
    public static final String GET_HELP_URL = HOST + "help.html";
}
