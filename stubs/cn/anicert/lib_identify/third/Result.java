// Stand-in for the CTID identity SDK's Result (cn.anicert.lib_identify.third): a call's code (0 = success),
// message and value.
package cn.anicert.lib_identify.third;

public class Result<T> {
    public int code;
    public String msg;
    public T value;

    public Result(int code, String msg, T value) {
        this.code = code;
        this.msg = msg;
        this.value = value;
    }
}
