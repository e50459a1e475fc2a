/*
 * Copies caller context from incoming HTTP headers into the per-thread holders before a handler
 * runs, and empties those holders after the request completes. preHandle reads tenant ID, user ID,
 * user name and trace ID using the header names defined on FeignChainInterceptor, so code on the
 * request thread can read them from the holders and pass them on in outgoing calls.
 * afterCompletion clears tenant, user and trace state so the servlet thread starts its next
 * request empty.
 */
package com.jalvarex.common.web;

import com.jalvarex.common.context.TenantContextHolder;
import com.jalvarex.common.context.TraceContextHolder;
import com.jalvarex.common.context.UserContextHolder;
import com.jalvarex.common.feign.FeignChainInterceptor;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 请求上下文拦截器
 */
@Component
public class ContextInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Parsed first: a bad number sets nothing.
        Long tenantId = toLong(request.getHeader(FeignChainInterceptor.HEADER_TENANT_ID));
        UserContextHolder.setUserId(toLong(request.getHeader(FeignChainInterceptor.HEADER_UID)));
        TenantContextHolder.setTenantId(tenantId);
        String uname = request.getHeader(FeignChainInterceptor.HEADER_UNAME);
        // A missing, empty or whitespace-only name is stored as null, matching how missing numeric
        // headers end up.
        UserContextHolder.setUserName(StringUtils.hasText(uname) ? uname : null);

        String traceId = request.getHeader(FeignChainInterceptor.HEADER_TRACE_ID);
        if (StringUtils.hasText(traceId)) {
            TraceContextHolder.setTraceId(traceId);
        } else {
            // With no incoming trace ID, this call is made only for its effect on the trace
            // holder; its returned value is discarded.
            TraceContextHolder.getOrCreateTraceId();
        }
        // Always true, so no request is stopped here.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
            Exception ex) {
        // Spring calls this once preHandle has returned true, including when the handler threw.
        TenantContextHolder.clear();
        UserContextHolder.clear();
        TraceContextHolder.clear();
    }

    /**
     * Null or blank text gives null; otherwise Long.valueOf parses it, e.g. "7" gives 7, while
     * "abc" throws NumberFormatException out of preHandle.
     */
    private static Long toLong(String value) {
        return StringUtils.hasText(value) ? Long.valueOf(value) : null;
    }
}
