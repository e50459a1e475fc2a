/*
 * Copies the calling thread's context into every outgoing Feign request as headers. The tenant ID
 * and user ID come from their holders, the user name is copied as given, and the trace ID is read
 * or created. The tenant, uid and name headers are added only when a value exists, while the trace
 * header is always sent.
 */
package com.jalvarex.common.feign;

import com.jalvarex.common.context.TenantContextHolder;
import com.jalvarex.common.context.TraceContextHolder;
import com.jalvarex.common.context.UserContextHolder;

import feign.RequestInterceptor;
import feign.RequestTemplate;

/**
 * Feign链路参数拦截器
 * 在微服务间调用时，自动传递租户ID、用户ID、用户名和追踪ID到下游服务
 */
public class FeignChainInterceptor implements RequestInterceptor {

    /**
     * HTTP请求头名称常量
     */
    public static final String HEADER_TENANT_ID = "X-Tenant-Id";
    public static final String HEADER_UID = "X-Uid";
    public static final String HEADER_UNAME = "X-Uname";
    public static final String HEADER_TRACE_ID = "X-Trace-Id";

    @Override
    public void apply(RequestTemplate template) {
        // 传递租户ID
        Long tenantId = TenantContextHolder.getTenantId();
        if (tenantId != null) {
            template.header(HEADER_TENANT_ID, String.valueOf(tenantId));
        }

        // 传递用户ID
        Long uid = UserContextHolder.getUserId();
        if (uid != null) {
            template.header(HEADER_UID, String.valueOf(uid));
        }

        // 传递用户名
        String uname = UserContextHolder.getUserName();
        if (uname != null && !uname.isEmpty()) {
            template.header(HEADER_UNAME, uname);
        }

        // 传递或生成追踪ID
        String traceId = TraceContextHolder.getOrCreateTraceId();
        // getOrCreateTraceId also stores a newly made ID on this thread and in the MDC, so later
        // calls from the same thread reuse it until clear runs.
        template.header(HEADER_TRACE_ID, traceId);
    }
}
