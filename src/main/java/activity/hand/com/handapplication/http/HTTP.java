/*
 * Request kinds that OkHttp2_6_2.okHttp dispatches on; GET, POST, FILE, OBJECT and JSON have
 * branches, and the rest fail.
 */
package activity.hand.com.handapplication.http;

public enum HTTP {

    GET,//请求方式
    POST,
    PUT,
    PATCH,
    HEAD,
    DELETE,
    OBJECT,//OBJECT请求
    JSON,
    FILE,
}
