/*
 * Adds a typed data payload to the common response fields; T is the generic type the caller
 * declares.
 */
package business.com.lib_base.base;

/**
 * 带数据的接口返回：{"code":"0","msg":"...","data":{...}}
 */
public class Feed<T> extends BaseFeed {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
