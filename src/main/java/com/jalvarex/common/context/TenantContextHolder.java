/*
 * Keeps a tenant ID per thread in a ThreadLocal; getTenantId returns null on any thread that has
 * not set it.
 */
package com.jalvarex.common.context;

/**
 * 租户上下文持有者
 */
public final class TenantContextHolder {

    private static final ThreadLocal<Long> TENANT_ID_HOLDER = new ThreadLocal<>();

    private TenantContextHolder() {
    }

    /**
     * 设置租户ID
     */
    public static void setTenantId(Long tenantId) {
        TENANT_ID_HOLDER.set(tenantId);
    }

    /**
     * 获取租户ID
     */
    public static Long getTenantId() {
        return TENANT_ID_HOLDER.get();
    }

    /**
     * 清除上下文
     */
    public static void clear() {
        // remove() drops the entry, so a pooled thread reused after clear starts without the
        // previous tenant.
        TENANT_ID_HOLDER.remove();
    }
}
