package app.helper;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * 简单的唯一索引生成器（模数循环 + 线性探测）
 * <p>
 * 1. 初始值按 base + offset + step * offset 计算。
 * 2. 持久化随机基数 base 与 step，重启后保持不变。
 * 3. 通过 modulus（索引空间容量）限制索引范围。
 * 4. 冲突处理：线性探测寻找下一个未使用的槽位。
 * <p>
 * 使用方式（示例）：
 * UniqueIndexer.initialize();
 * UniqueIndexer.setModulus(1000); // 设定索引范围 [0,999]
 * int idx0 = UniqueIndexer.nextIndex(0);
 * int idx1 = UniqueIndexer.nextIndex(1);
 * 注意：所有槽位都已使用时 nextIndex 不会返回；非线程安全。
 */
public class UniqueIndexer {

    /**
     * 已使用的索引集合（modulus 改变时会清空）
     */
    public Set<Integer> usedValues = new HashSet<>();

    /**
     * 单例实例
     */
    public static UniqueIndexer instance;

    /**
     * 基础随机值（参与首个索引基线计算）
     */
    public int base;

    /**
     * 步长随机值（参与扩散计算）
     */
    public int step;

    /**
     * 索引空间模数（用于限制最终索引范围）
     */
    public int modulus;

    /**
     * 构造（通常由 initialize 内部调用）
     *
     * @param base 基础随机值
     * @param step 步长随机值
     */
    public UniqueIndexer(int base, int step) {
        this.base = base;
        this.step = step;
    }

    /**
     * 加载或生成持久化的随机数对 [base, step]
     *
     * @return 长度为 2 的数组
     */
    public static int[] loadRandomPair() {
        int[] random = new int[2];
        String randomNumber = PrefStore.getInstance().getString("random_number");
        if (TextUtils.isEmpty(randomNumber)) {
            // Math.random() is in [0,1), so scaling by 9, adding 1 and truncating gives 1 to 9.
            int base = (int) (Math.random() * 9 + 1);
            int step = (int) (Math.random() * 9 + 1);
            random[0] = base;
            random[1] = step;
            // Stored as "base,step" so later launches read back the same pair and produce the same
            // indices.
            PrefStore.getInstance().putString("random_number", base + "," + step);
        } else {
            // Expects the stored form "base,step"; other content makes the split or the parse
            // throw.
            random[0] = Integer.valueOf(randomNumber.split(",")[0]);
            random[1] = Integer.valueOf(randomNumber.split(",")[1]);
        }
        return random;
    }

    /**
     * 初始化单例（每次调用都会创建新实例，已使用集合与模数随之重置）
     */
    public static void initialize() {
        int[] pair = loadRandomPair();
        instance = new UniqueIndexer(pair[0], pair[1]);
    }

    /**
     * 获取下一个唯一索引
     *
     * @param offset 偏移源
     * @return 唯一索引值（在 [0, modulus) 范围内）
     */
    public static int nextIndex(int offset) {
        // initialize must run first, because instance is null until then.
        return instance.nextUniqueValue(offset);
    }

    /**
     * 设置模数并重置已使用集合
     *
     * @param segCount 索引空间容量
     */
    public static void setModulus(int segCount) {
        instance.resetModulus(segCount);
    }

    /**
     * 核心生成逻辑：
     * 1. base + offset + step * offset 计算初始值
     * 2. 若与已使用值冲突，线性 +1 直到找到未使用值
     *
     * @param offset 偏移源
     * @return 唯一索引
     */
    public final int nextUniqueValue(int offset) {
        boolean probing = true;
        // Example: base 3, step 2, offset 4, modulus 10 gives 3+4+8 = 15, so index 5. If 5 is
        // taken, probing tries 16, giving 6.
        int i = base + offset + step * offset;
        while (probing) {
            // setModulus must have set a nonzero modulus; with 0 the remainder throws
            // ArithmeticException.
            if (usedValues.contains(i % modulus)) {
                // 冲突则向后探测
                i++;
            } else {
                usedValues.add(i % modulus);
                probing = false;
            }
        }
        return i % modulus;
    }

    /**
     * 重置模数并清空已使用索引集合
     *
     * @param modulus 新模数
     */
    public final void resetModulus(int modulus) {
        usedValues.clear();
        this.modulus = modulus;
    }

    /**
     * 返回 [min, max] 闭区间内的一个伪随机数（先取 nextInt(max) 再取模，分布并非完全均匀）。
     *
     * @param min 最小值（含）
     * @param max 最大值
     * @return 随机整数
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        // max must be positive for nextInt. Example with min 1 and max 10: nextInt gives 0 to 9,
        // the remainder by 10 leaves that unchanged, and the result is 1 to 10.
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
