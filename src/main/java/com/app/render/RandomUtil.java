package com.app.render;

import java.util.Random;

/**
 * 随机值产生
 */
public final class RandomUtil {
	static Random rng = new Random();

	/**
	 * 产生[0,i)的随机数
	 * 
	 * @param i
	 * @return 返回大于等于0且小于i的随机数
	 */
	public static final int nextBelow(int i) {
		// The shift clears the sign bit, so the remainder is never negative. i must be positive,
		// and 0 throws ArithmeticException.
		return (rng.nextInt() >>> 1) % i;
	}

	/**
	 * 产生[较小值,较大值)的随机数，两值相等时返回该值
	 * 
	 * @param a
	 * @param b
	 * @return 返回a与b之间的随机数
	 */
	public static final int nextInRange(int a, int b) {
		int res;
		if (a == b) {
			res = a;
		} else {
			// After the swap a is the larger value, so the result lies in [smaller, larger). For
			// example, (3,7) gives 3 to 6.
			if (a <= b) {
				int e = a;
				a = b;
				b = e;
			}
			res = ((rng.nextInt() >>> 1) % (a - b)) + b;
		}
		return res;
	}

	/**
	 * 取数组中的随机值
	 * 
	 * @param ai
	 * @return 数组中的随机值
	 */
	public static final int pick(int[] ai) {
		return ai[(rng.nextInt() >>> 1) % ai.length];
	}

	public static final int pick(short[] ai) {
		return ai[(rng.nextInt() >>> 1) % ai.length];
	}
}
