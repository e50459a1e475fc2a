/*
 * Runs a Spring Boot app that scans the whole com.jalvarex package and exposes two endpoints for
 * exercising context propagation. /api/context reports what the holders contain on the request
 * thread. /api/relay calls /api/context on this same server through a Feign client built with
 * FeignChainInterceptor, so its reply shows what arrived after one outgoing hop.
 */
package com.jalvarex.example;

import com.jalvarex.common.context.TenantContextHolder;
import com.jalvarex.common.context.TraceContextHolder;
import com.jalvarex.common.context.UserContextHolder;
import com.jalvarex.common.feign.FeignChainInterceptor;

import feign.Feign;
import feign.RequestLine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication(scanBasePackages = "com.jalvarex")
@RestController
public class ExampleApplication {

    interface ContextClient {
        @RequestLine("GET /api/context")
        String context();
    }

    @Autowired
    private Environment environment;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/api/context")
    public String context() {
        // Values are joined with single spaces; an unset holder prints as "null".
        return TenantContextHolder.getTenantId() + " " + UserContextHolder.getUserId() + " "
                + UserContextHolder.getUserName() + " " + TraceContextHolder.getTraceId();
    }

    @GetMapping("/api/relay")
    public String relay() {
        // A new Feign client is built on every call, each with its own FeignChainInterceptor.
        return Feign.builder().requestInterceptor(new FeignChainInterceptor())
                .target(ContextClient.class, "http://localhost:" + environment.getProperty("local.server.port"))
                .context();
    }
}
