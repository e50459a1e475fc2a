package com.jalvarex.common.config;

import com.jalvarex.common.web.ContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Web MVC配置
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private ContextInterceptor contextInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Only /api/ paths go through the interceptor; actuator endpoints and the error page are
        // kept out of it explicitly.
        registry.addInterceptor(contextInterceptor)
                .addPathPatterns("/api/**")
                .excludePathPatterns("/actuator/**", "/error");
    }
}
