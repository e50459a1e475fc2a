/*
 * Keeps one trace ID per thread in a ThreadLocal and copies it into the SLF4J MDC under "traceId"
 * so that log lines carry it. getOrCreateTraceId creates a new ID only when none is set. Call
 * clear when a thread's work ends, because a pooled thread otherwise keeps the old ID.
 */
package com.jalvarex.common.context;

import java.util.UUID;

import org.slf4j.MDC;

/**
 * 请求链路追踪上下文持有者
 */
public final class TraceContextHolder {

    private static final ThreadLocal<String> TRACE_ID_HOLDER = new ThreadLocal<>();
    private static final String MDC_KEY_TRACE_ID = "traceId";

    private TraceContextHolder() {
    }

    /**
     * 设置 Trace ID
     */
    public static void setTraceId(String traceId) {
        TRACE_ID_HOLDER.set(traceId);
        // 同时设置 MDC，用于日志输出
        MDC.put(MDC_KEY_TRACE_ID, traceId);
    }

    /**
     * 获取 Trace ID
     */
    public static String getTraceId() {
        return TRACE_ID_HOLDER.get();
    }

    /**
     * 获取或创建 Trace ID
     */
    public static String getOrCreateTraceId() {
        String traceId = TRACE_ID_HOLDER.get();
        // An empty string counts as missing, so it is replaced rather than passed on.
        if (traceId == null || traceId.isEmpty()) {
            // Removing the hyphens shortens the 36-character UUID text to 32 hex characters.
            traceId = UUID.randomUUID().toString().replace("-", "");
            setTraceId(traceId);
        }
        return traceId;
    }

    /**
     * 清除上下文
     */
    public static void clear() {
        TRACE_ID_HOLDER.remove();
        MDC.remove(MDC_KEY_TRACE_ID);
    }
}
