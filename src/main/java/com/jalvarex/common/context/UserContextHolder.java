/*
 * Keeps the current user's ID and name per thread in two separate ThreadLocals; each getter
 * returns null until its own setter runs on that thread, and the two values are set independently.
 */
package com.jalvarex.common.context;

/**
 * 用户上下文持有者
 */
public final class UserContextHolder {

    private static final ThreadLocal<Long> USER_ID_HOLDER = new ThreadLocal<>();
    private static final ThreadLocal<String> USER_NAME_HOLDER = new ThreadLocal<>();

    private UserContextHolder() {
    }

    /**
     * 设置用户ID
     */
    public static void setUserId(Long userId) {
        USER_ID_HOLDER.set(userId);
    }

    /**
     * 获取用户ID
     */
    public static Long getUserId() {
        return USER_ID_HOLDER.get();
    }

    /**
     * 设置用户名
     */
    public static void setUserName(String userName) {
        USER_NAME_HOLDER.set(userName);
    }

    /**
     * 获取用户名
     */
    public static String getUserName() {
        return USER_NAME_HOLDER.get();
    }

    /**
     * 清除上下文
     */
    public static void clear() {
        // Both are removed together, so a thread reused after clear carries neither the old ID nor
        // the old name into its next task.
        USER_ID_HOLDER.remove();
        USER_NAME_HOLDER.remove();
    }
}
