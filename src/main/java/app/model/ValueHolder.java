package app.model;

/**
 * 持有一个整数值
 */
public class ValueHolder {
    /**
     * Public and mutable, so any caller can overwrite value after construction.
     */
    public int value = 0;

    /**
     * 构造函数（参数未使用，值保持为 0）
     *
     * @param placeholder 未使用的参数
     */
    public ValueHolder(boolean placeholder) {
    }

    /**
     * 构造函数（指定初始值）
     *
     * @param initialValue 初始整数值
     */
    public ValueHolder(int initialValue) {
        value = initialValue;
    }

    /**
     * 获取当前值
     *
     * @return 当前整数值
     */
    public int getValue() {
        return value;
    }
}
