/*
 * Holds the code and message that every response carries, and Gson fills the fields by name. code
 * is text, so compare it with equals, as ApiCallBack does.
 */
package business.com.lib_base.base;

/**
 * 接口返回的公共部分：{"code":"0","msg":"..."}，code 为 "0" 表示成功。
 */
public class BaseFeed {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
