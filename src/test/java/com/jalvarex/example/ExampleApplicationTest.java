/*
 * Checks end to end that context headers sent to /api/relay reach /api/context through the Feign
 * hop and that no holder keeps a value afterwards. The real server is started on a random port
 * because the relay makes a genuine HTTP call to itself, while MockMvc drives the first request.
 */
package com.jalvarex.example;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.jalvarex.common.context.TenantContextHolder;
import com.jalvarex.common.context.TraceContextHolder;
import com.jalvarex.common.context.UserContextHolder;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void relaySendsContextDownstreamAndClearsIt() throws Exception {
        mockMvc.perform(get("/api/relay").header("X-Tenant-Id", "7").header("X-Uid", "42")
                        .header("X-Uname", "ann").header("X-Trace-Id", "t1"))
                .andExpect(content().string("7 42 ann t1"));
        // MockMvc runs the request on the test thread, so these checks see whether afterCompletion
        // cleared that thread's holders.
        assertNull(TenantContextHolder.getTenantId());
        assertNull(UserContextHolder.getUserId());
        assertNull(UserContextHolder.getUserName());
        assertNull(TraceContextHolder.getTraceId());
        // The SLF4J MDC key traceId must be empty too, although ContextInterceptor never writes to
        // MDC itself.
        assertNull(MDC.get("traceId"));
    }
}
